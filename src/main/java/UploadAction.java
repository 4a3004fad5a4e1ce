/**
 * The pause-menu entry that switches between the chase view and the cockpit view.
 */
final class UploadAction implements Action {
    private final GameScreen owner;

    UploadAction(GameScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        boolean cockpit = GameScreen.setCinematic(owner, !GameScreen.isCinematic(owner));
        GameScreen.setActiveView(owner, cockpit ? GameScreen.getOverlayView(owner) : GameScreen.getMainView(owner));
    }

    public final boolean isAvailable() {
        return true;
    }
}
