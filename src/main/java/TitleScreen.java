/*
 * Builds and runs the title menu. show loads the car and first level, aims a chase camera at the
 * car and wires fourteen scenes into a Menu, where each MenuSelect target is a scene's position in
 * the addScene order. paint runs once per frame: it throttles key input, orbits the camera,
 * renders the level and car, then draws the logo, colour bars, version text and finally the menu.
 * hide drops all of this and pause and resume only gate paint and music, so show must run before
 * paint draws anything.
 */
import com.mascotcapsule.micro3d.v3.Util3D;
import com.mascotcapsule.micro3d.v3.Vector3D;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

/**
 * Title screen: a slowly orbiting 3D view of the first level behind a menu of scenes, with logo
 * and side or bottom bar laid out per GameData.orientation.
 */
public final class TitleScreen extends Screen {
  private boolean initialized;
  private Menu sceneManager;
  /**
   * Input cooldown in milliseconds; paint sets it to 200 after a key is accepted and subtracts
   * each frame's elapsed time, and a key is only accepted once it is negative.
   */
  private int delayTimer;
  private long lastTime;
  private long prevTime;
  /**
   * Milliseconds between the current and previous paint, used for the cooldown and
   * LevelLoader.tick.
   */
  private long frameDelta;
  private Image logo;
  private static boolean needsReload = false; 
  /**
   * The MIDlet-Version application property, read in show and drawn only while aboutScene is
   * showing.
   */
  private static String version;
  /**
   * Always a ChaseCamera once show runs, so the casts in show and paint hold.
   */
  private PerspectiveCamera camera;
  /**
   * Set by pause and cleared by resume; while it is true, paint draws nothing and ignores input.
   */
  private boolean paused = false;
  /**
   * Rebuilds everything from scratch, so it may run again after hide; initialized
   * stays false until the last step so paint draws nothing half-built.
   */
  public final void show() {
    initialized = false;
    version = GameData.stage.midlet.getAppProperty("MIDlet-Version");
    try {
      // A failed load leaves logo unset and is ignored, so the logo draw in paint assumes this
      // succeeded.
      logo = ImageLoader.loadImage("/content/blau/CR_Logo.png");
    } catch (Exception e) {
    }
    // Each loader is released before loading, and the car is loaded before the level.
    CarLoader.release();
    CarLoader.loadCar( false );
    LevelLoader.release();
    LevelLoader.load("/content/level/1.wb1");
    // The chase camera follows CarLoader.carNode and pivots on the car position, so the car must be
    // loaded before this.
    camera = new ChaseCamera(GameData.width, GameData.height);
    ((ChaseCamera) this.camera).setTarget(
        CarLoader.carNode);
    Vector3D vec = CarLoader.car.getPosition();
    ((ChaseCamera) camera).setPivot(vec);
    // startPose[0] and [2] give the ground position and startPose[3] an angle in degrees,
    // converted to units of 4096 per turn and negated; for example, 90 degrees gives 90/360*4096 =
    // 1024, passed as -1024.
    CarLoader.carNode.setPose((int) LevelLoader.startPose[0], 0, (int) LevelLoader.startPose[2], 0,
        -(int) (LevelLoader.startPose[3] / 360.0F * 4096.0F), 0);
    // The Menu is created before any scene because every MenuSelect action below holds a reference
    // to it.
    this.sceneManager = new Menu();
    String backPath = "/content/blau/soft_back_b.png";
    String playPath = "/content/blau/soft_play_b.png";
    // All scenes exist before wiring, so buttons may target scenes by index before those scenes
    // are added.
    SceneController mainScene = new SceneController();
    SceneController courseScene = new SceneController();
    SceneController optionsScene = new SceneController();
    SceneController helpScene = new SceneController();
    SceneController howToPlayScene = new SceneController();
    SceneController controlsScene = new SceneController();
    SceneController controlsLeftScene = new SceneController();
    SceneController controlsRightScene = new SceneController();
    SceneController text21Scene = new SceneController();
    SceneController aboutScene = new SceneController();
    SceneController exitLinkScene = new SceneController();
    SceneController languageScene = new SceneController();
    SceneController quitScene = new SceneController();
    SceneController orientationScene = new SceneController();
    // MenuSelect numbers are positions in the addScene order below; 13 is quitScene, the last one
    // added.
    mainScene.attach(
        new ImageButton(GameData.graphics, backPath, 0, GameData.height - 18, (short) 0, 
            new MenuSelect(this.sceneManager, 13)));
    mainScene.attach(
        new ImageButton(GameData.graphics, playPath, GameData.width - 16, GameData.height - 18, (short) 2, null));
    SceneNode mainBar = new CommandBar(25, ImageLoader.scaled(15), GameData.width,
        GameData.height, GameData.graphics);
    // The main bar leads to quitScene (13), aboutScene (7), helpScene (3), optionsScene (2), an
    // external action, and courseScene (1). As in every bar here, entries are added from the last
    // index down.
    mainBar.addChild(new CommandButton(GameData.strings, 4, GameData.graphics, 
        new MenuSelect(sceneManager, 13)));
    mainBar.addChild(new CommandButton(GameData.strings, 22, GameData.graphics, 
        new MenuSelect(sceneManager, 7)));
    mainBar.addChild(new CommandButton(GameData.strings, 3, GameData.graphics, 
        new MenuSelect(sceneManager, 3)));
    mainBar.addChild(new CommandButton(GameData.strings, 2, GameData.graphics, 
        new MenuSelect(sceneManager, 2)));
    mainBar.addChild(new CommandButton(GameData.strings, 64, GameData.graphics,
        new GetMoreGamesAction(this)));
    mainBar.addChild(new CommandButton(GameData.strings, 0, GameData.graphics, 
        new MenuSelect(sceneManager, 1)));
    mainScene.attach(mainBar);
    // quitScene's back button and its second entry both return to mainScene (id 0).
    quitScene.attach(
        new ImageButton(GameData.graphics, backPath, 0, GameData.height - 18, (short) 0, new MenuSelect(this.sceneManager, 0)));
    quitScene.attach(new ImageButton(
        GameData.graphics, playPath, GameData.width - 16, GameData.height - 18, (short) 2, null));
    SceneNode quitBar = new CommandBar(25, ImageLoader.scaled(15), GameData.width, GameData.height, GameData.graphics);
    quitBar.addChild(new CommandButton(GameData.strings, 54, GameData.graphics, 
        new BackAction(this)));
    quitBar.addChild(new CommandButton(GameData.strings, 55, GameData.graphics, 
        new MenuSelect(this.sceneManager, 0)));
    quitBar.addChild(new CommandButton(GameData.strings, 56, GameData.graphics, new NoOpAction()));
    quitScene.attach(quitBar);
    courseScene.attach(new ImageButton(GameData.graphics, backPath, 0, GameData.height - 18, (short) 0, 
        new MenuSelect(sceneManager, 0)));
    courseScene.attach(
        new ImageButton(GameData.graphics, playPath, GameData.width - 16, GameData.height - 18, (short) 2, null));
    SceneNode courseBar = new CommandBar(25, ImageLoader.scaled(15), GameData.width,
        GameData.height, GameData.graphics);
    // Each course button pairs string 5 + n with bestTimes[n] and selects course n; course 5, for
    // example, uses string 10 and bestTimes[5].
    courseBar.addChild(
        new BestTimeButton(GameData.strings.getString(10), Hud.formatTime(GameData.bestTimes[5]),
            ImageLoader.scaled(15), GameData.graphics, 
            new CourseSelectAction(this, 5)));
    courseBar.addChild(
        new BestTimeButton(GameData.strings.getString(9), Hud.formatTime(GameData.bestTimes[4]), 
            ImageLoader.scaled(15), GameData.graphics, 
            new CourseSelectAction(this, 4)));
    courseBar.addChild(
        new BestTimeButton(GameData.strings.getString(8), Hud.formatTime(GameData.bestTimes[3]),
            ImageLoader.scaled(15), GameData.graphics, 
            new CourseSelectAction(this, 3)));
    courseBar.addChild(
        new BestTimeButton(GameData.strings.getString(7), Hud.formatTime(GameData.bestTimes[2]),
            ImageLoader.scaled(15), GameData.graphics, 
            new CourseSelectAction(this, 2)));
    courseBar.addChild(
        new BestTimeButton(GameData.strings.getString(6), Hud.formatTime(GameData.bestTimes[1]),
            ImageLoader.scaled(15), GameData.graphics, 
            new CourseSelectAction(this, 1)));
    courseBar.addChild(
        new BestTimeButton(GameData.strings.getString(5), Hud.formatTime(GameData.bestTimes[0]),
            ImageLoader.scaled(15), GameData.graphics, 
            new CourseSelectAction(this, 0)));
    courseScene.attach(courseBar);
    optionsScene.attach(new ImageButton(GameData.graphics, backPath, 0, GameData.height - 18, (short) 0, 
        new MenuSelect(sceneManager, 0)));
    optionsScene.attach(
        new ImageButton(GameData.graphics, playPath, GameData.width - 16, GameData.height - 18, (short) 2, null));
    SceneNode optionsBar = new CommandBar(25, ImageLoader.scaled(15), GameData.width,
        GameData.height, GameData.graphics);
    // the label order of each toggle reflects its current state
    if (GameData.vibrationOn) {
      optionsBar.addChild(new ToggleButton(GameData.strings, 14, 15, GameData.graphics, 
          new ToggleVibrateAction(this)));
    } else {
      optionsBar.addChild(new ToggleButton(GameData.strings, 15, 14, GameData.graphics, 
          new ToggleVibrateAction(this)));
    }
    if (GameData.soundOn) {
      optionsBar.addChild(new ToggleButton(GameData.strings, 11, 12, GameData.graphics, 
          new SoundToggleAction(this)));
    } else {
      optionsBar.addChild(new ToggleButton(GameData.strings, 12, 11, GameData.graphics, 
          new SoundToggleAction(this)));
    }
    // This entry opens orientationScene (10), whose entries carry DifficultyAction values.
    optionsBar.addChild(new CommandButton(GameData.strings, 48, GameData.graphics, 
        new MenuSelect(sceneManager, 10)));
    optionsScene.attach(optionsBar);
    helpScene.attach(new ImageButton(GameData.graphics, backPath, 0, GameData.height - 18, (short) 0, 
        new MenuSelect(sceneManager, 0)));
    helpScene.attach(
        new ImageButton(GameData.graphics, playPath, GameData.width - 16, GameData.height - 18, (short) 2, null));
    SceneNode helpBar = new CommandBar(25, ImageLoader.scaled(15), GameData.width,
        GameData.height, GameData.graphics);
    // helpBar offers credits and howToPlayScene (4); the text pages then go back to helpScene (3).
    helpBar.addChild(
        new CommandButton(GameData.strings, 18, GameData.graphics,
            new ShowCreditsAction(this)));
    helpBar.addChild(new CommandButton(GameData.strings, 16, GameData.graphics, 
        new MenuSelect(sceneManager, 4)));
    helpScene.attach(helpBar);
    howToPlayScene.attach(new ImageButton(GameData.graphics, backPath, 0, GameData.height - 18, (short) 0, 
        new MenuSelect(sceneManager, 3)));
    // The two colour constants are the same ones paint uses for the bottom bar body and its edge
    // strip, so the text pages match the bar.
    howToPlayScene.attach(
        new Callback(GameData.graphics, GameData.strings, 17, ImageLoader.scaled(12),
            ImageLoader.scaled(70), ImageLoader.scaled(40),
            GameData.width, GameData.height, 40672, 524421));
    controlsScene.attach(new ImageButton(GameData.graphics, backPath, 0, GameData.height - 18, (short) 0, 
        new MenuSelect(sceneManager, 3)));
    controlsScene.attach(
        new Callback(GameData.graphics, GameData.strings, 19, ImageLoader.scaled(12),
            ImageLoader.scaled(70), ImageLoader.scaled(40),
            GameData.width, GameData.height, 40672, 524421));
    controlsLeftScene.attach(new ImageButton(GameData.graphics, backPath, 0, GameData.height - 18, (short) 0, 
        new MenuSelect(sceneManager, 3)));
    controlsLeftScene.attach(
        new Callback(GameData.graphics, GameData.strings, 52, ImageLoader.scaled(12),
            ImageLoader.scaled(70), ImageLoader.scaled(40),
            GameData.width, GameData.height, 40672, 524421));
    controlsRightScene.attach(new ImageButton(GameData.graphics, backPath, 0, GameData.height - 18, (short) 0, 
        new MenuSelect(sceneManager, 3)));
    controlsRightScene.attach(
        new Callback(GameData.graphics, GameData.strings, 53, ImageLoader.scaled(12),
            ImageLoader.scaled(70), ImageLoader.scaled(40),
            GameData.width, GameData.height, 40672, 524421));
    text21Scene.attach(new ImageButton(GameData.graphics, backPath, 0, GameData.height - 18, (short) 0, 
        new MenuSelect(sceneManager, 3)));
    text21Scene.attach(
        new Callback(GameData.graphics, GameData.strings, 21, ImageLoader.scaled(12),
            ImageLoader.scaled(70), ImageLoader.scaled(40),
            GameData.width, GameData.height, 40672, 524421));
    // aboutScene returns to mainScene, and paint draws the version string only while it is
    // current.
    aboutScene.attach(new ImageButton(GameData.graphics, backPath, 0, GameData.height - 18, (short) 0, 
        new MenuSelect(sceneManager, 0)));
    aboutScene.attach(
        new Callback(GameData.graphics, GameData.strings, 23, ImageLoader.scaled(12),
            ImageLoader.scaled(70), ImageLoader.scaled(40),
            GameData.width, GameData.height, 40672, 524421));
    exitLinkScene.attach(new ImageButton(GameData.graphics, backPath, 0, GameData.height - 18, (short) 0, 
        new MenuSelect(sceneManager, 0)));
    // This is the only slot-2 button with an action; paint selects slot 2 only on id 8 so that
    // this action can fire.
    exitLinkScene.attach(
        new ImageButton(GameData.graphics, playPath, GameData.width - 16, GameData.height - 18, (short) 2, 
            new ExitGameLinkAction(this)));
    exitLinkScene.attach(
        new Callback(GameData.graphics, GameData.strings, 27, ImageLoader.scaled(12),
            ImageLoader.scaled(70), ImageLoader.scaled(40),
            GameData.width, GameData.height, 40672, 524421));
    // The language and orientation scenes both go back to optionsScene (2).
    languageScene.attach(new ImageButton(GameData.graphics, backPath, 0, GameData.height - 18, (short) 0, 
        new MenuSelect(sceneManager, 2)));
    languageScene.attach(
        new ImageButton(GameData.graphics, playPath, GameData.width - 16, GameData.height - 18, (short) 2, null));
    SceneNode languageBar = new CommandBar(25, ImageLoader.scaled(15), GameData.width,
        GameData.height, GameData.graphics);
    // Language names are literal rather than from GameData.strings so each shows in its own
    // language whatever is loaded.
    languageBar.addChild(new CommandButton("T\u00fcrk\u00e7e", GameData.graphics, 
        new StageAdvanceAction(this, 5)));
    languageBar.addChild(new CommandButton("Espa\u00f1ol", GameData.graphics, 
        new StageAdvanceAction(this, 4)));
    languageBar.addChild(new CommandButton("Italiano", GameData.graphics, 
        new StageAdvanceAction(this, 3)));
    languageBar.addChild(new CommandButton("Fran\u00e7ais", GameData.graphics, 
        new StageAdvanceAction(this, 2)));
    languageBar.addChild(new CommandButton("English", GameData.graphics, 
        new StageAdvanceAction(this, 1)));
    languageBar.addChild(new CommandButton("Deutsch", GameData.graphics, 
        new StageAdvanceAction(this, 0)));
    languageScene.attach(languageBar);
    orientationScene.attach(new ImageButton(GameData.graphics, backPath, 0, GameData.height - 18, (short) 0, 
        new MenuSelect(sceneManager, 2)));
    orientationScene.attach(
        new ImageButton(GameData.graphics, playPath, GameData.width - 16, GameData.height - 18, (short) 2, null));
    SceneNode orientationBar = new CommandBar(25, ImageLoader.scaled(15), GameData.width,
        GameData.height, GameData.graphics);
    // Values go 2, 1, 0, matching the descending pattern of the other bars.
    orientationBar.addChild(
        new CommandButton(GameData.strings, 50, GameData.graphics, 
            new DifficultyAction(this, (short) 2)));
    orientationBar.addChild(
        new CommandButton(GameData.strings, 49, GameData.graphics, 
            new DifficultyAction(this, (short) 1)));
    orientationBar.addChild(
        new CommandButton(GameData.strings, 51, GameData.graphics, 
            new DifficultyAction(this, (short) 0)));
    orientationScene.attach(orientationBar);
    // This order sets each scene's id: text21Scene is 6, aboutScene 7, exitLinkScene 8,
    // languageScene 9, orientationScene 10, controlsLeftScene 11, controlsRightScene 12, quitScene
    // 13. Reordering breaks every MenuSelect target and the id checks in paint.
    this.sceneManager.addScene(mainScene);
    this.sceneManager.addScene(courseScene);
    this.sceneManager.addScene(optionsScene);
    this.sceneManager.addScene(helpScene);
    this.sceneManager.addScene(howToPlayScene);
    this.sceneManager.addScene(controlsScene);
    this.sceneManager.addScene(text21Scene);
    this.sceneManager.addScene(aboutScene);
    this.sceneManager.addScene(exitLinkScene);
    this.sceneManager.addScene(languageScene);
    this.sceneManager.addScene(orientationScene);
    this.sceneManager.addScene(controlsLeftScene);
    this.sceneManager.addScene(controlsRightScene);
    this.sceneManager.addScene(quitScene);
    // start comes after every addScene, so every MenuSelect index is valid once the menu begins.
    sceneManager.start();
    needsReload = false;
    delayTimer = 0;
    // Both times are set equal, so the first paint's frameDelta covers only the time since show
    // finished, not the whole load.
    lastTime = prevTime = System.currentTimeMillis();
    // This is set last so a paint that arrives during loading returns at once.
    initialized = true;
  }
  public final void paint(int input) {
    if (!initialized)
      return;
    // Timing is updated even while paused, so delayTimer keeps counting down across a pause.
    prevTime = lastTime;
    lastTime = System.currentTimeMillis();
    frameDelta = lastTime - prevTime;
    delayTimer = ((int) (delayTimer - frameDelta));
    if (paused) {
      prevTime = lastTime;
      return;
    }
    // The five key checks run in this fixed order, and each accepted key resets delayTimer to 200,
    // so at most one key acts per frame, with down taking priority over up, fire and the two
    // soft-key bits. At 16 ms a frame, the next key is accepted 13 frames later, when 200 - 208 =
    // -8.
    if (delayTimer < 0 && (input & GameData.keyDown) != 0) {
      delayTimer = 200;
      sceneManager.moveDown();
    }
    if (delayTimer < 0 && (input & GameData.keyUp) != 0) {
      delayTimer = 200;
      sceneManager.moveUp();
    }
    if (delayTimer < 0 && (input & GameCanvas.FIRE_PRESSED) != 0) {
      delayTimer = 200;
      this.sceneManager.moveNext();
    }
    // Bit 0x4000 acts on slot 0, the back button that every scene places there.
    if (delayTimer < 0 && (input & 0x4000) != 0) {
      delayTimer = 200;
      // On the first run the left soft key on id 9 (languageScene) quits the game rather than
      // going back.
      if (GameData.firstRun && 
        sceneManager.getCurrentId() == 9) {
        GameData.stage.quitGame();
      } else {
        this.sceneManager.select((short) 0);
      }
    }
    // Bit 0x2000 otherwise behaves like fire.
    if (delayTimer < 0 && (input & 0x2000) != 0) {
      delayTimer = 200;
      // Id 8 is exitLinkScene, whose right-hand button at slot 2 has the exit action; elsewhere
      // this key only advances.
      if (sceneManager.getCurrentId() == 8) {
        this.sceneManager.select((short) 2);
      } else {
        this.sceneManager.moveNext();
      }
    }
    // The full clear each frame keeps the previous frame from showing through behind the 3D scene.
    GameData.graphics.setColor(3959174);
    GameData.graphics.fillRect(0, 0, GameData.width, GameData.height);
    // the camera circles slowly around the level's start position
    ((ChaseCamera) this.camera).setPosition(
        (int) LevelLoader.startPose[0] +
        (Util3D.sin((int) (this.lastTime >> 2)) >> 4), 
        650, 
        (int) LevelLoader.startPose[2] +
        (Util3D.cos((int) (this.lastTime >> 2)) >> 3));
    // The level advances by the same frame time before the camera updates, so the camera and scene
    // stay in step each frame.
    LevelLoader.tick(this.frameDelta);
    this.camera.update();
    // Graphics3D is bound to the 2D Graphics for both renders and flushed after each. Any
    // exception is swallowed, so the logo, bars and menu are still drawn over whatever was
    // rendered.
    try {
      GameData.graphics3D.bind(GameData.graphics);
      LevelLoader.render(this.camera, GameData.graphics3D, GameData.effect3D);
      GameData.graphics3D.flush();
      CarLoader.carNode.render(this.camera, GameData.graphics3D, GameData.effect3D);
      GameData.graphics3D.flush();
      GameData.graphics3D.release(GameData.graphics);
    } catch (Exception e) {
    }
    switch (GameData.orientation) {
    case 0:
      // Orientation 0 is portrait: logo centred at the top. 1 and 2 rotate it sideways, so width
      // and height swap roles in the offsets.
      GameData.graphics.drawImage(logo, GameData.width >> 1, 5, 17);
      break;
    case 1:
      // Once rotated, the logo spans its height across and its width down, and anchor 20 is TOP |
      // LEFT. The shift binds after the subtraction, so y is (height - logo width) / 2; for
      // example, (320 - 200) >> 1 = 60.
      GameData.graphics.drawRegion(logo, 0, 0, this.logo.getWidth(), this.logo
          .getHeight(), Sprite.TRANS_ROT90, GameData.width - this.logo.getHeight() - 5,
          GameData.height - this.logo.getWidth() >> 1, 20);
      break;
    case 2:
      GameData.graphics.drawRegion(logo, 0, 0, this.logo.getWidth(), this.logo
          .getHeight(), Sprite.TRANS_ROT270, 5, GameData.height - this.logo.getWidth() >> 1, 20);
      break;
    }
    // In portrait the strip is 20 px at the bottom: a 1 px line at height - 20, a 16 px body from
    // height - 19, and a 3 px edge at height - 3. The 16 px body lines up with the ImageButtons at
    // height - 18. Orientations 1 and 2 put the same layers at the left or right edge.
    switch (GameData.orientation) {
    case 0:
      GameData.graphics.setColor(524421);
      GameData.graphics.fillRect(0, GameData.height - 3, GameData.width, 3);
      GameData.graphics.setColor(40672);
      GameData.graphics.fillRect(0, GameData.height - 19, GameData.width, 16);
      GameData.graphics.setColor(11843029);
      GameData.graphics.fillRect(0, GameData.height - 20, GameData.width, 1);
      break;
    case 1:
      GameData.graphics.setColor(524421);
      GameData.graphics.fillRect(0, 0, 3, GameData.height);
      GameData.graphics.setColor(40672);
      GameData.graphics.fillRect(3, 0, 16, GameData.height);
      GameData.graphics.setColor(11843029);
      GameData.graphics.fillRect(19, 0, 1, GameData.height);
      break;
    case 2:
      GameData.graphics.setColor(524421);
      GameData.graphics.fillRect(GameData.width - 3, 0, 3, GameData.height);
      GameData.graphics.setColor(40672);
      GameData.graphics.fillRect(GameData.width - 19, 0, 16, GameData.height);
      GameData.graphics.setColor(11843029);
      GameData.graphics.fillRect(GameData.width - 20, 0, 1, GameData.height);
      break;
    }
    // Id 7 is aboutScene.
    if (sceneManager.getCurrentId() == 7) {
      MessageQueue.setIndex(0);
      switch (GameData.orientation) {
      case 0:
        MessageQueue.drawText(
            "v. " + version,
            GameData.width - 40, GameData.height - 18);
        break;
      case 1:
        // In the rotated orientations the version string moves to the side where the rotated bar
        // lies.
        MessageQueue.drawTextRot90(
            "v. " + version,
            8, 8);
        break;
      case 2:
        MessageQueue.drawTextRot270(
            "v. " + version,
            GameData.width - 18, 40);
        break;
      }
    }
    // The menu is updated last so its buttons and bars draw over the 3D scene, logo and colour
    // strips.
    sceneManager.update();
  }
  /**
   * The screen is unusable until show runs again; paint returns early after this.
   */
  public final void hide() {
    CarLoader.release();
    LevelLoader.release();
    // Clearing camera, menu and logo before System.gc lets the collector reclaim them along with
    // the released car and level.
    this.camera = null;
    sceneManager = null;
    logo = null;
    System.gc();
    // With initialized false, paint returns before touching the nulled fields until show runs
    // again.
    initialized = false;
  }
  public final void pause() {
    paused = true;
    // Music is paused only when sound is on, and resume mirrors the same check.
    if (GameData.soundOn) {
      GameData.gameCanvas.pauseMusic();
    }
  }
  public final void resume() {
    paused = false;
    if (GameData.soundOn) {
      GameData.gameCanvas.resumeMusic();
    }
  }
  /**
   * Gives actions built with a TitleScreen access to its Menu; it returns null after hide until
   * show runs again.
   */
  static Menu getSceneManager(
      TitleScreen titlescreen) {
    return titlescreen.sceneManager;
  }
}
