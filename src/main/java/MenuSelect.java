/**
 * Opens one scene of a menu by its id, the position in the menu's addScene order.
 */
final class MenuSelect implements Action {
    private final Menu menu;
    private final int id;

    MenuSelect(Menu menu, int id) {
        this.menu = menu;
        this.id = id;
    }

    /**
     * The id is not checked here; open throws if it is past the last added scene.
     */
    public final void execute() {
        menu.open(id);
    }

    public final boolean isAvailable() {
        return true;
    }
}
