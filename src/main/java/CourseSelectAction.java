/**
 * Starts the race on one course; only unlocked courses are available.
 */
final class CourseSelectAction implements Action {
    private final int course;

    CourseSelectAction(TitleScreen screen, int course) {
        this.course = course;
    }

    public final void execute() {
        GameData.sceneId = course;
        GameData.stage.setScreen(GameData.opponents[0]);
    }

    public final boolean isAvailable() {
        // Course numbers up to GameData.selectedCar are open.
        return course <= GameData.selectedCar;
    }
}
