/**
 * Correction applied to one ModelGroup point; setOffset moves its area.
 */
public interface Constraint {
    boolean apply(ModelGroup g, int index);

    void setOffset(int x, int z);
}
