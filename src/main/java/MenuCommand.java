/**
 * Switches the stage to the first opponent screen; always available, and the constructor argument
 * is ignored.
 */
final class MenuCommand implements Action {
  public final void execute() {
 GameData.stage.setScreen(GameData.opponents[0]);
  }
  public final boolean isAvailable() {
 return true;
  }
  MenuCommand(GameScreen gamescreen) {}
}
