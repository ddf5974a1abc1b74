/*
 * Runs one playable level of the side-scroller. The constructor picks the music, Tiled map and
 * movement speeds from levelSelected, builds the Box2D world and its bodies, and loads the
 * pause-menu, win-screen and dialog assets. Each frame, render advances the game through update
 * (input, physics, player, enemies, HUD, camera) unless the game is paused or won. It then draws
 * the map and sprites, overlays the pause menu, checks for a game over or a win, and draws the HUD
 * and dialog stage. Coins, score, completion, tries, sound and power-ups persist in Preferences,
 * and every exit calls game.setScreen and then dispose.
 */
package com.obdavex.sidedash.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.obdavex.sidedash.AdHandler;
import com.obdavex.sidedash.Scenes.Hud;
import com.obdavex.sidedash.SideDash;
import com.obdavex.sidedash.Sprites.Enemy;
import com.obdavex.sidedash.Sprites.Player;
import com.obdavex.sidedash.Tools.B2WorldCreator;
import com.obdavex.sidedash.Tools.WorldContactListener;

public class PlayScreen implements Screen {
    // Essentials
    private SideDash game;
    private AssetManager manager;
    private int levelSelected;
    private AdHandler handler;
    /**
     * True once the pause-in sound has played for the current pause. render sets it so that sound
     * plays only once, and Resume plays the pause-out sound and clears it.
     */
    private boolean pauseSound;
    // Pause textures
    private Texture pause;
    private Texture resumeButton;
    private Texture exitButton;
    private Texture soundONButton;
    private Texture soundOFFButton;
    private Texture refreshButton;
    private Texture menuButton;
    /**
     * Each power-up icon comes in three textures: plain when its stored count is above zero,
     * LOCKED when the count is zero, and ACTIVATED when its flag is set. render picks one per icon
     * while paused.
     */
    private Texture powerup_fly;
    private Texture powerup_time;
    private Texture powerup_spikes;
    private Texture powerup_fly_LOCKED;
    private Texture powerup_time_LOCKED;
    private Texture powerup_spikes_LOCKED;
    private Texture powerup_fly_ACTIVATED;
    private Texture powerup_time_ACTIVATED;
    private Texture powerup_spikes_ACTIVATED;
    // Texture Atlas
    private TextureAtlas atlas;
    // Basic
    private Hud hud;
    /**
     * World-unit camera. Its x follows the player in update, and every pause and win button is
     * placed relative to gameCam.position.x, so the buttons move with the view.
     */
    private OrthographicCamera gameCam;
    private Viewport gamePort;
    private TmxMapLoader mapLoader;
    private Preferences prefs;
    /**
     * Mirrors the "music_sound" preference. The pause menu's sound button flips both together and
     * picks the ON or OFF icon from this value.
     */
    private boolean musicON;
    // Tiled map variables
    private TiledMap map;
    private OrthogonalTiledMapRenderer renderer;
    // Box2d variables
    private World world;
    private Box2DDebugRenderer b2dr;
    // Sprites
    private Player player;
    // Sprite controls
    private float walkingVX;
    private float walkingVY;
    private float walkingVX_MAX;
    private float flyingVX;
    private float flyingVy;
    private float flyingVX_MAX;
    private float flyingVy_MAX;
    // Custom world factory
    private B2WorldCreator creator;
    // PowerUp time
    public float world_update_step; // default = 0.016666668 sec
    // Custom Dialog (pop-up message)
    private Skin skin;
    private Stage stagePlay;
    /**
     * Pop-ups shown on stagePlay when a power-up button is pressed while that power-up is already
     * active, or when none of it is left.
     */
    Dialog dialogPUActived;
    Dialog dialogOutOfPU;
    // Level music
    private Music music;
    // Win coins
    private int coins_obtained;
    private float walkingVY_MAX;
    // Static pause flag
    public static boolean PAUSED;
    // Level Stage Lengths
    private static final int STAGE1_LENGTH = 5696;
    private static final int STAGE2_LENGTH = 7680;
    private static final int STAGE3_LENGTH = 7680;
    private static final int STAGE4_LENGTH = 7680;
    private static final int STAGE5_LENGTH = 4224;
    private static final int STAGE6_LENGTH = 7680;
    private static final int STAGE7_LENGTH = 7680;
    private static final int STAGE8_LENGTH = 7680;
    // Score_Coins string
    private final String COINS = "coins";

    /**
     * Builds the whole level from levelSelected (1 to 8, matching the switch cases) and resets the
     * static PAUSED flag, so a fresh screen always starts unpaused.
     */
    public PlayScreen(SideDash game, AssetManager manager, int levelSelected, AdHandler handler) {
        // Get game reference
        this.game = game;
        this.manager = manager;
        this.levelSelected = levelSelected;
        this.handler = handler;

        // The pause-in sound has not played yet for this screen.
        pauseSound = false;

        // Clear the input multiplexer (pause input)
        Gdx.input.setInputProcessor(new InputMultiplexer());

        // Load pause textures
        pause = new Texture("pause_ribbon2.png");
        resumeButton = new Texture("resumeButton.png");
        exitButton = new Texture("exitButton.png");
        soundONButton = new Texture("soundONButton.png");
        soundOFFButton = new Texture("soundOFFButton.png");
        refreshButton = new Texture("refreshButton.png");
        menuButton = new Texture("menu_button.png");
        powerup_fly = new Texture("powerup_fly_small.png");
        powerup_time = new Texture("powerup_time_small.png");
        powerup_spikes = new Texture("powerup_spikes_small.png");
        powerup_fly_LOCKED = new Texture("powerup_fly_small_LOCKED.png");
        powerup_time_LOCKED = new Texture("powerup_time_small_LOCKED.png");
        powerup_spikes_LOCKED = new Texture("powerup_spikes_small_LOCKED.png");
        powerup_fly_ACTIVATED = new Texture("powerup_fly_small_ACTIVATED.png");
        powerup_time_ACTIVATED = new Texture("powerup_time_small_ACTIVATED.png");
        powerup_spikes_ACTIVATED = new Texture("powerup_spikes_small_ACTIVATED.png");
        // Create the Texture Atlas
        atlas = new TextureAtlas("SideDash_Textures.pack");
        // Create cam used to follow the player along the screen
        hud = new Hud(game.batch);
        gameCam = new OrthographicCamera();
        // Create the gamePort (viewport) that stretches to fill the screen
        gamePort = new StretchViewport(SideDash.V_WIDTH / SideDash.PPM, SideDash.V_HEIGHT / SideDash.PPM, gameCam);
        gameCam.position.set(gamePort.getWorldWidth() / 2, gamePort.getWorldHeight() / 2, 0);
        // Load the tiled map
        mapLoader = new TmxMapLoader();
        // Keys read here include music_sound and powerUpTime_activated. The level later writes
        // coins, score, completion and tries under other keys of the same preferences file.
        prefs = Gdx.app.getPreferences(SideDash.PREFERENCES);
        musicON = prefs.getBoolean("music_sound", true);

        // Each case takes its looping track from the AssetManager, which must already have loaded
        // it, and loads the Tiled map and sets the movement speeds. For example, level 4 sets
        // flyingVX to 1.0 where levels 1 to 3 use 0.5, and level 8 lowers flyingVX_MAX to 1.0.
        switch (this.levelSelected) {
            case 1:
                music = this.manager.get("audio/music/enchanted tiki 86.mp3", Music.class);
                music.setLooping(true);
                if(musicON) music.play();
                this.map = mapLoader.load("levels/High_Pillars.tmx");
                walkingVX = 0.1f;
                walkingVY = 2.6f;
                walkingVX_MAX = 0.9f;
                flyingVX = 0.5f;
                flyingVy = 0.6f;
                flyingVX_MAX = 1.5f;
                flyingVy_MAX = 1.0f;
                break;
            case 2:
                music = this.manager.get("audio/music/Green Hills.mp3", Music.class);
                music.setLooping(true);
                if(musicON) music.play();
                this.map = mapLoader.load("levels/Sunset_Shine.tmx");
                walkingVX = 0.1f;
                walkingVY = 2.6f;
                walkingVX_MAX = 1.5f;
                flyingVX = 0.5f;
                flyingVy = 0.6f;
                flyingVX_MAX = 1.5f;
                flyingVy_MAX = 1.0f;
                break;
            case 3:
                music = this.manager.get("audio/music/Juhani Junkala [Retro Game Music Pack] Ending.mp3", Music.class);
                music.setLooping(true);
                if(musicON) music.play();
                this.map = mapLoader.load("levels/Green_Chasm.tmx");
                walkingVX = 0.1f;
                walkingVY = 2.6f;
                walkingVX_MAX = 1.5f;
                flyingVX = 0.5f;
                flyingVy = 0.6f;
                flyingVX_MAX = 1.5f;
                flyingVy_MAX = 1.0f;
                break;
            case 4:
                music = this.manager.get("audio/music/Juhani Junkala [Retro Game Music Pack] Level 3.mp3", Music.class);
                music.setLooping(true);
                // Levels 4 and 6 lower the volume to half, and only when music is switched on.
                if(musicON) {
                    music.setVolume(0.5f);
                    music.play();
                }
                this.map = mapLoader.load("levels/Rouge_Velvet.tmx");
                walkingVX = 0.1f;
                walkingVY = 2.6f;
                walkingVX_MAX = 1.5f;
                flyingVX = 1.0f;
                flyingVy = 0.6f;
                flyingVX_MAX = 1.5f;
                flyingVy_MAX = 1.0f;
                break;
            case 5:
                music = this.manager.get("audio/music/DST-TowerDefenseTheme.mp3", Music.class);
                music.setLooping(true);
                if(musicON) music.play();
                this.map = mapLoader.load("levels/Impossible_Flight.tmx");
                walkingVX = 0.1f;
                walkingVY = 2.6f;
                walkingVX_MAX = 1.5f;
                flyingVX = 1.0f;
                flyingVy = 0.6f;
                flyingVX_MAX = 1.5f;
                flyingVy_MAX = 1.0f;
                break;
            case 6:
                music = this.manager.get("audio/music/Juhani Junkala [Retro Game Music Pack] Level 1.mp3", Music.class);
                music.setLooping(true);
                if(musicON) {
                    music.setVolume(0.5f);
                    music.play();
                }
                this.map = mapLoader.load("levels/Tropical_Traverse.tmx");
                walkingVX = 0.1f;
                walkingVY = 2.6f;
                walkingVX_MAX = 1.5f;
                flyingVX = 1.0f;
                flyingVy = 0.6f;
                flyingVX_MAX = 1.5f;
                flyingVy_MAX = 1.0f;
                break;
            case 7:
                music = this.manager.get("audio/music/Eye of the Storm.mp3", Music.class);
                music.setLooping(true);
                if(musicON) music.play();
                this.map = mapLoader.load("levels/Path_to_Ridges.tmx");
                walkingVX = 0.1f;
                walkingVY = 2.6f;
                walkingVX_MAX = 1.5f;
                flyingVX = 1.0f;
                flyingVy = 0.6f;
                flyingVX_MAX = 1.5f;
                flyingVy_MAX = 1.0f;
                break;
            case 8:
                music = this.manager.get("audio/music/Juhani Junkala [Retro Game Music Pack] Level 2.mp3", Music.class);
                music.setLooping(true);
                // Level 8 sets its volume to 0.2 right after playback starts.
                if(musicON) {
                    music.play();
                    music.setVolume(0.2f);
                }
                this.map = mapLoader.load("levels/Not_EZ_Freeze.tmx");
                walkingVX = 0.1f;
                walkingVY = 2.6f;
                walkingVX_MAX = 1.5f;
                flyingVX = 0.7f;
                flyingVy = 0.6f;
                flyingVX_MAX = 1.0f;
                flyingVy_MAX = 1.0f;
                break;
        }

        // SideDash.PPM map pixels make one world unit. Every texture size and stage length divided
        // by SideDash.PPM in this class uses the same scale.
        renderer = new OrthogonalTiledMapRenderer(map, 1 / SideDash.PPM);
        gameCam.position.set(gamePort.getWorldWidth() / 2, gamePort.getWorldHeight() / 2, 0);
        // Create the box2d world (with gravity, bodies may sleep)
        world = new World(new Vector2(0, -9.81f), true);
        b2dr = new Box2DDebugRenderer();
        //Create sprites
        player = new Player(this);
        // Create world objects (in the Tiled map) from the custom class
        creator = new B2WorldCreator(this, manager);
        // Allow different objects to collide and respond to each other (in the world)
        world.setContactListener(new WorldContactListener());
        // PAUSED == false -> Game is playing
        PAUSED = false;
        // An active time power-up slows down the physics step
        if (prefs.getBoolean("powerUpTime_activated", false)) {
            // This is about one third of the default step (3 x 0.0055555557 is about 0.016666668).
            // update steps the world by this fixed amount once per frame, so with the time
            // power-up active the physics advances a third as far per frame and the level plays in
            // slow motion.
            world_update_step = 0.0055555557f;
        } else {
            world_update_step = 0.016666668f;
        }

        // Custom Dialog (pop-up message)
        skin = new Skin();
        // This local atlas holds only the UI skin regions and shadows the field, so getAtlas keeps
        // returning the sprite pack loaded above.
        TextureAtlas atlas = new TextureAtlas(Gdx.files.internal("skins/uiskin.atlas"));
        skin = new Skin(Gdx.files.internal("skins/uiskin.json"), atlas);
        stagePlay = new Stage();

        // The empty result override leaves the Ok click to Dialog's default handling, which hides
        // the dialog after calling result.
        dialogPUActived = new Dialog("Power-up is already active", skin) {
            protected void result(Object object) {

            }
        };
        // 1L is the object result receives when Ok is pressed. The surrounding newlines and spaces
        // only enlarge the button.
        dialogPUActived.button("\n      Ok      \n", 1L);

        dialogOutOfPU = new Dialog("You're out of this power-up!", skin);
        dialogOutOfPU.text("Go to the bank to purchase more!");
        dialogOutOfPU.button("\n      Ok      \n", 1L);

        // Add the stage to the multiplexer
        InputMultiplexer inputMultiplexer = (InputMultiplexer) Gdx.input.getInputProcessor();
        // The cast holds only because the constructor installed a fresh InputMultiplexer at its
        // start. The identity contains check keeps the stage from being registered twice, and
        // registering it lets dialog buttons receive touches.
        if (!inputMultiplexer.getProcessors().contains(stagePlay, true)) {
            inputMultiplexer.addProcessor(stagePlay);
        }
    }

    /**
     * Player and B2WorldCreator are constructed after the map, world and atlas exist, so these
     * getters already return set values to anything given this screen.
     */
    public TiledMap getMap() {
        return map;
    }

    public World getWorld() {
        return world;
    }

    public TextureAtlas getAtlas() {
        return atlas;
    }

    /**
     * Returns the same AssetManager that holds the level's music and sound effects.
     */
    public AssetManager getMusicManager() {
        return manager;
    }

    @Override
    public void show() {

    }

    /**
     * Runs every unpaused frame through update, and on the win screen through render after
     * win_screen has set coins_obtained. In the win state it freezes the player and serves the two
     * win buttons. Otherwise it drives the player by state: a canon launch, flying thrust, or
     * automatic walking with a jump.
     */
    public void handleInput(float dt) {
        if (win()) {
            // Stop player from moving
            player.b2body.setLinearVelocity(0, 0);
            // Zeroing velocity each frame and nearly removing gravity keeps the player almost
            // still behind the win overlay, since the world is no longer stepped once win() is
            // true.
            player.b2body.setGravityScale(0.01f);

            if (Gdx.input.justTouched()) {

                // unproject turns screen pixels (y down) into world units (y up). The touch is
                // then tested against rectangles that use the same positions and sizes as the
                // win-screen draws in render.
                Vector3 touch = new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0);
                gameCam.unproject(touch);

                Rectangle textureMenuBounds = new Rectangle(gameCam.position.x + 0.5f, 0.575f, menuButton.getWidth() / SideDash.PPM, menuButton.getHeight() / SideDash.PPM);
                Rectangle textureRefreshBounds = new Rectangle(gameCam.position.x - 0.75f, 0.575f, refreshButton.getWidth() / SideDash.PPM, refreshButton.getHeight() / SideDash.PPM);


                if (textureRefreshBounds.contains(touch.x, touch.y)) {
                    // Stop sound
                    music.stop();

                    // Levels 5 to 8 are worth three times as much: two coins add 2 on level 3 but
                    // 6 on level 6. Any other level number adds nothing.
                    switch (levelSelected) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            prefs.putInteger("totalScore", prefs.getInteger("totalScore", 0)
                                    + coins_obtained * 1);
                            break;
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                            prefs.putInteger("totalScore", prefs.getInteger("totalScore", 0)
                                    + coins_obtained * 3);
                            break;
                    }

                    // Keeps the best coin count per level under keys such as "coins3"; a lower
                    // result never overwrites it.
                    if (prefs.getInteger(COINS + String.valueOf(levelSelected), 0) < coins_obtained) {
                        prefs.putInteger(COINS + String.valueOf(levelSelected), coins_obtained);
                    }

                    if (!prefs.getBoolean("level" + levelSelected + "_complete", false)) {
                        prefs.putBoolean("level" + levelSelected + "_complete", true);
                    }

                    // Three coins is the full set. The no-power-up award reads the activation
                    // flags before they are cleared below, so this check has to stay ahead of that
                    // reset.
                    if (coins_obtained == 3) {
                        prefs.putBoolean("all_coins" + levelSelected, true);
                        if (!prefs.getBoolean("powerUpFly_activated", false)
                                && !prefs.getBoolean("powerUpTime_activated", false)
                                && !prefs.getBoolean("powerUpSpikes_activated", false)) {
                            prefs.putBoolean("no_powerups_all_coins" + levelSelected, true);
                        }
                    }
                    // Power Ups = OFF
                    prefs.putBoolean("powerUpFly_activated", false);
                    prefs.putBoolean("powerUpTime_activated", false);
                    prefs.putBoolean("powerUpSpikes_activated", false);
                    // One flush writes the score, coins, completion and cleared power-up flags
                    // together before the screen changes.
                    prefs.flush();
                    // Display ad
                    SideDash.displayInterstitialAd(true);
                    // The replacement screen exists before this one is disposed. render checks
                    // game.getScreen() after batch.end and returns early, so disposed assets are
                    // not drawn.
                    game.setScreen(new PlayScreen(game, manager, levelSelected, handler));
                    dispose();
                } else if (textureMenuBounds.contains(touch.x, touch.y)) {
                    // Same bookkeeping as the refresh branch, except the player goes back to
                    // LevelSelect.
                    music.stop();

                    switch (levelSelected) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            prefs.putInteger("totalScore", prefs.getInteger("totalScore", 0)
                                    + coins_obtained * 1);
                            break;
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                            prefs.putInteger("totalScore", prefs.getInteger("totalScore", 0)
                                    + coins_obtained * 3);
                            break;
                    }

                    if (prefs.getInteger(COINS + String.valueOf(levelSelected), 0) < coins_obtained) {
                        prefs.putInteger(COINS + String.valueOf(levelSelected), coins_obtained);
                    }

                    if (!prefs.getBoolean("level" + levelSelected + "_complete", false)) {
                        prefs.putBoolean("level" + levelSelected + "_complete", true);
                    }

                    if (coins_obtained == 3) {
                        prefs.putBoolean("all_coins" + levelSelected, true);
                        if (!prefs.getBoolean("powerUpFly_activated", false)
                                && !prefs.getBoolean("powerUpTime_activated", false)
                                && !prefs.getBoolean("powerUpSpikes_activated", false)) {
                            prefs.putBoolean("no_powerups_all_coins" + levelSelected, true);
                        }
                    }
                    prefs.putBoolean("powerUpFly_activated", false);
                    prefs.putBoolean("powerUpTime_activated", false);
                    prefs.putBoolean("powerUpSpikes_activated", false);
                    prefs.flush();
                    // Display ad
                    SideDash.displayInterstitialAd(true);
                    game.setScreen(new LevelSelect(game, manager, handler));
                    dispose();
                }
            }

        } else {
            // Pause the game when the Back button is clicked (Android)
            if (Gdx.input.isKeyPressed(Input.Keys.BACK)) PAUSED = !PAUSED;
            // Control the player (movement, duh)
            if (player.getState() != Player.State.DEAD) {
                // In the canon the player waits at rest. A touch launches only while both velocity
                // components are exactly zero, so holding the touch cannot fire again once the
                // body is moving.
                if (player.getState() == Player.State.CANON) {
                    if ((Gdx.input.isTouched() && player.b2body.getLinearVelocity().y == 0) && player.b2body.getLinearVelocity().x == 0) {
                        player.b2body.applyLinearImpulse(new Vector2(2.5f, 4.1f), player.b2body.getWorldCenter(), true);
                        manager.get("audio/sounds/swosh-15.ogg", Sound.class).play();
                        player.notInCanon();
                    }
                } else if (player.getState() == Player.State.FLYING) {
                    // A touch resets upward speed to flyingVy while it is below flyingVy_MAX. With
                    // level 1 values (0.6 and 1.0), any touch while vy is under 1.0 sets vy to
                    // 0.6.
                    if (((Gdx.input.isKeyJustPressed(Input.Keys.UP)) || Gdx.input.isTouched())
                            && player.b2body.getLinearVelocity().y < flyingVy_MAX) {
                        player.b2body.setLinearVelocity(player.b2body.getLinearVelocity().x, flyingVy);
                    }
                    // Any horizontal speed at or below flyingVX_MAX is replaced by flyingVX. For
                    // example, level 1 holds the player at 0.5 units per second unless something
                    // pushes the body past 1.5.
                    if (player.b2body.getLinearVelocity().x <= flyingVX_MAX) {
                        player.b2body.setLinearVelocity(flyingVX, player.b2body.getLinearVelocity().y);
                    }
                } else {
                    // If the player is walking, make him move on its own
                    if (player.b2body.getLinearVelocity().x <= walkingVX_MAX) {
                        // Walking speed is pinned to walkingVX_MAX whenever it is at or below that
                        // value, so the player keeps running without input. Level 1 uses 0.9 and
                        // the other levels 1.5.
                        player.b2body.setLinearVelocity(walkingVX_MAX, player.b2body.getLinearVelocity().y);
                    }
                    // A jump sets vy to walkingVY (2.6) only when vy is exactly zero, as when the
                    // body rests on the ground. Holding the touch in mid-air therefore adds no
                    // height.
                    if (((Gdx.input.isKeyJustPressed(Input.Keys.UP)) || Gdx.input.isTouched())
                            && player.b2body.getLinearVelocity().y == 0) {
                        player.b2body.setLinearVelocity(player.b2body.getLinearVelocity().x, walkingVY);
                    }
                }
            }
        }
    }

    /**
     * Called from render inside the batch, and only while PAUSED. Touches are tested against
     * rectangles that repeat the draw positions in render, so moving a button means changing both
     * places. Exit and Restart replace and dispose this screen. The power-up buttons spend one
     * stored power-up and set its activation flag, which the pause icons then show.
     */
    public void handlePausedInput(float dt) {
        // Timer
        hud.updatePause(dt);
        // Click listener for the buttons in pause menu
        if (Gdx.input.justTouched()) {
            // Get the coordinates of the cursor/finger
            Vector3 touch = new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0);
            gameCam.unproject(touch);
            // Get texture bounds
            Rectangle textureResumeBounds = new Rectangle(gameCam.position.x - 1.12f, 0.82f,resumeButton.getWidth() / SideDash.PPM, resumeButton.getHeight() / SideDash.PPM);
            Rectangle textureExitBounds = new Rectangle(gameCam.position.x - 1.12f, 0.325f, exitButton.getWidth() / SideDash.PPM, exitButton.getHeight() / SideDash.PPM);
            Rectangle textureSoundBounds = new Rectangle(gameCam.position.x - 1.09f, 0.575f, soundONButton.getWidth() / SideDash.PPM, soundONButton.getHeight() / SideDash.PPM);
            Rectangle textureRefreshBounds = new Rectangle(gameCam.position.x - 0.5f, 0.575f, refreshButton.getWidth() / SideDash.PPM, refreshButton.getHeight() / SideDash.PPM);
            Rectangle textureFlyPowerBounds = new Rectangle(gameCam.position.x - 1.1f, 1.06f, powerup_fly.getWidth() / SideDash.PPM, powerup_fly.getHeight() / SideDash.PPM);
            Rectangle textureTimePowerBounds = new Rectangle(gameCam.position.x - 0.8f, 1.06f, powerup_time.getWidth() / SideDash.PPM, powerup_time.getHeight() / SideDash.PPM);
            Rectangle textureSpikesPowerBounds = new Rectangle(gameCam.position.x - 0.5f, 1.06f, powerup_spikes.getWidth() / SideDash.PPM, powerup_spikes.getHeight() / SideDash.PPM);
            // Check if any of the texture bounds were pressed
            if (textureResumeBounds.contains(touch.x, touch.y)) {
                //Resume
                PAUSED = !PAUSED;
                // Plays the pause-out sound only if the pause-in sound played, then clears the
                // flag so the next pause plays pause-in again.
                if (pauseSound) {
                    manager.get("audio/sounds/sfx_sounds_pause3_out.wav", Sound.class).play(0.5f);
                    pauseSound = !pauseSound;
                }
            } else if (textureExitBounds.contains(touch.x, touch.y)) {
                //Exit
                music.stop();
                // PowerUp_activated = false -> all Power ups OFF
                prefs.putBoolean("powerUpFly_activated", false);
                prefs.putBoolean("powerUpTime_activated", false);
                prefs.putBoolean("powerUpSpikes_activated", false);
                // Leaving mid-level ends any active power-ups, and the spent counts are not given
                // back.
                prefs.flush();
                // Hide adv banner
                SideDash.displayBannerAd(false);
                // Unlike restart and game over, leaving from the pause menu shows no interstitial
                // and does not count as a try.
                game.setScreen(new LevelSelect(game, manager, handler));
                dispose();
            } else if (textureSoundBounds.contains(touch.x, touch.y)) {
                //Start/Stop Music and Sound FX;
                if(musicON) {
                    music.stop();

                    musicON = !musicON;
                    prefs.putBoolean("music_sound",musicON);
                } else {
                    music.play();

                    musicON = !musicON;
                    prefs.putBoolean("music_sound", musicON);
                }
            } else if (textureRefreshBounds.contains(touch.x, touch.y)) {
                //Restart the level
                music.stop();
                // PowerUp_activated = false -> all Power ups OFF
                prefs.putBoolean("powerUpFly_activated", false);
                prefs.putBoolean("powerUpTime_activated", false);
                prefs.putBoolean("powerUpSpikes_activated", false);
                // tries counts restarts and deaths together. On reaching 3 an interstitial is
                // shown and the counter returns to 0: a stored 2 becomes 3, the ad shows, then 0
                // is stored.
                prefs.putInteger("tries", prefs.getInteger("tries", 0) + 1);
                if (prefs.getInteger("tries", 0) >= 3) {
                    SideDash.displayInterstitialAd(true);
                    prefs.putInteger("tries", 0);
                }
                prefs.flush();
                game.setScreen(new PlayScreen(game, manager, levelSelected, handler));
                dispose();
            } else if (textureFlyPowerBounds.contains(touch.x, touch.y)) {
                //Fly Power Up
                if (!prefs.getBoolean("powerUpFly_activated", false)) {
                    // A power-up is spent only when its stored count is above zero; a count of 2
                    // becomes 1 and the flag is set. At zero, or when it is already active,
                    // nothing is spent and a dialog explains why.
                    if (prefs.getInteger("powerUpFly", 0) > 0) {
                        prefs.putInteger("powerUpFly", prefs.getInteger("powerUpFly", 0) - 1);
                        // Power Ups = ON
                        prefs.putBoolean("powerUpFly_activated", true);
                        prefs.flush();
                        manager.get("audio/sounds/Rise03.mp3", Sound.class).play();
                    } else {
                        //Out of power-up
                        manager.get("audio/sounds/sfx_sounds_button7.wav", Sound.class).play(0.4f);
                        dialogOutOfPU.show(stagePlay);
                    }
                } else {//Active power-up
                    manager.get("audio/sounds/sfx_sounds_button7.wav", Sound.class).play(0.4f);
                    dialogPUActived.show(stagePlay);
                }
            } else if (textureTimePowerBounds.contains(touch.x, touch.y)) {
                //Time-Warp Powerup
                if (!prefs.getBoolean("powerUpTime_activated", false)) {
                    // Besides setting the flag, the time power-up changes world_update_step at
                    // once, so the slower physics applies as soon as the game resumes.
                    if (prefs.getInteger("powerUpTime", 0) > 0) {
                        prefs.putInteger("powerUpTime", prefs.getInteger("powerUpTime", 0) - 1);
                        // Power Ups = ON
                        prefs.putBoolean("powerUpTime_activated", true);
                        manager.get("audio/sounds/Rise03.mp3", Sound.class).play();
                        // Slow time to a slow-mo like level
                        world_update_step = 0.0055555557f;
                        prefs.flush();
                    } else {
                        //Out of power-up
                        manager.get("audio/sounds/sfx_sounds_button7.wav", Sound.class).play(0.4f);
                        dialogOutOfPU.show(stagePlay);
                    }
                } else {//Active power-up
                    manager.get("audio/sounds/sfx_sounds_button7.wav", Sound.class).play(0.4f);
                    dialogPUActived.show(stagePlay);
                }
            } else if (textureSpikesPowerBounds.contains(touch.x, touch.y)) {
                //Spikes Power Up
                if (!prefs.getBoolean("powerUpSpikes_activated", false)) {
                    // For spikes this class changes only the flag and the count, not any speed or
                    // physics step.
                    if (prefs.getInteger("powerUpSpikes", 0) > 0) {
                        prefs.putInteger("powerUpSpikes", prefs.getInteger("powerUpSpikes", 0) - 1);
                        // Power Ups = ON
                        prefs.putBoolean("powerUpSpikes_activated", true);
                        manager.get("audio/sounds/Rise03.mp3", Sound.class).play();
                        prefs.flush();
                    } else {
                        //Out of power-up
                        manager.get("audio/sounds/sfx_sounds_button7.wav", Sound.class).play(0.4f);
                        dialogOutOfPU.show(stagePlay);
                    }
                } else {//Active power-up
                    manager.get("audio/sounds/sfx_sounds_button7.wav", Sound.class).play(0.4f);
                    dialogPUActived.show(stagePlay);
                }
            }
        }
    }

    /**
     * Called from render only while the game is neither paused nor won. Order matters: input sets
     * velocities before the world step uses them, and the player, enemies, HUD and camera then
     * read the stepped positions.
     */
    public void update(float dt) {
        // Handle user input first
        handleInput(dt);

        // Uses the fixed world_update_step rather than dt. 6 and 2 are Box2D's velocity and
        // position solver iteration counts.
        world.step(world_update_step, 6, 2);
        // Update the player (X position, states, timers, etc.)
        player.update(dt);

        // Update each enemy (Box2D sets active if enemy is close enough)
        for (Enemy enemy : creator.getEnemies()) {
            enemy.update(dt);
            // An enemy's body becomes active once the enemy is less than 2.24 world units ahead of
            // the player, or anywhere behind. Nothing here deactivates it again.
            if (enemy.getX() < player.getX() + 2.24f) {
                // WakeUp enemy
                enemy.b2body.setActive(true);
            }
        }

        hud.update(dt);

        // Attach the game cam to the player.x once he passes half the viewport width and until the end of the level
        if (!(player.b2body.getPosition().x < gamePort.getWorldWidth() / 2)
                && !(player.b2body.getPosition().x > 36.8f)) {
            // The camera stays centred on the first half viewport, follows the player between half
            // a viewport width and x = 36.8, and beyond that stays where it last was instead of
            // snapping to a bound.
            gameCam.position.x = player.b2body.getPosition().x;
        }

        // The camera must be updated before renderer.setView so the map is drawn with this frame's
        // matrices.
        gameCam.update();
        renderer.setView(gameCam);
    }

    /**
     * Per-frame entry point that interleaves drawing and logic. The pause menu, game-over check
     * and win screen all run inside the batch, and any of them may switch screens and dispose this
     * one, which the getScreen check after batch.end guards.
     */
    @Override
    public void render(float delta) {
        // Separate our update logic from the render
        if (!PAUSED && !win()) {
            // While paused or won the world is not stepped, so bodies stay frozen behind the
            // menus.
            update(delta);
        }

        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Render the Tiled map
        renderer.render();

        // Render my game draw requests
        game.batch.setProjectionMatrix(gameCam.combined);
        // The batch uses the world camera here, so every draw below is in world units; a texture
        // PPM pixels wide is drawn one unit wide.
        game.batch.begin();
        player.draw(game.batch);
        // Enemies are hidden while the pause menu is open; the player stays visible.
        if (!PAUSED) {
            for (Enemy enemy : creator.getEnemies()) {
                enemy.draw(game.batch);
            }
        }
        if (PAUSED) {
            // render runs every frame while paused, so pauseSound limits the pause-in sound to the
            // first paused frame.
            if (!pauseSound) {
                manager.get("audio/sounds/sfx_sounds_pause3_in.wav", Sound.class).play(0.5f);
                pauseSound = !pauseSound;
            }
            // Display adv banner on pause
            SideDash.displayBannerAd(true);
            // These positions must match the rectangles in handlePausedInput, which runs at the
            // end of this block while the batch is still open.
            game.batch.draw(pause, gameCam.position.x - 1.25f, 0.16f, pause.getWidth() / SideDash.PPM, pause.getHeight() / SideDash.PPM);
            game.batch.draw(resumeButton, gameCam.position.x - 1.12f, 0.82f, resumeButton.getWidth() / SideDash.PPM, resumeButton.getHeight() / SideDash.PPM);
            game.batch.draw(exitButton, gameCam.position.x - 1.12f, 0.325f, exitButton.getWidth() / SideDash.PPM, exitButton.getHeight() / SideDash.PPM);
            game.batch.draw(refreshButton, gameCam.position.x - 0.5f, 0.575f, refreshButton.getWidth() / SideDash.PPM, refreshButton.getHeight() / SideDash.PPM);
            // Icon choice for each power-up: ACTIVATED if its flag is set, else the plain icon if
            // at least one is stored, else LOCKED.
            if (prefs.getBoolean("powerUpFly_activated", false)) {
                game.batch.draw(powerup_fly_ACTIVATED, gameCam.position.x - 1.1f, 1.06f, powerup_fly.getWidth() / SideDash.PPM, powerup_fly.getHeight() / SideDash.PPM);
            } else if (prefs.getInteger("powerUpFly", 0) > 0) {
                game.batch.draw(powerup_fly, gameCam.position.x - 1.1f, 1.06f, powerup_fly.getWidth() / SideDash.PPM, powerup_fly.getHeight() / SideDash.PPM);
            } else {
                game.batch.draw(powerup_fly_LOCKED, gameCam.position.x - 1.1f, 1.06f, powerup_fly_LOCKED.getWidth() / SideDash.PPM, powerup_fly_LOCKED.getHeight() / SideDash.PPM);
            }
            if (prefs.getBoolean("powerUpTime_activated", false)) {
                game.batch.draw(powerup_time_ACTIVATED, gameCam.position.x - 0.8f, 1.06f, powerup_time.getWidth() / SideDash.PPM, powerup_time.getHeight() / SideDash.PPM);
            } else if (prefs.getInteger("powerUpTime", 0) > 0) {
                game.batch.draw(powerup_time, gameCam.position.x - 0.8f, 1.06f, powerup_time.getWidth() / SideDash.PPM, powerup_time.getHeight() / SideDash.PPM);
            } else {
                game.batch.draw(powerup_time_LOCKED, gameCam.position.x - 0.8f, 1.06f, powerup_time_LOCKED.getWidth() / SideDash.PPM, powerup_time_LOCKED.getHeight() / SideDash.PPM);
            }
            if (prefs.getBoolean("powerUpSpikes_activated", false)) {
                game.batch.draw(powerup_spikes_ACTIVATED, gameCam.position.x - 0.5f, 1.06f, powerup_spikes.getWidth() / SideDash.PPM, powerup_spikes.getHeight() / SideDash.PPM);
            } else if (prefs.getInteger("powerUpSpikes", 0) > 0) {
                game.batch.draw(powerup_spikes, gameCam.position.x - 0.5f, 1.06f, powerup_spikes.getWidth() / SideDash.PPM, powerup_spikes.getHeight() / SideDash.PPM);
            } else {
                game.batch.draw(powerup_spikes_LOCKED, gameCam.position.x - 0.5f, 1.06f, powerup_spikes_LOCKED.getWidth() / SideDash.PPM, powerup_spikes_LOCKED.getHeight() / SideDash.PPM);
            }
            if(musicON) {
                game.batch.draw(soundONButton, gameCam.position.x - 1.09f, 0.575f, soundONButton.getWidth() / SideDash.PPM, soundONButton.getHeight() / SideDash.PPM);
            } else {
                game.batch.draw(soundOFFButton, gameCam.position.x - 1.09f, 0.575f, soundOFFButton.getWidth() / SideDash.PPM, soundOFFButton.getHeight() / SideDash.PPM);
            }

            // Input Buttons -------------------
            handlePausedInput(delta);
        } else {
            // Hide adv banner while playing
            SideDash.displayBannerAd(false);
        }

        // Check for gameOver conditions
        if (gameOver()) {
            // Stop sound
            music.stop();
            // A game over ends active power-ups and counts as a try, sharing the every-third-try
            // interstitial counter with the pause menu's restart. The level then restarts at once.
            prefs.putBoolean("powerUpFly_activated", false);
            prefs.putBoolean("powerUpTime_activated", false);
            prefs.putBoolean("powerUpSpikes_activated", false);
            prefs.putInteger("tries", prefs.getInteger("tries", 0) + 1);
            // Display ad every third try
            if (prefs.getInteger("tries", 0) >= 3) {
                SideDash.displayInterstitialAd(true);
                prefs.putInteger("tries", 0);
            }
            prefs.flush();
            game.setScreen(new PlayScreen(game, manager, levelSelected, handler));
            dispose();
        } else if (win()) {
            // Draw menu button + refresh button
            game.batch.draw(menuButton, gameCam.position.x + 0.5f, 0.575f, menuButton.getWidth() / SideDash.PPM, menuButton.getHeight() / SideDash.PPM);
            game.batch.draw(refreshButton, gameCam.position.x - 0.75f, 0.575f, refreshButton.getWidth() / SideDash.PPM, refreshButton.getHeight() / SideDash.PPM);
            // Display the number of coins (score) obtained on the win-screen
            win_screen();

            // The world is not stepped on the win screen, but the player still gets its per-frame
            // update, and handleInput serves the two buttons just drawn.
            player.update(delta);
            handleInput(delta);
        }
        game.batch.end();
        // A death, a win-screen button or the pause menu may have left this screen and disposed it.
        if (game.getScreen() != this) return;
        // Reached only while this screen is still current, so the HUD and dialog stage are never
        // drawn after dispose.
        hud.display_powerups();

        // We need to have our hud (scoreTimer) change orthographic cam, let's set the projection matrix to its cam
        game.batch.setProjectionMatrix(hud.stage.getCamera().combined);
        // Finally let's render the hud directly
        hud.stage.draw();

        // Draw the dialog stage
        game.batch.begin();
        // act advances the dialogs' show and hide actions before they are drawn.
        stagePlay.act();
        stagePlay.draw();
        game.batch.end();
    }

    @Override
    public void resize(int width, int height) {
        // Only the viewport size changes; the camera position set elsewhere is kept.
        gamePort.update(width, height);
        // Resize my viewport (and auto-resize my game to fit different sized screens)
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

    @Override
    public void dispose() {
        // Releases what this screen created. Music and sounds come from the shared AssetManager
        // and are left to it. Every exit path calls this right after setScreen.
        pause.dispose();
        resumeButton.dispose();
        exitButton.dispose();
        soundOFFButton.dispose();
        soundONButton.dispose();
        refreshButton.dispose();
        powerup_fly.dispose();
        powerup_time.dispose();
        powerup_spikes.dispose();
        powerup_fly_LOCKED.dispose();
        powerup_time_LOCKED.dispose();
        powerup_spikes_LOCKED.dispose();
        powerup_fly_ACTIVATED.dispose();
        powerup_time_ACTIVATED.dispose();
        powerup_spikes_ACTIVATED.dispose();
        map.dispose();
        renderer.dispose();
        world.dispose();
        b2dr.dispose();
        menuButton.dispose();
        stagePlay.dispose();
        skin.dispose();
        hud.dispose();
        atlas.dispose();
    }

    /**
     * Called every frame from render. While the player is dead it also refreshes the HUD's
     * completion percentage, so that figure is on screen during the death delay.
     */
    public boolean gameOver() {
        int stage_length = getStageLength();
        if (player.currentState == Player.State.DEAD) {
            // Converts x back to map pixels to compare it with the stage length. For a 4224-pixel
            // stage with the player at 2112 pixels: 4224 - 2112 = 2112, and 2112 / 4224 * 100 =
            // 50, so 50 percent is completed.
            float x_due_to_tiles = player.getX() * SideDash.PPM;
            float percent_not_completed = stage_length - x_due_to_tiles;
            int percent_completed = 100 - Math.round(percent_not_completed / stage_length * 100.0f);
            hud.display_percent(percent_completed);
        }

        // A game over needs the death state to have run past 7.0 on the state timer, or a fall
        // below y = -1, and it never applies once the level is won.
        return ((player.currentState == Player.State.DEAD && player.getStateTimer() > 7.0f) || (player.getY() < -1)) && !win();
    }

    /**
     * Evaluated several times per frame by render, handleInput and gameOver, and has no side
     * effects.
     */
    public boolean win() {
        int stage_length = getStageLength();
        // Integer stage length divided by SideDash.PPM, so 4224 gives 21.12 world units. The level
        // counts as won as soon as the player's x passes it.
        return player.getX() > stage_length / SideDash.PPM;
    }

    /**
     * Stage length in map pixels for levels 1 to 8. Any other level gives 0, which makes win()
     * true for any positive x.
     */
    public int getStageLength() {
        int stage_length = 0;
        switch (levelSelected) {
            case 1:
                stage_length = STAGE1_LENGTH;
                break;
            case 2:
                stage_length = STAGE2_LENGTH;
                break;
            case 3:
                stage_length = STAGE3_LENGTH;
                break;
            case 4:
                stage_length = STAGE4_LENGTH;
                break;
            case 5:
                stage_length = STAGE5_LENGTH;
                break;
            case 6:
                stage_length = STAGE6_LENGTH;
                break;
            case 7:
                stage_length = STAGE7_LENGTH;
                break;
            case 8:
                stage_length = STAGE8_LENGTH;
                break;
            default:
                break;
        }
        return stage_length;
    }

    /**
     * Converts the HUD score into coins for the win panel and the bookkeeping. It runs every frame
     * on the win screen, before handleInput reads coins_obtained.
     */
    public void win_screen() {
        // Get the number of coins the player collected
        switch (Hud.getScore()) {
            // Only exact scores count: 100, 200 and 300 give 1 to 3 coins, and anything else, such
            // as 0 or 150, gives 0.
            case 100:
                coins_obtained = 1;
                break;
            case 200:
                coins_obtained = 2;
                break;
            case 300:
                coins_obtained = 3;
                break;
            default:
                coins_obtained = 0;
                break;
        }
        // Draws the win panel for this level with the coin count just computed.
        hud.display_win(levelSelected, coins_obtained);
    }
}
