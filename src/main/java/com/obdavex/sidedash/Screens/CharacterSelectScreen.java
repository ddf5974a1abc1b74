/*
 * Shows a character picker: six ball tiles, a back button, the chosen character's name image and a
 * looping four-frame animation drawn over the chosen tile. The constructor reads saved preferences
 * to decide which tiles are locked and which character is current, then loads the textures, builds
 * the animation and makes one "Character Locked" dialog for each lockable character. Each frame,
 * render calls update, which calls handleInput. A touch on an unlocked tile stores that
 * character's ID under character_selected and rebuilds the animation, and a touch on a locked tile
 * opens its dialog. The back button or back key flushes preferences, switches to LevelSelect and
 * disposes this screen, and render then stops drawing.
 */
package com.obdavex.sidedash.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.obdavex.sidedash.AdHandler;
import com.obdavex.sidedash.SideDash;

public class CharacterSelectScreen implements Screen {

    /**
     * Size in pixels of one animation frame cut from a character's atlas strip, and so the size of
     * the animated ball drawn over the selected tile.
     */
    public static final int PLAYER_WIDTH = 176;
    public static final int PLAYER_HEIGHT = 152;

    private Music music;
    /**
     * Bottom-left corners of the character tiles in camera world units (y up). The same values
     * place each tile in render, build its touch rectangle in handleInput, and become the
     * animation position when that character is chosen.
     */
    private final int ORANGE_POSITION_X = 175;
    private final int ORANGE_POSITION_Y = 585;
    private final int BLUE_POSITION_X = 1018;
    private final int BLUE_POSITION_Y = 312;
    private final int RED_POSITION_X = 721;
    private final int RED_POSITION_Y = 585;
    private final int PINK_POSITION_X = 448;
    private final int PINK_POSITION_Y = 312;
    private final int GREEN_POSITION_X = 1319;
    private final int GREEN_POSITION_Y = 585;
    private final int ROBOT_POSITION_X = 1558;
    private final int ROBOT_POSITION_Y = 312;
    /**
     * Bottom-left corner of the back button, used both for drawing it and for its touch rectangle.
     */
    private final int BACK_POSITION_X = 53;
    private final int BACK_POSITION_Y = 879;
    /**
     * Where the animated ball is drawn. It is always copied from one tile's position, so the
     * animation sits exactly where render leaves that tile's static texture out.
     */
    private int ANIMATION_POSITION_X = 0;
    private int ANIMATION_POSITION_Y = 0;

    /**
     * Seconds each animation frame stays on screen.
     */
    private final float ANIMATION_SPEED = 0.15f;

    private SideDash game;
    private AssetManager manager;
    private AdHandler handler;
    private OrthographicCamera cam;
    /**
     * True while a locked-character dialog is open. It is set when a dialog is shown and cleared
     * in the dialog's result callback, so a held or repeated touch cannot open a second dialog
     * over the first.
     */
    private boolean dialogVisible;

    private Preferences prefs;
    /**
     * Read once in the constructor to pick the starting character. Later choices go straight to
     * prefs and to the fields below.
     */
    private int characterSelectedInt;

    private Texture background;
    private Texture blueNotSelected;
    private Texture orangeNotSelected;
    private Texture redNotSelected;
    private Texture greenNotSelected;
    private Texture name_oranssi;
    private Texture name_reine;
    private Texture name_ninballja;
    private Texture name_vermelho;
    private Texture name_roboball;
    private Texture name_flor;
    private Texture pinkNotSelected;
    /**
     * Lock flags come only from the coin preferences checked in the constructor. A locked tile
     * opens its dialog instead of selecting the character. Orange has no flag and can always be
     * chosen.
     */
    private boolean pinkLocked;
    private boolean blueLocked;
    private boolean redLocked;
    private Texture robotNotSelected;
    private boolean robotLocked;
    private boolean greenLocked;
    /**
     * These refer to the same Texture objects as the matching NotSelected fields, not to copies.
     * They are what render draws and what sets each tile's touch rectangle size.
     */
    private Texture blueBall;
    private Texture orangeBall;
    private Texture redBall;
    private Texture pinkBall;
    private Texture robotBall;
    private Texture greenBall;
    private Texture backButton;

    /**
     * Adds up delta in render and is never reset when the character changes, so a newly built
     * animation starts at whatever frame the running time points to.
     */
    private float stateTimer;

    /**
     * Scratch list for building an Animation. It is cleared after each build so the next
     * four-frame loop starts empty; without the clear, a second selection would make an animation
     * of eight frames.
     */
    Array<TextureRegion> frames;
    /**
     * Kept open for the life of the screen because each selection in handleInput slices its frames
     * from this atlas again. Released in dispose.
     */
    TextureAtlas atlasMoving;
    private Texture nameBall;

    /**
     * Atlas region name of the selected character. It also works as the selection marker: render
     * and handleInput compare it against the same literals to tell which tile is current.
     */
    public String PLAYER_TEXTURE;
    private Animation<TextureRegion> animation;
    private Skin skin;
    private Stage stage;
    private Dialog dialogPinkLocked;
    private Label UNLOCK_PINK;
    private Dialog dialogBlueLocked;
    private Label UNLOCK_BLUE;
    private Dialog dialogRedLocked;
    private Label UNLOCK_RED;
    private Dialog dialogRobotLocked;
    private Label UNLOCK_ROBOT;
    private Dialog dialogGreenLocked;
    private Label UNLOCK_GREEN;

    /**
     * Order matters here: preferences must be read before the lock checks and the switch, and the
     * switch must set PLAYER_TEXTURE before the frame loop calls findRegion with it.
     */
    public CharacterSelectScreen(SideDash game, AssetManager manager, AdHandler handler) {

        this.game = game;
        this.manager = manager;
        this.handler = handler;

        cam = new OrthographicCamera();
        // A fixed virtual size with y pointing up, so all the position constants are in these
        // world units whatever the real screen size. handleInput unprojects touches through this
        // same camera.
        cam.setToOrtho(false, SideDash.M_WIDTH, SideDash.M_HEIGHT);

        // Passes true here. The back-button path passes false before leaving.
        SideDash.displayBannerAd(true);

        dialogVisible = false;

        prefs = Gdx.app.getPreferences(SideDash.PREFERENCES);
        // A missing key gives 1, the orange character, which is never locked.
        characterSelectedInt = prefs.getInteger("character_selected", 1);

        background = new Texture("character_select.png");
        blueNotSelected = new Texture("select_blue.png");
        orangeNotSelected = new Texture("select_orange.png");
        redNotSelected = new Texture("select_red.png");
        greenNotSelected = new Texture("select_green.png");
        name_oranssi = new Texture("name_oranssi.png");
        name_reine= new Texture("name_reine.png");
        name_ninballja = new Texture("name_ninballja.png");
        name_vermelho = new Texture("name_vermelho.png");
        name_roboball = new Texture("name_roboball.png");
        name_flor = new Texture("name_flor.png");

        // The checks below load these three again, locked or not.
        blueNotSelected.dispose();
        redNotSelected.dispose();
        greenNotSelected.dispose();

        // Pink unlocks only when both all_coins1 and all_coins2 are true. A missing key reads as
        // false, so on a fresh install this tile shows the locked image. The blocks below follow
        // the same pattern: blue needs 3 and 7, red needs 4, robot needs 6 and 5, and green needs
        // 8.
        if (prefs.getBoolean("all_coins1", false) == true && prefs.getBoolean("all_coins2", false) == true){
            pinkNotSelected = new Texture("select_pink.png");
            pinkLocked = false;
        } else {
            pinkNotSelected = new Texture("pink_ball_locked.png");
            pinkLocked = true;
        }
        if (prefs.getBoolean("all_coins3", false) == true && prefs.getBoolean("all_coins7", false) == true){
            blueNotSelected = new Texture("select_blue.png");
            blueLocked = false;
        } else {
            blueNotSelected = new Texture("blue_ball_locked.png");
            blueLocked = true;
        }
        if (prefs.getBoolean("all_coins4", false) == true){
            redNotSelected = new Texture("select_red.png");
            redLocked = false;
        } else {
            redNotSelected = new Texture("red_ball_locked.png");
            redLocked = true;
        }
        if (prefs.getBoolean("all_coins6", false) == true && prefs.getBoolean("all_coins5", false) == true){
            robotNotSelected = new Texture("select_robot.png");
            robotLocked = false;
        } else {
            robotNotSelected = new Texture("robot_ball_locked.png");
            robotLocked = true;
        }
        if (prefs.getBoolean("all_coins8", false) == true){
            greenNotSelected = new Texture("select_green.png");
            greenLocked = false;
        } else {
            greenNotSelected = new Texture("green_ball_locked.png");
            greenLocked = true;
        }

        // The ball fields alias whichever image was loaded above, locked or not, so the touch
        // rectangles take the size of the image actually shown.
        blueBall = blueNotSelected;
        orangeBall = orangeNotSelected;
        redBall = redNotSelected;
        pinkBall = pinkNotSelected;
        robotBall = robotNotSelected;
        greenBall = greenNotSelected;

        // The IDs map 1 orange, 2 blue, 3 red, 4 pink, 5 robot, 6 green, the same numbers
        // handleInput stores. An unset key gives 1. Any other stored value leaves nameBall,
        // PLAYER_TEXTURE and the animation position unset.
        switch (characterSelectedInt){
            case 1:
                nameBall =  name_oranssi;
                PLAYER_TEXTURE = "orange_ball";
                ANIMATION_POSITION_X = ORANGE_POSITION_X;
                ANIMATION_POSITION_Y = ORANGE_POSITION_Y;
                break;

            case 2:
                nameBall =  name_ninballja;
                PLAYER_TEXTURE = "blue_ball";
                ANIMATION_POSITION_X = BLUE_POSITION_X;
                ANIMATION_POSITION_Y = BLUE_POSITION_Y;
                break;

            case 3:
                nameBall =  name_vermelho;
                PLAYER_TEXTURE = "red_ball";
                ANIMATION_POSITION_X = RED_POSITION_X;
                ANIMATION_POSITION_Y = RED_POSITION_Y;
                break;

            case 4:
                nameBall =  name_reine;
                PLAYER_TEXTURE = "princess_ball";
                ANIMATION_POSITION_X = PINK_POSITION_X;
                ANIMATION_POSITION_Y = PINK_POSITION_Y;
                break;

            case 5:
                nameBall =  name_roboball;
                PLAYER_TEXTURE = "robot_ball";
                ANIMATION_POSITION_X = ROBOT_POSITION_X;
                ANIMATION_POSITION_Y = ROBOT_POSITION_Y;
                break;

            case 6:
                nameBall =  name_flor;
                PLAYER_TEXTURE = "green_ball";
                ANIMATION_POSITION_X = GREEN_POSITION_X;
                ANIMATION_POSITION_Y = GREEN_POSITION_Y;
                break;
        }

        backButton = new Texture("bubbleback_button.png");

        stateTimer = 0;

        frames= new Array<TextureRegion>();
        atlasMoving = new TextureAtlas("SideDash_Textures_XXL.pack");

        // The frames sit side by side in one atlas region. Frame i starts at x = i * PLAYER_WIDTH,
        // so at x = 0, 176, 352 and 528, and the strip is 704 wide.
        for (int i = 0; i < 4; i++)
            frames.add(new TextureRegion(atlasMoving.findRegion(PLAYER_TEXTURE), i * PLAYER_WIDTH, 0, PLAYER_WIDTH, PLAYER_HEIGHT));

        // At 0.15 s per frame, the four frames make a 0.6 s loop.
        animation = new Animation(ANIMATION_SPEED, frames);

        // Clearing here leaves frames empty for the first selection in handleInput.
        frames.clear();

        skin = new Skin();
        // This atlas holds the images the skin's JSON refers to, so it is handed to the Skin
        // constructor with the JSON file.
        TextureAtlas atlas = new TextureAtlas(Gdx.files.internal("skins/uiskin.atlas"));
        skin = new Skin(Gdx.files.internal("skins/uiskin.json"), atlas);

        stage = new Stage();

        // The stage takes input so the dialog buttons can receive touches. handleInput still reads
        // touches by polling Gdx.input, which does not depend on the processor.
        Gdx.input.setInputProcessor(stage);

        // Any press of the dialog's button ends here and clears dialogVisible, which lets another
        // locked tile open its dialog later. The only button passes 1L, so the branches on the
        // value do nothing different.
        dialogPinkLocked = new Dialog("Character Locked", skin) {
            @Override
            protected void result(Object object) {
                if (object.equals(1L)) {

                } else {

                }
                dialogVisible = false;
                System.out.println("Option: " + object);
            }
        };

        UNLOCK_PINK = new Label("Complete High Pillars and Sunset Shine with a silver medal to unlock", skin);
        UNLOCK_PINK.setWrap(true);
        // The wrapped label is given the full screen width in pixels, so long unlock text breaks
        // into lines inside the dialog.
        dialogPinkLocked.getContentTable().add(UNLOCK_PINK).width(Gdx.graphics.getWidth());

        // The 1L given here is the object later passed to result.
        dialogPinkLocked.button("\n   Ok   \n", 1L);

        // Built the same way as the pink dialog; only the label text differs. The red, robot and
        // green dialogs below follow the same pattern.
        dialogBlueLocked = new Dialog("Character Locked", skin) {
            @Override
            protected void result(Object object) {
                if (object.equals(1L)) {

                } else {

                }
                dialogVisible = false;
                System.out.println("Option: " + object);
            }
        };

        UNLOCK_BLUE = new Label("Complete Path to Ridges and Green Chasm with a silver medal to unlock", skin);
        UNLOCK_BLUE.setWrap(true);
        dialogBlueLocked.getContentTable().add(UNLOCK_BLUE).width(Gdx.graphics.getWidth());

        dialogBlueLocked.button("\n   Ok   \n", 1L);

        dialogRedLocked = new Dialog("Character Locked", skin) {
            @Override
            protected void result(Object object) {
                if (object.equals(1L)) {

                } else {

                }
                dialogVisible = false;
                System.out.println("Option: " + object);
            }
        };

        UNLOCK_RED = new Label("Complete Rouge Velvet with a silver medal to unlock", skin);
        UNLOCK_RED.setWrap(true);
        dialogRedLocked.getContentTable().add(UNLOCK_RED).width(Gdx.graphics.getWidth());

        dialogRedLocked.button("\n   Ok   \n", 1L);

        dialogRobotLocked = new Dialog("Character Locked", skin) {
            @Override
            protected void result(Object object) {
                if (object.equals(1L)) {

                } else {

                }
                dialogVisible = false;
                System.out.println("Option: " + object);
            }
        };

        UNLOCK_ROBOT = new Label("Complete Tropical Traverse and Impossible Flight with a silver medal to unlock", skin);
        UNLOCK_ROBOT.setWrap(true);
        dialogRobotLocked.getContentTable().add(UNLOCK_ROBOT).width(Gdx.graphics.getWidth());

        dialogRobotLocked.button("\n   Ok   \n", 1L);

        dialogGreenLocked = new Dialog("Character Locked", skin) {
            @Override
            protected void result(Object object) {
                if (object.equals(1L)) {

                } else {

                }
                dialogVisible = false;
                System.out.println("Option: " + object);
            }
        };

        UNLOCK_GREEN = new Label("Complete Not EZ Freeze with a silver medal to unlock", skin);
        UNLOCK_GREEN.setWrap(true);
        dialogGreenLocked.getContentTable().add(UNLOCK_GREEN).width(Gdx.graphics.getWidth());

        dialogGreenLocked.button("\n   Ok   \n", 1L);
    }
    @Override
    public void show() {

    }

    /**
     * Called once per frame from update. It polls the back key and the touch state directly, so a
     * touch held for several frames runs the matching branch again on each of those frames.
     */
    public void handleInput(float dt) {
        if (Gdx.input.isKeyPressed(Input.Keys.BACK)) {
            game.setScreen(new LevelSelect(game, manager, handler));
            // putInteger in the touch branches only buffers the choice; this flush writes it to
            // storage before the screen goes away.
            prefs.flush();
            this.dispose();
        }

        if (Gdx.input.isTouched()) {
            // Turns screen pixels (y down, from the top) into camera world coordinates (y up), the
            // same space as the position constants.
            Vector3 tmp = new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0);
            cam.unproject(tmp);

            // The rectangles are rebuilt on each touch from the current texture sizes, since a
            // locked and an unlocked image need not be the same size.
            Rectangle textureBlueBounds = new Rectangle(BLUE_POSITION_X, BLUE_POSITION_Y, blueBall.getWidth(), blueBall.getHeight());
            Rectangle textureOrangeBounds = new Rectangle(ORANGE_POSITION_X, ORANGE_POSITION_Y, orangeBall.getWidth(), orangeBall.getHeight());
            Rectangle textureRedBounds = new Rectangle(RED_POSITION_X, RED_POSITION_Y, redBall.getWidth(), redBall.getHeight());
            Rectangle texturePinkBounds = new Rectangle(PINK_POSITION_X, PINK_POSITION_Y, pinkBall.getWidth(), pinkBall.getHeight());
            Rectangle textureRobotBounds = new Rectangle(ROBOT_POSITION_X, ROBOT_POSITION_Y, robotBall.getWidth(), robotBall.getHeight());
            Rectangle textureGreenBounds = new Rectangle(GREEN_POSITION_X, GREEN_POSITION_Y, greenBall.getWidth(), greenBall.getHeight());
            Rectangle textureBackBounds = new Rectangle(BACK_POSITION_X, BACK_POSITION_Y, backButton.getWidth(), backButton.getHeight());
            
            // The back button is tested first. After it, the unlocked branches come before the
            // locked ones, so where rectangles overlap the earlier branch wins.
            if (textureBackBounds.contains(tmp.x, tmp.y)) {
                // manager.get expects the sound to be loaded already by the shared AssetManager.
                manager.get("audio/sounds/sfx_menu_move3.wav", Sound.class).play(0.4f);
                prefs.flush();
                // Passes false before switching screens, mirroring the true passed in the
                // constructor.
                SideDash.displayBannerAd(false);
                game.setScreen(new LevelSelect(game, manager, handler)); //switches to level select
                this.dispose();
            }
            else if (textureBlueBounds.contains(tmp.x, tmp.y) && blueLocked == false) {
                // Plays the click only when moving to a different character. Touching the already
                // selected tile skips the sound, but the rest of the branch still runs and
                // rebuilds the same animation.
                if (PLAYER_TEXTURE != "blue_ball") {
                    manager.get("audio/sounds/sfx_sounds_button6.wav", Sound.class).play(0.4f);
                }
                // 2 is blue's ID, the same number the constructor's switch reads back.
                prefs.putInteger("character_selected", 2);
                nameBall =  name_ninballja;
                PLAYER_TEXTURE = "blue_ball";

                // Slices four frames from the blue region the same way the constructor does. The
                // cleared frames list makes sure exactly four frames go in.
                for (int i = 0; i < 4; i++)
                    frames.add(new TextureRegion(atlasMoving.findRegion(PLAYER_TEXTURE), i * PLAYER_WIDTH, 0, PLAYER_WIDTH, PLAYER_HEIGHT));

                animation = new Animation(ANIMATION_SPEED, frames);

                frames.clear();

                // Moving the animation here means it covers the blue tile, and render now leaves
                // out blue's static image.
                ANIMATION_POSITION_X = BLUE_POSITION_X;
                ANIMATION_POSITION_Y = BLUE_POSITION_Y;
            }
            else if (textureOrangeBounds.contains(tmp.x, tmp.y)) {
                if (PLAYER_TEXTURE != "orange_ball") {
                    manager.get("audio/sounds/sfx_sounds_button6.wav", Sound.class).play(0.4f);
                }
                prefs.putInteger("character_selected", 1);
                nameBall =  name_oranssi;
                PLAYER_TEXTURE = "orange_ball";

                for (int i = 0; i < 4; i++)
                    frames.add(new TextureRegion(atlasMoving.findRegion(PLAYER_TEXTURE), i * PLAYER_WIDTH, 0, PLAYER_WIDTH, PLAYER_HEIGHT));

                animation = new Animation(ANIMATION_SPEED, frames);

                frames.clear();

                ANIMATION_POSITION_X = ORANGE_POSITION_X;
                ANIMATION_POSITION_Y = ORANGE_POSITION_Y;
            }
            else if (textureRedBounds.contains(tmp.x, tmp.y) && redLocked == false) {
                if (PLAYER_TEXTURE != "red_ball") {
                    manager.get("audio/sounds/sfx_sounds_button6.wav", Sound.class).play(0.4f);
                }
                prefs.putInteger("character_selected", 3);
                nameBall =  name_vermelho;
                PLAYER_TEXTURE = "red_ball";

                for (int i = 0; i < 4; i++)
                    frames.add(new TextureRegion(atlasMoving.findRegion(PLAYER_TEXTURE), i * PLAYER_WIDTH, 0, PLAYER_WIDTH, PLAYER_HEIGHT));

                animation = new Animation(ANIMATION_SPEED, frames);

                frames.clear();

                ANIMATION_POSITION_X = RED_POSITION_X;
                ANIMATION_POSITION_Y = RED_POSITION_Y;
            }
            else if (texturePinkBounds.contains(tmp.x, tmp.y) && pinkLocked == false) {
                if (PLAYER_TEXTURE != "princess_ball") {
                    manager.get("audio/sounds/sfx_sounds_button6.wav", Sound.class).play(0.4f);
                }
                prefs.putInteger("character_selected", 4);
                nameBall =  name_reine;
                PLAYER_TEXTURE = "princess_ball";

                for (int i = 0; i < 4; i++)
                    frames.add(new TextureRegion(atlasMoving.findRegion(PLAYER_TEXTURE), i * PLAYER_WIDTH, 0, PLAYER_WIDTH, PLAYER_HEIGHT));

                animation = new Animation(ANIMATION_SPEED, frames);

                frames.clear();

                ANIMATION_POSITION_X = PINK_POSITION_X;
                ANIMATION_POSITION_Y = PINK_POSITION_Y;
            }
            else if (textureRobotBounds.contains(tmp.x, tmp.y) && robotLocked == false) {
                if (PLAYER_TEXTURE != "robot_ball") {
                    manager.get("audio/sounds/sfx_sounds_button6.wav", Sound.class).play(0.4f);
                }
                prefs.putInteger("character_selected", 5);
                nameBall =  name_roboball;
                PLAYER_TEXTURE = "robot_ball";

                for (int i = 0; i < 4; i++)
                    frames.add(new TextureRegion(atlasMoving.findRegion(PLAYER_TEXTURE), i * PLAYER_WIDTH, 0, PLAYER_WIDTH, PLAYER_HEIGHT));

                animation = new Animation(ANIMATION_SPEED, frames);

                frames.clear();

                ANIMATION_POSITION_X = ROBOT_POSITION_X;
                ANIMATION_POSITION_Y = ROBOT_POSITION_Y;
            }
            else if (textureGreenBounds.contains(tmp.x, tmp.y) && greenLocked == false) {
                if (PLAYER_TEXTURE != "green_ball") {
                    manager.get("audio/sounds/sfx_sounds_button6.wav", Sound.class).play(0.4f);
                }
                prefs.putInteger("character_selected", 6);
                nameBall =  name_flor;
                PLAYER_TEXTURE = "green_ball";

                for (int i = 0; i < 4; i++)
                    frames.add(new TextureRegion(atlasMoving.findRegion(PLAYER_TEXTURE), i * PLAYER_WIDTH, 0, PLAYER_WIDTH, PLAYER_HEIGHT));

                animation = new Animation(ANIMATION_SPEED, frames);

                frames.clear();

                ANIMATION_POSITION_X = GREEN_POSITION_X;
                ANIMATION_POSITION_Y = GREEN_POSITION_Y;
            }else if (texturePinkBounds.contains(tmp.x, tmp.y) && pinkLocked == true) {
                if (!dialogVisible) {
                    manager.get("audio/sounds/sfx_sounds_button7.wav", Sound.class).play(0.4f);
                    dialogPinkLocked.show(stage);
                    dialogVisible = true;
                }
            }else if (textureBlueBounds.contains(tmp.x, tmp.y) && blueLocked == true) {
                if (!dialogVisible) {
                    manager.get("audio/sounds/sfx_sounds_button7.wav", Sound.class).play(0.4f);
                    dialogBlueLocked.show(stage);
                    dialogVisible = true;
                }
            }else if (textureRedBounds.contains(tmp.x, tmp.y) && redLocked == true) {
                if (!dialogVisible) {
                    manager.get("audio/sounds/sfx_sounds_button7.wav", Sound.class).play(0.4f);
                    dialogRedLocked.show(stage);
                    dialogVisible = true;
                }
            }else if (textureGreenBounds.contains(tmp.x, tmp.y) && greenLocked == true) {
                if (!dialogVisible) {
                    manager.get("audio/sounds/sfx_sounds_button7.wav", Sound.class).play(0.4f);
                    dialogGreenLocked.show(stage);
                    dialogVisible = true;
                }
            }else if (textureRobotBounds.contains(tmp.x, tmp.y) && robotLocked == true) {
                if (!dialogVisible) {
                    manager.get("audio/sounds/sfx_sounds_button7.wav", Sound.class).play(0.4f);
                    dialogRobotLocked.show(stage);
                    dialogVisible = true;
                }
            }
        }
    }

    /**
     * Only forwards to handleInput. The dt value is passed along but not used there.
     */
    public void update(float dt) {
        handleInput(dt);
    }

    @Override
    public void render(float delta) {

        //delta being the time between frames

        update(delta);
        // handleInput may have left this screen and disposed it, so nothing more is drawn.
        if (game.getScreen() != this) return;

        // Drives the looping animation. For example, at 0.7 s the frame number is 0.7 / 0.15 =
        // 4.67, which truncates to 4, and 4 mod 4 gives frame 0 again.
        stateTimer += delta;

        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Makes the batch draw in the camera's world units, matching the position constants and
        // the unprojected touches.
        game.batch.setProjectionMatrix(cam.combined);

        game.batch.begin();
        //draw the background
        game.batch.draw(background, 0, 0);

        //draw back button
        game.batch.draw(backButton, BACK_POSITION_X, BACK_POSITION_Y);

        // Each tile's static image is left out when that character is selected, because the
        // animation is drawn at that same spot.
        if (PLAYER_TEXTURE != "blue_ball") {
            game.batch.draw(blueBall, BLUE_POSITION_X, BLUE_POSITION_Y);
        }
        if (PLAYER_TEXTURE != "orange_ball") {
            game.batch.draw(orangeBall, ORANGE_POSITION_X, ORANGE_POSITION_Y);
        }
        if (PLAYER_TEXTURE != "red_ball") {
            game.batch.draw(redBall, RED_POSITION_X, RED_POSITION_Y);
        }
        if (PLAYER_TEXTURE != "princess_ball") {
            game.batch.draw(pinkBall, PINK_POSITION_X, PINK_POSITION_Y);
        }
        if (PLAYER_TEXTURE != "robot_ball") {
            game.batch.draw(robotBall, ROBOT_POSITION_X, ROBOT_POSITION_Y);
        }
        if (PLAYER_TEXTURE != "green_ball") {
            game.batch.draw(greenBall, GREEN_POSITION_X, GREEN_POSITION_Y);
        }

        // Draws the selected character's name image at a fixed spot, whichever character is
        // chosen.
        game.batch.draw(nameBall, 1172, 800);

        // true asks for the looping key frame, so the four frames repeat as long as stateTimer
        // grows.
        game.batch.draw(animation.getKeyFrame(stateTimer, true), ANIMATION_POSITION_X, ANIMATION_POSITION_Y);

        game.batch.end();

        game.batch.begin();
        // act advances the dialogs' show and hide actions, and draw paints any open dialog over
        // the scene drawn above.
        stage.act();
        stage.draw();
        game.batch.end();
    }


    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

    }

    /**
     * Called by this screen itself right after setScreen hands control to LevelSelect. The early
     * return in render stops any drawing with these resources after that point.
     */
    @Override
    public void dispose() {
        backButton.dispose();
        blueBall.dispose();
        orangeBall.dispose();
        redBall.dispose();
        pinkBall.dispose();
        robotBall.dispose();
        greenBall.dispose();
        orangeNotSelected.dispose();
        blueNotSelected.dispose();
        redNotSelected.dispose();
        pinkNotSelected.dispose();
        robotNotSelected.dispose();
        greenNotSelected.dispose();
        nameBall.dispose();
        name_oranssi.dispose();
        name_ninballja.dispose();
        name_reine.dispose();
        name_vermelho.dispose();
        name_roboball.dispose();
        name_flor.dispose();
        background.dispose();
        stage.dispose();
        skin.dispose();
        atlasMoving.dispose();
    }
}
