/**
 * The pause-menu entry that switches between the chase view and the cockpit view.
 */
final class UploadAction implements Action {
    private final GameScreen owner;

    UploadAction(GameScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        // The view is chosen from what setCockpit returns, so it follows the flag just set.
        boolean cockpit = GameScreen.setCockpit(owner, !GameScreen.isCockpit(owner));
        GameScreen.setActiveView(owner, cockpit ? GameScreen.getCockpitView(owner) : GameScreen.getMainView(owner));
    }

    public final boolean isAvailable() {
        return true;
    }
}
