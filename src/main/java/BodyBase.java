/**
 * Something the physics steps: its point group.
 */
public abstract class BodyBase {
    /**
     * Set by the subclass constructor before anything is stepped or placed.
     */
    public ModelGroup state;
}
