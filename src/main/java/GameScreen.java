/*
 * Runs one race and its aftermath on the level picked by GameData.sceneId. show() loads the level,
 * car, cameras, physics, a pose recorder, two particle trails and a two-scene pause menu, and must
 * run first, since paint does nothing until it sets initialized. Each paint(int) call gets the
 * pressed-key bits and measures the frame time. While the car is driven it advances car and
 * physics in fixed 50 ms steps and records poses; it then handles dialog, pause and score keys,
 * draws the 3D scene and calls drawHud for the 2D overlays. The state field moves from 0
 * (driving), to 2 (results after the finish), to 1 (replay of the recorded poses). hide() releases
 * the loaders and drops the references.
 */
import com.mascotcapsule.micro3d.v3.AffineTrans;
import com.mascotcapsule.micro3d.v3.Vector3D;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * All per-race data lives in instance fields that show() fills and hide() clears. The static
 * accessors near the end let the menu action objects read and set the cockpit, view and pause
 * fields.
 */
public final class GameScreen extends Screen
{

    public final void show()
    {
        state = 0;
        paused = false;
        showIntro = true;
        cockpit = false;
        accumulatedTime = 0L;
        gameTime = 0L;
        frameTime = 0L;
        lastZ = 0;
        lastX = 0;
        sampleTicks = 0;
        sampleCounter = 0;
        blinkTimer = 0L;
        // drawHud counts this down once showIntro is false, picking countdown image 3 above 3000,
        // 2 above 2000, 1 above 1000 and "go" above 0. The simulation only runs after it drops
        // below zero.
        introTimer = 4000L;
        bannerTimer = 10000;
        // Both stamps start at the current time, so the first paint measures its frame time from
        // show() rather than from zero.
        prevTime = System.currentTimeMillis();
        lastTime = prevTime;
        CarLoader.loadCar(false);
        // Only one row wide: drawHud passes a scan length of 0 to drawRGB, so this same row is
        // repeated down the whole screen height.
        screenBuffer = new int[GameData.width];
        idleTimer = 0L;
        // Each scene sets its own level file, time limit and name string (5 plus sceneId). Course
        // gets 1 for scenes 0 to 2 and 2 for scenes 3 to 5. Any other id returns here, before
        // initialized is set.
        switch(GameData.sceneId)
        {
        default:
            return;

        case 0:
            LevelLoader.load("/content/level/1.wb1");
            course = new Course(LevelLoader.courseData, 1);
            timeLimit = 60000L;
            levelName = GameData.strings.getString(5);
            // The name is upper-cased before it is measured, so the stored width matches the text
            // drawHud draws.
            levelName = levelName.toUpperCase();
            levelNameWidth = MessageQueue.measureText(levelName);
            levelNameHeight = MessageQueue.getLineHeight();
            break;

        case 1:
            LevelLoader.load("/content/level/2.wb1");
            timeLimit = 77500L;
            course = new Course(LevelLoader.courseData, 1);
            levelName = GameData.strings.getString(6);
            levelName = levelName.toUpperCase();
            levelNameWidth = MessageQueue.measureText(levelName);
            levelNameHeight = MessageQueue.getLineHeight();
            break;

        case 2:
            LevelLoader.load("/content/level/3.wb1");
            timeLimit = 87500L;
            course = new Course(LevelLoader.courseData, 1);
            levelName = GameData.strings.getString(7);
            levelName = levelName.toUpperCase();
            levelNameWidth = MessageQueue.measureText(levelName);
            levelNameHeight = MessageQueue.getLineHeight();
            break;

        case 3:
            LevelLoader.load("/content/level/4.wb1");
            timeLimit = 173500L;
            course = new Course(LevelLoader.courseData, 2);
            levelName = GameData.strings.getString(8);
            levelName = levelName.toUpperCase();
            levelNameWidth = MessageQueue.measureText(levelName);
            levelNameHeight = MessageQueue.getLineHeight();
            break;

        case 4:
            LevelLoader.load("/content/level/5.wb1");
            timeLimit = 162500L;
            course = new Course(LevelLoader.courseData, 2);
            levelName = GameData.strings.getString(9);
            levelName = levelName.toUpperCase();
            levelNameWidth = MessageQueue.measureText(levelName);
            levelNameHeight = MessageQueue.getLineHeight();
            break;

        case 5:
            LevelLoader.load("/content/level/6.wb1");
            timeLimit = 183000L;
            course = new Course(LevelLoader.courseData, 2);
            levelName = GameData.strings.getString(10);
            levelName = levelName.toUpperCase();
            levelNameWidth = MessageQueue.measureText(levelName);
            levelNameHeight = MessageQueue.getLineHeight();
            break;
        }
        playerPosition = new Vector3D();
        // Index 0 holds the "go" image and indexes 1 to 3 the digits, which matches the thresholds
        // drawHud uses.
        countdownImages = new Image[4];
        // The first image that fails to load ends the block. That image and every image after it
        // in the list keep their previous value, null on a fresh screen.
        try
        {
            countdownImages[0] = ImageLoader.loadImage("/content/interface/countdown_go.png");
            countdownImages[1] = ImageLoader.loadImage("/content/interface/countdown1.png");
            countdownImages[2] = ImageLoader.loadImage("/content/interface/countdown2.png");
            countdownImages[3] = ImageLoader.loadImage("/content/interface/countdown3.png");
            backIcon = ImageLoader.loadImage("/content/blau/soft_back_b.png");
            pauseIcon = ImageLoader.loadImage("/content/blau/soft_pause_b.png");
            playIcon = ImageLoader.loadImage("/content/blau/soft_play_b.png");
            stopIcon = ImageLoader.loadImage("/content/blau/soft_stop_b.png");
            ImageLoader.loadImage("/content/blau/soft_retry_b.png");
            exitIcon = ImageLoader.loadImage("/content/blau/soft_exit_b.png");
            uploadIcon = ImageLoader.loadImage("/content/blau/soft_upload_b.png");
            flagIcon = ImageLoader.loadImage("/content/interface/flagge.png");
        }
        catch(Exception exception) { }
        CockpitRenderer.init();
        mainView = new ChaseCamera(GameData.width, GameData.height);
        activeView = mainView;
        mainView.setPerspective(100, 8192, 768);
        ((ChaseCamera)mainView).setTarget(CarLoader.carNode);
        ((ChaseCamera)mainView).setPivot(CarLoader.car.getPosition());
        // The z and y shifts land on the vector passed to setOffset; the camera then sits 300
        // behind and 150 above.
        Vector3D offset = CarLoader.car.getPosition();
        offset.z -= 300;
        offset.y += 150;
        ((ChaseCamera)mainView).setOffset(offset);
        ((ChaseCamera)mainView).setPosition((int)LevelLoader.startPose[0], (int)LevelLoader.startPose[1] + 100, (int)LevelLoader.startPose[2]);
        // The cockpit eye sits 100 units ahead on z and 100 up from the car's position.
        Vector3D eye = CarLoader.car.getPosition();
        eye.z += 100;
        eye.y += 100;
        cockpitView = new ChaseView(GameData.width, GameData.height, eye);
        cockpitView.setPerspective(100, 8192, 600);
        physics = new Physics();
        // The collision map is given to physics, and physics is attached to the car and reset,
        // before the car is placed.
        physics.setLevel(LevelLoader.collisionMap);
        CarLoader.car.attachPhysics(physics);
        physics.reset();
        // startPose[3] is in degrees and is turned into 4096 units per full turn, negated: 90
        // degrees becomes -1024. Without a start pose, a fixed position facing 1024 is used.
        if(LevelLoader.startPose != null)
        {
            CarLoader.car.placeAt((int)LevelLoader.startPose[0], (int)LevelLoader.startPose[1] + 50, (int)LevelLoader.startPose[2], -(int)(LevelLoader.startPose[3] / 360F * 4096F));
        } else
        {
            CarLoader.car.placeAt(7572, 400, 8358, 1024);
        }
        // Runs after placement, so the level setup sees the car at its start pose.
        LevelLoader.setup(CarLoader.carNode, CarLoader.car);
        // A 16-float buffer shared by transformVertices, sampleAt and the replay code. Entries 0
        // to 8 are read as the rotation, with diagonal entries at 0, 4 and 8, and entries 9 to 11
        // as the translation.
        matrixBuffer = new float[16];
        transform = new AffineTrans();
        recorders = new PoseRecorder[1];
        recorders[0] = new PoseRecorder(250L, 300000L);
        // After the reset, the recorder's first orientation and position are filled in by hand
        // from the car's current matrix.
        recorders[0].reset(null);
        float matrix[] = CarLoader.car.transformVertices(matrixBuffer);
        PoseRecorder posetracker1 = recorders[0];
        // convert the car's rotation matrix into a unit quaternion
        float f = matrix[0] + matrix[4] + matrix[8];
        // With a positive trace, w comes from the trace. For the identity matrix the trace is 3,
        // f1 is 2, qw is 1 and qx, qy and qz are 0.
        if(f > 0.0F)
        {
            float f1 = (float)Math.sqrt(f + 1.0F);
            posetracker1.qw = f1 / 2.0F;
            float f3 = 0.5F / f1;
            posetracker1.qx = (matrix[7] - matrix[5]) * f3;
            posetracker1.qy = (matrix[2] - matrix[6]) * f3;
            posetracker1.qz = (matrix[3] - matrix[1]) * f3;
        } else
        {
            // Otherwise the largest diagonal entry picks the pivot axis i; i << 2 equals i * 3 +
            // i, the diagonal slot of row i. For a 180 degree turn about z the diagonal is (-1,
            // -1, 1), so i becomes 2.
            int i = 0;
            if(matrix[4] > matrix[0])
                i = 1;
            if(matrix[8] > matrix[i << 2])
                i = 2;
            // axisOrder gives the two axes that follow the pivot in cyclic order, so k and i1
            // always differ from i and from each other.
            int k = posetracker1.axisOrder[i];
            int i1 = posetracker1.axisOrder[k];
            // Continuing the z example with k = 0 and i1 = 1: f4 = sqrt(1 - (-1 - 1) + 1) = 2, so
            // scratch[2] = 1. The other three components come out 0, giving (0, 0, 1, 0).
            float f4 = (float)Math.sqrt((matrix[i << 2] - (matrix[k << 2] + matrix[i1 << 2])) + 1.0D);
            posetracker1.scratch[i] = f4 * 0.5F;
            // When the root is zero the reciprocal is skipped, so the three remaining components
            // come out as zero.
            if(f4 != 0.0D)
                f4 = 0.5F / f4;
            posetracker1.scratch[3] = (matrix[k + i1 * 3] - matrix[i1 + k * 3]) * f4;
            posetracker1.scratch[k] = (matrix[i + k * 3] + matrix[k + i * 3]) * f4;
            posetracker1.scratch[i1] = (matrix[i + i1 * 3] + matrix[i1 + i * 3]) * f4;
            posetracker1.qx = posetracker1.scratch[0];
            posetracker1.qy = posetracker1.scratch[1];
            posetracker1.qz = posetracker1.scratch[2];
            posetracker1.qw = posetracker1.scratch[3];
        }
        // The quaternion is scaled to unit length. The saved* copies get the same values and
        // position, so both copies start out equal.
        float f2 = (float)Math.sqrt(posetracker1.qx * posetracker1.qx + posetracker1.qy * posetracker1.qy + posetracker1.qz * posetracker1.qz + posetracker1.qw * posetracker1.qw);
        posetracker1.qx /= f2;
        posetracker1.savedQx = posetracker1.qx;
        posetracker1.qy /= f2;
        posetracker1.savedQy = posetracker1.qy;
        posetracker1.qz /= f2;
        posetracker1.savedQz = posetracker1.qz;
        posetracker1.qw /= f2;
        posetracker1.savedQw = posetracker1.qw;
        posetracker1.savedPosX = posetracker1.posX = matrix[9];
        posetracker1.savedPosY = posetracker1.posY = matrix[10];
        posetracker1.savedPosZ = posetracker1.posZ = matrix[11];
        posetracker1.frameTime = 0L;
        posetracker1.prevFrameTime = 0L;
        // Clearing the last record time schedules the next sample one interval after the
        // start.
        posetracker1.lastRecordTime = 0L;
        replayTime = 0L;
        // After the finish, paint subtracts each frame time from this and switches to state 2 once
        // it goes negative, so the finish phase lasts about 3 seconds.
        timeLeft = 3000L;
        // The two trails differ only in their x offset (0 and 176) and are both attached to the
        // car node.
        leftTrail = new ParticleSystem(5, 150, CarLoader.getFirstTexture(), 205, 205, 255, 255, new Vector3D(0, 20, 100), CarLoader.carNode);
        rightTrail = new ParticleSystem(5, 150, CarLoader.getFirstTexture(), 205, 205, 255, 255, new Vector3D(176, 20, 100), CarLoader.carNode);
        String playPath = "/content/blau/soft_play_b.png";
        String backPath = "/content/blau/soft_back_b.png";
        // The MenuSelect actions carry 0 or 1, and the scenes are added below in that order: the
        // pause scene first, then the quit scene.
        menu = new Menu();
        SceneController pauseScene = new SceneController();
        SceneController quitScene = new SceneController();
        pauseScene.attach(new ImageButton(GameData.graphics, backPath, 0, GameData.height - 18, (short)0, new ToggleAction(this)));
        pauseScene.attach(new ImageButton(GameData.graphics, playPath, GameData.width - 16, GameData.height - 18, (short)2, null));
        SceneNode pauseBar = new CommandBar(25, ImageLoader.scaled(15), GameData.width, GameData.height, GameData.graphics);
        pauseBar.addChild(new CommandButton(GameData.strings, 61, GameData.graphics, new MenuSelect(menu, 1)));
        // The two string ids swap places depending on the current setting, so the button starts on
        // the label pair that matches whether vibration is on.
        if(GameData.vibrationOn)
        {
            pauseBar.addChild(new ToggleButton(GameData.strings, 14, 15, GameData.graphics, new ToggleVibrateAction(this)));
        } else
        {
            pauseBar.addChild(new ToggleButton(GameData.strings, 15, 14, GameData.graphics, new ToggleVibrateAction(this)));
        }
        // The same swap is used for sound, based on GameData.soundOn.
        if(GameData.soundOn)
        {
            pauseBar.addChild(new ToggleButton(GameData.strings, 11, 12, GameData.graphics, new SoundToggleAction(this)));
        } else
        {
            pauseBar.addChild(new ToggleButton(GameData.strings, 12, 11, GameData.graphics, new SoundToggleAction(this)));
        }
        pauseBar.addChild(new CommandButton(GameData.strings, 57, GameData.graphics, new MenuCommand(this)));
        pauseBar.addChild(new CommandButton(GameData.strings, 59, GameData.graphics, new UploadAction(this)));
        pauseBar.addChild(new CommandButton(GameData.strings, 58, GameData.graphics, new ToggleAction(this)));
        pauseScene.attach(pauseBar);
        quitScene.attach(new ImageButton(GameData.graphics, backPath, 0, GameData.height - 18, (short)0, new MenuSelect(menu, 0)));
        quitScene.attach(new ImageButton(GameData.graphics, playPath, GameData.width - 16, GameData.height - 18, (short)2, null));
        SceneNode quitBar = new CommandBar(25, ImageLoader.scaled(15), GameData.width, GameData.height, GameData.graphics);
        quitBar.addChild(new CommandButton(GameData.strings, 54, GameData.graphics, new SelectStageAction(this)));
        quitBar.addChild(new CommandButton(GameData.strings, 55, GameData.graphics, new MenuSelect(menu, 0)));
        quitBar.addChild(new CommandButton(GameData.strings, 56, GameData.graphics, new NoOpAction()));
        quitScene.attach(quitBar);
        menu.addScene(pauseScene);
        menu.addScene(quitScene);
        // The menu starts on the scene shown while paused; initialized is the flag paint needs
        // to be true to do anything, and menuMode -1 means no score dialog is open.
        menu.show();
        initialized = true;
        menuMode = -1;
    }

    /**
     * Mode 0 drops any name entry and opens a box with string 28 plus a web address. Mode 1 opens
     * name entry, prefilled with the stored player name, under string 29. Any other mode only
     * stores the value.
     */
    private void setMenuMode(int mode)
    {
        menuMode = mode;
        switch(mode)
        {
        case 0:
            nameInput = null;
            messageBox = new Callback(GameData.graphics, GameData.strings.getString(28) + " www.highscores.example", ImageLoader.scaled(12), 20, 20, GameData.width, GameData.height, 40672, 524421);
            messageBox.setScene(null);
            return;

        case 1:
            nameInput = new NameInput(10);
            nameInput.setName(GameData.playerName);
            messageBox = new Callback(GameData.graphics, GameData.strings, 29, ImageLoader.scaled(12), 20, 20, GameData.width, GameData.height, 40672, 524421);
            messageBox.setScene(null);
            break;
        }
    }

    /**
     * initialized is cleared last, so paint stops drawing once everything else has been released.
     * System.gc asks the VM to reclaim the level and car data now.
     */
    public final void hide()
    {
        menu = null;
        screenBuffer = null;
        CarLoader.release();
        LevelLoader.release();
        cockpitView = null;
        mainView = null;
        physics = null;
        course = null;
        playerPosition = null;
        countdownImages = null;
        CockpitRenderer.dispose();
        recorders = null;
        matrixBuffer = null;
        transform = null;
        leftTrail = null;
        rightTrail = null;
        System.gc();
        initialized = false;
    }

    /**
     * i is the bitmask of keys held this frame. nameInput is updated before frameTime is
     * recomputed, so it receives the previous frame's duration.
     */
    public final void paint(int i)
    {
        if(nameInput != null)
            nameInput.update(i, (int)frameTime);
        prevTime = lastTime;
        lastTime = System.currentTimeMillis();
        frameTime = lastTime - prevTime;
        if(initialized)
        {
            // While paused, or until the countdown has gone below zero, the race clock and the car
            // stand still.
            if(!paused && introTimer < 0L)
            {
                // gameTime stops at the finish, so it holds the final race time.
                if(!course.isFinished())
                    gameTime += frameTime;
                if(state == 0)
                {
                    // fixed 50 ms physics steps, at most 7 per frame
                    int steps = Math.min(Math.max((int)(frameTime + accumulatedTime) / 50, 0), 7);
                    accumulatedTime += frameTime - steps * 50;
                    for(int j = 0; j < steps; j++)
                    {
                        if(!course.isFinished())
                        {
                            // Steering and pedals are read only before the finish; afterwards the
                            // car keeps being updated with no input.
                            if((i & GameData.keyLeft) != 0)
                            {
                                CarLoader.car.steerLeft();
                                if(cockpit)
                                    CockpitRenderer.rotateLeft();
                            }
                            if((i & GameData.keyRight) != 0)
                            {
                                CarLoader.car.steerRight();
                                if(cockpit)
                                    CockpitRenderer.rotateRight();
                            }
                            // The brake test comes first, so holding brake and accelerate together
                            // brakes.
                            if((i & (GameData.keyDown | GameData.keyDownAlt | GameData.keyBrake)) != 0)
                            {
                                CarLoader.car.brake();
                                CarLoader.applyPosture(false);
                                // Under 1.5 the trails record their position, so they follow the
                                // car only when it is slow.
                                if(speed < 1.5F)
                                {
                                    leftTrail.recordPosition();
                                    rightTrail.recordPosition();
                                }
                            } else
                            if((i & (GameData.keyUp | GameData.keyUpAlt | GameData.keyAccelerate)) != 0)
                            {
                                CarLoader.car.accelerate();
                                CarLoader.applyPosture(true);
                                if(speed < 1.5F)
                                {
                                    leftTrail.recordPosition();
                                    rightTrail.recordPosition();
                                }
                            } else
                            {
                                CarLoader.applyPosture(true);
                            }
                        }
                        // Each step advances the car and physics by 50 ms, then updates both
                        // cameras whichever one is active.
                        CarLoader.car.update(50L);
                        physics.step(50L);
                        cockpitView.update();
                        mainView.update();
                        // After the finish each step forces a sample by putting the last record
                        // one interval back, so the replay gets the final moments in full detail.
                        if(course.isFinished())
                        {
                            PoseRecorder recorder = recorders[0];
                            float sample[] = CarLoader.car.transformVertices(matrixBuffer);
                            long time = gameTime;
                            recorder.lastRecordTime = time - recorder.minInterval;
                            recorder.record(sample, time);
                        } else
                        {
                            // Every step in one frame is recorded with the same gameTime, because
                            // gameTime only advances once per frame.
                            recorders[0].record(CarLoader.car.transformVertices(matrixBuffer), gameTime);
                        }
                    }

                    // Level animation ticks once per frame with the full frame time, not per step.
                    LevelLoader.tick(frameTime);
                    // playerPosition is refreshed later in this paint call, so progress is checked
                    // against the previous frame's position.
                    course.updateProgress(playerPosition.x, playerPosition.z);
                    // At 60 ms per frame, the 3000 ms in timeLeft lasts about 50 frames before the
                    // results state begins.
                    if(course.isFinished() && state == 0)
                    {
                        timeLeft -= frameTime;
                        if(timeLeft < 0L)
                            state = 2;
                    }
                } else
                if(state == 2)
                {
                    // In the results state physics runs one 50 ms step per paint regardless of
                    // frame time; the car itself is neither updated nor recorded.
                    physics.step(50L);
                    cockpitView.update();
                    mainView.update();
                    LevelLoader.tick(frameTime);
                    course.updateProgress(playerPosition.x, playerPosition.z);
                } else
                if(state == 1)
                {
                    LevelLoader.tick(frameTime);
                    // A y translation of -10000 from sampleAt is treated as having no pose, and
                    // the car keeps its last transform.
                    matrixBuffer = recorders[0].sampleAt(matrixBuffer, replayTime);
                    if(matrixBuffer[10] != -10000F)
                    {
                        // Rotation entries are converted to fixed point with 4096 as 1.0, so 0.5
                        // becomes 2048. The translation is copied as whole units.
                        transform.m00 = (int)(matrixBuffer[0] * 4096F);
                        transform.m10 = (int)(matrixBuffer[1] * 4096F);
                        transform.m20 = (int)(matrixBuffer[2] * 4096F);
                        transform.m01 = (int)(matrixBuffer[3] * 4096F);
                        transform.m11 = (int)(matrixBuffer[4] * 4096F);
                        transform.m21 = (int)(matrixBuffer[5] * 4096F);
                        transform.m02 = (int)(matrixBuffer[6] * 4096F);
                        transform.m12 = (int)(matrixBuffer[7] * 4096F);
                        transform.m22 = (int)(matrixBuffer[8] * 4096F);
                        transform.m03 = (int)matrixBuffer[9];
                        transform.m13 = (int)matrixBuffer[10];
                        transform.m23 = (int)matrixBuffer[11];
                        CarLoader.carNode.setTransform(transform);
                    }
                    playerPosition = CarLoader.carNode.getPosition(playerPosition);
                    // The replay camera is chosen by the level from the car's x and z position
                    // each frame.
                    activeView = LevelLoader.cameraAt(playerPosition.x, playerPosition.z);
                    activeView.update();
                    replayTime += frameTime;
                    // Once the replay passes the recorded race time, it starts over from zero with
                    // a rewound recorder.
                    if(replayTime > gameTime)
                    {
                        replayTime = 0L;
                        recorders[0].rewind();
                    }
                }
            } else
            {
                // During pause or countdown the cameras still update, so they settle on the car
                // before the start.
                cockpitView.update();
                mainView.update();
                if(paused)
                {
                    // Each menu key starts a 500 ms cooldown, which limits navigation to one move
                    // per half second.
                    if(cooldown < 0L && (i & GameData.keyUp) != 0)
                    {
                        cooldown = 500L;
                        menu.moveUp();
                    }
                    if(cooldown < 0L && (i & GameData.keyDown) != 0)
                    {
                        cooldown = 500L;
                        menu.moveDown();
                    }
                    if(cooldown < 0L && (i & GameCanvas.FIRE_PRESSED) != 0)
                    {
                        cooldown = 500L;
                        menu.moveNext();
                    }
                    // The 0x2000 bit advances the menu like fire; the 0x4000 bit selects scene 0.
                    if(cooldown < 0L && (i & 0x2000) != 0)
                    {
                        cooldown = 500L;
                        menu.moveNext();
                    }
                    if(cooldown < 0L && (i & 0x4000) != 0)
                    {
                        cooldown = 500L;
                        menu.select((short)0);
                    }
                }
            }
            // The cooldown counts down every frame; a key is accepted once it is below zero.
            cooldown -= frameTime;
            if((i & GameCanvas.FIRE_PRESSED) != 0 && showIntro)
                showIntro = false;
            // In the score dialog, up and down move through it with a shorter 150 ms repeat.
            if(menuMode != -1)
            {
                if(cooldown < 0L && (i & GameData.keyUp) != 0)
                {
                    cooldown = 150L;
                    messageBox.onPrevious();
                }
                if(cooldown < 0L && (i & GameData.keyDown) != 0)
                {
                    cooldown = 150L;
                    messageBox.onNext();
                }
            }
            // While paused this branch only restarts the cooldown. In the upload dialog it leaves
            // for the replay, and in name entry it stores the name and goes back to the upload
            // dialog. After the finish it keeps the lower best time; within the limit it raises
            // selectedCar to at least sceneId + 1 (scene 2 gives 3). It then leaves during the
            // intro, or toggles pause once the countdown is over.
            if((i & 0x4000) != 0 && cooldown < 0L)
            {
                cooldown = 500L;
                if(!paused)
                {
                    if(menuMode == 0)
                    {
                        state = 1;
                        messageBox = null;
                        menuMode = -1;
                        return;
                    }
                    if(menuMode == 1)
                    {
                        GameData.playerName = nameInput.getName();
                        setMenuMode(0);
                        return;
                    }
                    if(course.isFinished())
                    {
                        if(GameData.bestTimes[GameData.sceneId] == 0L || GameData.bestTimes[GameData.sceneId] > gameTime)
                            GameData.bestTimes[GameData.sceneId] = gameTime;
                        if(gameTime <= timeLimit)
                            GameData.selectedCar = (short)Math.max(GameData.selectedCar, GameData.sceneId + 1);
                    }
                    if(showIntro)
                    {
                        GameData.stage.setScreen(GameData.opponents[1]);
                        return;
                    }
                    if(introTimer <= 0L)
                        paused = !paused;
                }
                return;
            } else
            if((i & 0x2000) != 0 && cooldown < 0L)
            {
                boolean sendScore = false;
                cooldown = 500L;
                if(menuMode == 1)
                {
                    GameData.playerName = nameInput.getName();
                    if(GameData.playerName.length() <= 2)
                        return;
                    sendScore = true;
                } else
                if(menuMode == 0)
                {
                    setMenuMode(1);
                    return;
                }
                // Sending closes the dialog and starts the replay, whether or not the message goes
                // out.
                if(sendScore)
                {
                    menuMode = -1;
                    state = 1;
                    // the best times are submitted as a text message
                    String address = "sms://+15555550100";
                    MessageConnection connection = null;
                    try
                    {
                        connection = (MessageConnection)Connector.open(address);
                        TextMessage message = (TextMessage)connection.newMessage("text");
                        message.setAddress(address);
                        // The payload is "hs,ccfl", the name, every best time in milliseconds and
                        // the platform name, all comma separated. Commas in the platform name
                        // become semicolons so they add no fields.
                        String payload = "hs,ccfl," + nameInput.getName();
                        for(int l = 0; l < GameData.bestTimes.length; l++)
                            payload += "," + GameData.bestTimes[l];

                        // If the platform property is null, replace throws and the outer catch
                        // handles it, so nothing is sent.
                        payload += "," + System.getProperty("microedition.platform").replace(',', ';');
                        message.setPayloadText(payload);
                        try
                        {
                            // A refused send is caught here, so execution still reaches close().
                            connection.send(message);
                        }
                        catch(SecurityException securityexception)
                        {
                            System.out.println("#:Acces refused (a)!\n");
                        }
                        connection.close();
                    }
                    catch(Exception exception)
                    {
                        System.out.println("#:Acces refused (b) !\n");
                        exception.printStackTrace();
                        // The connection is closed on a failed send too.
                        try
                        {
                            if(connection != null)
                                connection.close();
                        }
                        catch(Exception exception1) { }
                    }
                    messageBox = null;
                    nameInput = null;
                    return;
                }
                // Outside the dialogs this key dismisses the intro or acts on a finished race.
                // From results it rewinds and starts the replay with the main view; a new best
                // time is stored and instead keeps results up with the upload dialog. Otherwise
                // the best time is stored. Scene 5 goes to opponents[1], and other scenes go to
                // opponents[0], first advancing sceneId within the limit (77500 ms on scene 1:
                // 70000 ms moves to scene 2).
                if(showIntro)
                    showIntro = false;
                else
                if(course.isFinished())
                    if(state == 2)
                    {
                        recorders[0].rewind();
                        state = 1;
                        cockpit = false;
                        activeView = mainView;
                        if(GameData.bestTimes[GameData.sceneId] == 0L || GameData.bestTimes[GameData.sceneId] > gameTime)
                        {
                            GameData.bestTimes[GameData.sceneId] = gameTime;
                            state = 2;
                            setMenuMode(0);
                        }
                    } else
                    if(GameData.sceneId == 5)
                    {
                        if(GameData.bestTimes[GameData.sceneId] == 0L || GameData.bestTimes[GameData.sceneId] > gameTime)
                            GameData.bestTimes[GameData.sceneId] = gameTime;
                        GameData.stage.setScreen(GameData.opponents[1]);
                        return;
                    } else
                    {
                        if(GameData.bestTimes[GameData.sceneId] == 0L || GameData.bestTimes[GameData.sceneId] > gameTime)
                            GameData.bestTimes[GameData.sceneId] = gameTime;
                        if(gameTime <= timeLimit)
                        {
                            GameData.sceneId++;
                            GameData.selectedCar = (short)Math.max(GameData.selectedCar, GameData.sceneId);
                        }
                        GameData.stage.setScreen(GameData.opponents[0]);
                        return;
                    }
                cooldown = 500L;
            }
            // reset the car after it has been upside down for too long
            if(CarLoader.carNode.getTransform().m11 < 0)
                idleTimer += frameTime;
            else
                idleTimer = 0L;
            if(idleTimer >= 2500L)
            {
                AffineTrans pose = CarLoader.carNode.getTransform();
                // The car is placed back at its current position with heading 0 after 2500 ms of
                // continuous tilt.
                CarLoader.car.placeAt(pose.m03, pose.m13, pose.m23, 0);
                idleTimer = 0L;
            }
            // The whole screen is cleared before the 3D pass.
            GameData.graphics.setColor(3959174);
            GameData.graphics.fillRect(0, 0, GameData.width, GameData.height);
            // The cockpit camera follows the car only while driving; replay uses the level's
            // cameras.
            if(cockpit && state == 0)
                ((ChaseView)cockpitView).follow(CarLoader.carNode.getTransform());
            playerPosition = CarLoader.carNode.getPosition(playerPosition);
            if(state == 0)
            {
                // Speed is sampled every fifth frame: the counter resets to 4 and triggers after
                // going below zero. Moving 300 units over 100 ms gives 3.0 units per ms, which the
                // HUD shows as 120.
                sampleTicks += frameTime;
                sampleCounter--;
                if(sampleCounter < 0)
                {
                    sampleCounter = 4;
                    // Subtracting the new position from the old one gives the distance moved; the
                    // sign does not matter, since it is squared.
                    lastX -= playerPosition.x;
                    lastZ -= playerPosition.z;
                    float f = lastX * lastX + lastZ * lastZ;
                    speed = (float)Math.sqrt(f) / sampleTicks;
                    lastX = playerPosition.x;
                    lastZ = playerPosition.z;
                    sampleTicks = 0;
                }
            }
            // An exception anywhere in this block skips the rest of the 3D drawing for that frame,
            // but the HUD below is still drawn.
            try
            {
                GameData.graphics3D.bind(GameData.graphics);
                LevelLoader.render(activeView, GameData.graphics3D, GameData.effect3D);
                GameData.graphics3D.flush();
                // Outside the cockpit the car model and both trails are drawn over the level; in
                // the cockpit the cockpit renderer takes their place.
                if(!cockpit)
                {
                    CarLoader.carNode.render(activeView, GameData.graphics3D, GameData.effect3D);
                    leftTrail.render(activeView, GameData.graphics3D, GameData.effect3D);
                    rightTrail.render(activeView, GameData.graphics3D, GameData.effect3D);
                    GameData.graphics3D.flush();
                } else
                {
                    CockpitRenderer.render();
                    GameData.graphics3D.flush();
                }
                GameData.graphics3D.release(GameData.graphics);
            }
            catch(Exception exception1) { }
            drawHud();
            return;
        }
        return;
    }

    /**
     * Draws the 2D overlays; GameData.orientation picks a layout, 0 upright and 1 and 2 turned one
     * way or the other, using the sprite transforms TRANS_ROT90 and TRANS_ROT270.
     */
    private void drawHud()
    {
        // The dialog is drawn first, so the name text and icons below appear over it.
        if(messageBox != null)
            messageBox.update();
        if(nameInput != null)
            switch(GameData.orientation)
            {
            default:
                break;

            case 0:
                // The text is centred on the width of the name plus "_", so it does not move when
                // the cursor appears. The cursor blinks every 300 ms (lastTime / 300 alternating
                // even and odd) and shows only while the last character is a space.
                MessageQueue.drawText(nameInput.getName() + nameInput.lastChar(), GameData.width / 2 - MessageQueue.measureText(nameInput.getName() + "_") / 2, ImageLoader.scaledY(160));
                MessageQueue.drawText(lastTime / 300L % 2L == 0L && nameInput.lastChar() == ' ' ? "_" : "", GameData.width / 2 - MessageQueue.measureText(nameInput.getName() + "_") / 2 + MessageQueue.measureText(nameInput.getName()), ImageLoader.scaledY(160));
                break;

            case 1:
                // The rotated layouts centre the name along the screen height and step the cursor
                // along y instead of x.
                MessageQueue.drawTextRot90(nameInput.getName() + nameInput.lastChar(), ImageLoader.scaled(45), GameData.height / 2 - MessageQueue.measureText(nameInput.getName() + "_") / 2);
                MessageQueue.drawTextRot90(lastTime / 300L % 2L == 0L && nameInput.lastChar() == ' ' ? "_" : "", ImageLoader.scaled(45), GameData.height / 2 - MessageQueue.measureText(nameInput.getName() + "_") / 2 + MessageQueue.measureText(nameInput.getName()));
                break;

            case 2:
                MessageQueue.drawTextRot270(nameInput.getName() + nameInput.lastChar(), GameData.width - ImageLoader.scaled(45), GameData.height / 2 + MessageQueue.measureText(nameInput.getName() + "_") / 2);
                MessageQueue.drawTextRot270(lastTime / 300L % 2L == 0L && nameInput.lastChar() == ' ' ? "_" : "", GameData.width - ImageLoader.scaled(45), GameData.height / 2 + MessageQueue.measureText(nameInput.getName() + "_") / 2 - MessageQueue.measureText(nameInput.getName()));
                break;
            }
        if(state == 0)
        {
            Hud.showLap(course.getCurrentLap(), course.getLapTotal());
            // Past the limit the time shows 0 and a red box blinks behind it for the first 500 ms
            // of each second. At 1200 ms over, 200 is below 500, so the box is drawn.
            if(timeLimit - gameTime > 0L)
            {
                Hud.showTimeLeft(timeLimit - gameTime);
            } else
            {
                if((gameTime - timeLimit) % 1000L < 500L)
                {
                    GameData.graphics.setColor(220, 0, 0);
                    switch(GameData.orientation)
                    {
                    default:
                        break;

                    case 0:
                        GameData.graphics.fillRect(GameData.width - 86, 17, 83, 13);
                        break;

                    case 1:
                        // The rotated positions put the same 83 by 13 box alongside the time in
                        // the turned layout.
                        GameData.graphics.fillRect(GameData.width - 17 - 13 - 1, ((GameData.height - 83) - (GameData.width - 86 - 83)) + 4, 13, 83);
                        break;

                    case 2:
                        GameData.graphics.fillRect(16, (GameData.width - 86 - 83) + -6, 13, 83);
                        break;
                    }
                }
                Hud.showTimeLeft(0L);
            }
            // Speed in units per millisecond is scaled by 40 for display.
            Hud.showSpeed((int)(speed * 40F));
        } else
        if(state == 2)
        {
            // Each pixel in the buffer is Integer.MIN_VALUE, with only the top alpha bit set, so
            // drawRGB darkens the scene with half-transparent black before the times are shown.
            if(menuMode == -1)
            {
                for(int i = 0; i < screenBuffer.length; i++)
                    screenBuffer[i] = Integer.MIN_VALUE;

                GameData.graphics.drawRGB(screenBuffer, 0, 0, 0, 0, GameData.width, GameData.height, true);
            }
            if(!paused)
                switch(menuMode)
                {
                default:
                    break;

                case -1:
                    Hud.showTimes(timeLimit, gameTime);
                    break;
                }
        } else
        {
            // In replay, "REPLAY" shows while blinkTimer is negative. The timer runs from 500 down
            // past -500 and then restarts, so the label blinks.
            if(blinkTimer < 0L)
            {
                MessageQueue.setIndex(1);
                switch(GameData.orientation)
                {
                default:
                    break;

                case 0:
                    MessageQueue.drawText("REPLAY", GameData.width - 50, 10);
                    break;

                case 1:
                    MessageQueue.drawTextRot90("REPLAY", GameData.width - 20, 10);
                    break;

                case 2:
                    MessageQueue.drawTextRot270("REPLAY", 10, 54);
                    break;
                }
            }
            if(blinkTimer < -500L)
                blinkTimer = 500L;
            blinkTimer -= frameTime;
        }
        // The countdown begins only after the intro is dismissed. At introTimer 2500 the image at
        // index 2 is shown, and nothing is drawn once it reaches zero.
        if(!showIntro)
        {
            introTimer -= frameTime;
            if(introTimer > 3000L)
                currentCountdownImage = countdownImages[3];
            else
            if(introTimer > 2000L)
                currentCountdownImage = countdownImages[2];
            else
            if(introTimer > 1000L)
                currentCountdownImage = countdownImages[1];
            else
            if(introTimer > 0L)
                currentCountdownImage = countdownImages[0];
            if(introTimer > 0L)
                switch(GameData.orientation)
                {
                default:
                    break;

                case 0:
                    // Shifting the difference right by one centres the image; the rotated layouts
                    // swap width and height because the image is turned.
                    GameData.graphics.drawImage(currentCountdownImage, GameData.width - currentCountdownImage.getWidth() >> 1, GameData.height - currentCountdownImage.getHeight() >> 1, 20);
                    break;

                case 1:
                    GameData.graphics.drawRegion(currentCountdownImage, 0, 0, currentCountdownImage.getWidth(), currentCountdownImage.getHeight(), Sprite.TRANS_ROT90, GameData.width - currentCountdownImage.getHeight() >> 1, GameData.height - currentCountdownImage.getWidth() >> 1, 20);
                    break;

                case 2:
                    GameData.graphics.drawRegion(currentCountdownImage, 0, 0, currentCountdownImage.getWidth(), currentCountdownImage.getHeight(), Sprite.TRANS_ROT270, GameData.width - currentCountdownImage.getHeight() >> 1, GameData.height - currentCountdownImage.getWidth() >> 1, 20);
                    break;
                }
        }
        // The soft-key icons follow the mode. After the finish these are exit and upload in the
        // upload dialog, and back, plus upload once the name is longer than two characters (the
        // same rule as sending), in name entry. Otherwise stop is shown during replay and play in
        // other states, with pause. The intro shows blinking play and back, and driving shows
        // pause.
        if(!paused)
            if(course.isFinished())
            {
                if(menuMode == 0)
                {
                    drawIcon(exitIcon, 0, GameData.height - 18, 20);
                    drawIcon(uploadIcon, GameData.width - 16, GameData.height - 18, 20);
                } else
                if(menuMode == 1)
                {
                    drawIcon(backIcon, 0, GameData.height - 18, 20);
                    if(nameInput.getName().length() > 2)
                        drawIcon(uploadIcon, GameData.width - 16, GameData.height - 18, 20);
                } else
                {
                    if(state == 1)
                        drawIcon(stopIcon, GameData.width - 16, GameData.height - 18, 20);
                    else
                        drawIcon(playIcon, GameData.width - 16, GameData.height - 18, 20);
                    drawIcon(pauseIcon, 0, GameData.height - 18, 20);
                }
            } else
            if(showIntro)
            {
                if(blinkTimer < 0L)
                    drawIcon(playIcon, GameData.width - 16, GameData.height - 18, 20);
                drawIcon(backIcon, 0, GameData.height - 18, 20);
            } else
            if(introTimer < 0L)
                drawIcon(pauseIcon, 0, GameData.height - 18, 20);
        // blinkTimer is decremented here as well as in the replay branch and in the finish flag
        // block, so it cycles faster in those phases.
        blinkTimer -= frameTime;
        if(blinkTimer < -500L)
            blinkTimer = 500L;
        // The finish flag blinks in the centre until timeLeft runs out and the results state
        // begins.
        if(course.isFinished() && timeLeft > 0L)
        {
            blinkTimer -= frameTime;
            if(blinkTimer < 0L)
                switch(GameData.orientation)
                {
                default:
                    break;

                case 0:
                    GameData.graphics.drawImage(flagIcon, GameData.width - flagIcon.getWidth() >> 1, GameData.height - flagIcon.getHeight() >> 1, 20);
                    break;

                case 1:
                    GameData.graphics.drawRegion(flagIcon, 0, 0, flagIcon.getWidth(), flagIcon.getHeight(), Sprite.TRANS_ROT90, GameData.width - flagIcon.getHeight() >> 1, GameData.height - flagIcon.getWidth() >> 1, 20);
                    break;

                case 2:
                    GameData.graphics.drawRegion(flagIcon, 0, 0, flagIcon.getWidth(), flagIcon.getHeight(), Sprite.TRANS_ROT270, GameData.width - flagIcon.getHeight() >> 1, GameData.height - flagIcon.getWidth() >> 1, 20);
                    break;
                }
            if(blinkTimer < -500L)
                blinkTimer = 500L;
        }
        // The level name stays up for the first 10 seconds of paint calls after show(), intro
        // included. In the upright layout it is right-aligned 3 pixels from the edge.
        if(bannerTimer > 0)
        {
            bannerTimer -= frameTime;
            MessageQueue.setIndex(0);
            switch(GameData.orientation)
            {
            default:
                break;

            case 0:
                MessageQueue.drawText(levelName, GameData.width - levelNameWidth - 3, 30);
                break;

            case 1:
                MessageQueue.drawTextRot90(levelName, (GameData.width - 30) - levelNameHeight, GameData.height - levelNameWidth - 5);
                break;

            case 2:
                MessageQueue.drawTextRot270(levelName, 30, levelNameWidth + 5);
                break;
            }
        }
        // The pause view dims the scene, draws a three-strip bar along the soft-key edge for the
        // current orientation, and then lets the menu draw on top.
        if(paused)
        {
            for(int j = 0; j < screenBuffer.length; j++)
                screenBuffer[j] = Integer.MIN_VALUE;

            GameData.graphics.drawRGB(screenBuffer, 0, 0, 0, 0, GameData.width, GameData.height, true);
            switch(GameData.orientation)
            {
            default:
                break;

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
            menu.update();
        }
    }

    /**
     * 20 is Graphics.TOP | Graphics.LEFT. The rotated layouts turn the image in place at the same
     * point, and an orientation other than 0, 1 or 2 draws nothing.
     */
    private static void drawIcon(Image image, int x, int y, int anchor)
    {
        switch(GameData.orientation)
        {
        default:
            return;

        case 0:
            GameData.graphics.drawImage(image, x, y, 20);
            return;

        case 1:
            GameData.graphics.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), Sprite.TRANS_ROT90, x, y, 20);
            return;

        case 2:
            GameData.graphics.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), Sprite.TRANS_ROT270, x, y, 20);
            break;
        }
    }

    public final void pause()
    {
        // Music is only paused when sound is on, matching resume.
        paused = true;
        if(GameData.soundOn)
            GameData.gameCanvas.pauseMusic();
    }

    public final void resume()
    {
        // paused is left set, so play continues only through the pause toggle. The 500 ms cooldown
        // makes keys held while resuming be ignored at first.
        cooldown = 500L;
        if(GameData.soundOn)
            GameData.gameCanvas.resumeMusic();
    }

    // accessors used by the menu actions
    static boolean setCockpit(GameScreen screen, boolean value)
    {
        // Each setter returns the value it stored, so callers can use the call in an expression.
        screen.cockpit = value;
        return value;
    }

    static boolean isCockpit(GameScreen screen)
    {
        return screen.cockpit;
    }

    /**
     * The active view picks the camera paint renders with. The cockpit flag separately decides
     * whether the car model and trails or the cockpit are drawn.
     */
    static PerspectiveCamera setActiveView(GameScreen screen, PerspectiveCamera view)
    {
        screen.activeView = view;
        return view;
    }

    static PerspectiveCamera getCockpitView(GameScreen screen)
    {
        return screen.cockpitView;
    }

    static PerspectiveCamera getMainView(GameScreen screen)
    {
        return screen.mainView;
    }

    static boolean setPaused(GameScreen screen, boolean value)
    {
        screen.paused = value;
        return value;
    }

    static boolean isPaused(GameScreen screen)
    {
        return screen.paused;
    }

    /**
     * 0 while driving, 2 for results after the finish, 1 for replay; package-visible so other
     * classes can read it.
     */
    int state;
    private Menu menu;
    private int screenBuffer[];
    /**
     * Milliseconds the car has spent continuously tilted past vertical; a reset happens at 2500.
     */
    private long idleTimer = 0L;
    /**
     * paint draws only while this is true; show sets it at the end and hide clears it.
     */
    private boolean initialized;
    private boolean paused;
    private boolean showIntro;
    private PerspectiveCamera activeView;
    private PerspectiveCamera mainView;
    private PerspectiveCamera cockpitView;
    private boolean cockpit;
    private Physics physics;
    private long lastTime;
    private long prevTime;
    /**
     * Milliseconds between the last two paint calls.
     */
    private long frameTime;
    /**
     * Race time in milliseconds; it stops advancing at the finish and is used as the recording
     * clock.
     */
    private long gameTime;
    /**
     * Time not yet spent on whole 50 ms steps; it can exceed one step after the cap of 7.
     */
    private long accumulatedTime;
    private long replayTime;
    /**
     * Time remaining in the phase between crossing the finish and showing results.
     */
    private long timeLeft;
    /**
     * A race at or under this many milliseconds unlocks the next car and scene.
     */
    private long timeLimit;
    private Course course;
    private Vector3D playerPosition;
    private Image countdownImages[];
    /**
     * Countdown in milliseconds; driving starts once it is negative.
     */
    private long introTimer;
    /**
     * Shared blink clock: content shows while it is negative, and it is reset to 500 after going
     * below -500.
     */
    private long blinkTimer;
    private Image backIcon;
    private Image pauseIcon;
    private Image playIcon;
    private Image stopIcon;
    private Image flagIcon;
    private Image currentCountdownImage;
    /**
     * Key repeat delay in milliseconds; a key is accepted only when it is negative.
     */
    private long cooldown;
    /**
     * Distance per millisecond over the last five frames; used by the HUD and by the trail
     * threshold.
     */
    private float speed;
    /**
     * Frames left until the next speed sample.
     */
    private int sampleCounter;
    private int sampleTicks;
    private int lastX;
    private int lastZ;
    /**
     * Milliseconds the level name banner has left on screen.
     */
    private int bannerTimer;
    private String levelName;
    private int levelNameWidth;
    private int levelNameHeight;
    private ParticleSystem leftTrail;
    private ParticleSystem rightTrail;
    private PoseRecorder recorders[];
    /**
     * Reused for every pose read and replay sample, so no new array is created per frame.
     */
    private float matrixBuffer[] = null;
    private AffineTrans transform = null;
    /**
     * -1 with no dialog, 0 for the upload dialog, 1 for name entry.
     */
    private int menuMode;
    private Callback messageBox;
    private NameInput nameInput;
    private Image uploadIcon;
    private Image exitIcon;

}
