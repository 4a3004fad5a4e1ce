/**
 * One screen of the game; GameScreenManager shows, hides, pauses, resumes and paints the current
 * one. paint gets the bit mask of the keys held down.
 */
public abstract class Screen {
    /**
     * A subclass must give all five a body; none has a default here.
     */
    public abstract void show();

    public abstract void hide();

    public abstract void pause();

    public abstract void resume();

    public abstract void paint(int keys);
}
