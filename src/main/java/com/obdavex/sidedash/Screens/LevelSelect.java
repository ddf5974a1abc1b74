/*
 * Shows a level picker screen where the player pages through levels 1 to 9 with arrow buttons,
 * sees the coins and medals saved in preferences for the shown level, and taps the level to start
 * a PlayScreen. The constructor loads the textures, builds the scene2d dialogs and gives input to
 * the stage; each render frame first runs handleInput, which polls touches against fixed
 * rectangles, then draws the page and the stage on top. Level 8 is gated on levels 1 to 7 being
 * complete and page 9 cannot be started, and a tap on a level while any power-up charge is left
 * asks through a dialog whether to spend one before goToLevel switches screens. Every branch that
 * switches screens calls dispose right after setScreen, so render checks the current screen before
 * drawing.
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
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.obdavex.sidedash.AdHandler;
import com.obdavex.sidedash.SideDash;

public class LevelSelect implements Screen {

    /**
     * Lower left corners, in camera units (SideDash.M_WIDTH by M_HEIGHT, y up), of each drawn
     * texture; handleInput builds the buttons' hit rectangles from the same points and the texture
     * sizes, so moving a button here also moves where it is tapped.
     */
    private final int BANK_POSITION_X = 1353;
    private final int BANK_POSITION_Y = 0;
    private final int CREDIT_POSITION_X = 1382;
    private final int CREDIT_POSITION_Y = 779;
    private final int MEDAL_INFO_POSITION_X = 1640;
    private final int MEDAL_INFO_POSITION_Y = 893;
    private final int RIGHT_POSITION_X = 1145;
    private final int RIGHT_POSITION_Y = 474;
    private final int LEFT_POSITION_X = 76;
    private final int LEFT_POSITION_Y = 474;
    private final int LEVEL_POSITION_X = 210;
    private final int LEVEL_POSITION_Y = 445;
    private final int STAR_POSITION_X = 1509;
    private final int STAR_POSITION_Y = 562;
    private final int COIN1_X = 350;
    private final int COIN2_X = 606;
    private final int COIN3_X = 862;
    private final int COIN_Y = 138;
    private final int GOLD_MEDAL_POSITION_X = 1028;
    private final int GOLD_MEDAL_POSITION_Y = 288;
    private final int SILVER_MEDAL_POSITION_X = 926;
    private final int SILVER_MEDAL_POSITION_Y = 288;
    private final int BRONZE_MEDAL_POSITION_X = 824;
    private final int BRONZE_MEDAL_POSITION_Y = 288;
    private final int EXIT_POSITION_X = 0;
    private final int EXIT_POSITION_Y = 0;
    private final String COINS = "coins";
    /**
     * Values of levelShow that the switches in render and goToLevel test; MAX_LEVEL is also the
     * page where the arrows wrap around.
     */
    private static final int HIGH_PILLARS = 1;
    private static final int SUNSET_SHINE = 2;
    private static final int GREEN_CHASM = 3;
    private static final int ROUGE_VELVET = 4;
    private static final int IMPOSSIBLE_FLIGHT = 5;
    private static final int TROPICAL_TRAVERSE = 6;
    private static final int PATH_TO_RIDGES = 7;
    private static final int NOT_EZ_FREEZE = 8;
    private static final int MAX_LEVEL = 9;
    private SideDash game;
    private AssetManager manager;
    private AdHandler handler;
    private OrthographicCamera cam;
    private Texture background, level1_texture, level2_texture, level3_texture, level4_texture, level5_texture,
            level6_texture, level7_texture, level8_texture, levelX_texture, level3_LOCKED_texture, level8_LOCKED_texture,
            powerup_fly, powerup_time, powerup_spikes, star, bank, rightButton, leftButton, goldCoin3, goldCoin2,
            goldCoin1, silverCoin3, silverCoin2, silverCoin1, bronzeCoin3, bronzeCoin2, bronzeCoin1, creditButton,
            medalInfoButton, goldMedal, silverMedal, bronzeMedal, exit;
    private Preferences prefs;
    /**
     * Level page on screen, kept in 1..MAX_LEVEL by the arrows; read from the level_selected
     * preference and written back only when a level is actually started.
     */
    private int levelShow;
    private Music music;
    Stage stage;
    Skin skin;
    Dialog dialogUsePowerUp, dialogMedals, dialogLevelLocked3, dialogLevelLocked8, dialogExit;

    public LevelSelect(SideDash game, AssetManager manager, AdHandler handler) {
        this.game = game;
        this.manager = manager;
        this.handler = handler;
        cam = new OrthographicCamera();
        cam.setToOrtho(false, SideDash.M_WIDTH, SideDash.M_HEIGHT);

        background = new Texture("level_select_background.png");
        level1_texture = new Texture("level1.png");
        level2_texture = new Texture("level2.png");
        level3_texture = new Texture("level3.png");
        level4_texture = new Texture("level4.png");
        level5_texture = new Texture("level5.png");
        level6_texture = new Texture("level6.png");
        level7_texture = new Texture("level7.png");
        level8_texture = new Texture("level8.png");
        levelX_texture = new Texture("levelX.png");
        level3_LOCKED_texture = new Texture("level3_LOCKED.png");
        level8_LOCKED_texture = new Texture("level8_LOCKED.png");
        powerup_fly = new Texture("powerup_fly.png");
        powerup_time = new Texture("powerup_time.png");
        powerup_spikes = new Texture("powerup_spikes.png");
        star = new Texture("star.png");
        bank = new Texture("bank.png");
        rightButton = new Texture("right_arrow.png");
        leftButton = new Texture("left_arrow.png");
        goldCoin3 = new Texture("goldCoinObtained.png");
        // The three gold coin fields hold one shared Texture object, as do the silver and the
        // bronze trios, so every coin slot of a colour draws the same image.
        goldCoin2 = goldCoin3;
        goldCoin1 = goldCoin2;
        silverCoin3 = new Texture("silverCoinObtained.png");
        silverCoin2 = silverCoin3;
        silverCoin1 = silverCoin2;
        bronzeCoin3 = new Texture("bronzeCoinObtained.png");
        bronzeCoin2 = bronzeCoin3;
        bronzeCoin1 = bronzeCoin2;
        creditButton = new Texture("creditButton.png");
        medalInfoButton = new Texture("bubble_medal.png");
        goldMedal = new Texture("medal_gold.png");
        silverMedal = new Texture("medal_silver.png");
        bronzeMedal = new Texture("medal_bronze.png");
        exit = new Texture("bubble_exit.png");

        prefs = Gdx.app.getPreferences(SideDash.PREFERENCES);

        // Reopens on the last level started, or on level 1 when nothing has been saved yet.
        levelShow = prefs.getInteger("level_selected", 1);

        // The music is taken from the AssetManager, so it must already be loaded before this
        // screen is built, and dispose leaves it to the manager.
        music = manager.get("audio/music/Next to You.mp3", Music.class);
        music.setLooping(true);
        if (prefs.getBoolean("music_sound", true)) {
            music.play();
        }

        Table table = new Table();
        table.top();
        table.setFillParent(true);

        Image imageUpDown = new Image(powerup_fly);

        skin = new Skin();

        // Skin is basically just a collection of Drawables to use for styling widgets.

        TextureAtlas atlas = new TextureAtlas(Gdx.files.internal("skins/uiskin.atlas"));
        // Replaces the empty Skin made above; all dialogs below take their styles from this one,
        // loaded with the uiskin atlas.
        skin = new Skin(Gdx.files.internal("skins/uiskin.json"), atlas);

        stage = new Stage();
        // Input goes to the stage so the dialog buttons receive clicks; the level page itself is
        // read by polling in handleInput, not through this processor.
        Gdx.input.setInputProcessor(stage);

        // use power up dialog
        dialogUsePowerUp = new Dialog("  Use a Power Up for next level?  ", skin) {
            // Button values: 1 starts the level without a power-up, while 2, 3 and 4 spend one
            // Fly, Time or Spikes charge, mark that power-up activated and flush, so both are
            // stored before goToLevel changes the screen.
            protected void result(Object object) {
                if (object.equals(1L))
                    goToLevel(false);
                else if  (object.equals(2L)) {
                    prefs.putInteger("powerUpFly", prefs.getInteger("powerUpFly", 0) - 1);
                    prefs.putBoolean("powerUpFly_activated", true);
                    prefs.flush();
                    goToLevel(true);
                } else if  (object.equals(3L)) {
                    prefs.putInteger("powerUpTime", prefs.getInteger("powerUpTime", 0) - 1);
                    prefs.putBoolean("powerUpTime_activated", true);
                    prefs.flush();
                    goToLevel(true);
                } else if  (object.equals(4L)) {
                    prefs.putInteger("powerUpSpikes", prefs.getInteger("powerUpSpikes", 0) - 1);
                    prefs.putBoolean("powerUpSpikes_activated", true);
                    prefs.flush();
                    goToLevel(true);
                }

                System.out.println("Option: " + object);
            }
        };
        dialogUsePowerUp.text("\nYou have some powerups" + "\n\nWant to use one of them?");
        dialogUsePowerUp.button("\n  Nah  \n", 1L);
        // Buttons are added only for power-ups that have charges when the screen is built, with
        // the count in the label; for example powerUpTime 2 gives a button reading Time x2.
        if (prefs.getInteger("powerUpFly", 0) > 0) {
            dialogUsePowerUp.button("@\nFly x" + prefs.getInteger("powerUpFly", 0) + "\n", 2L);
        }
        if (prefs.getInteger("powerUpTime", 0) > 0) {
            dialogUsePowerUp.button("X\nTime x" + prefs.getInteger("powerUpTime", 0) + "\n", 3L);
        }
        if (prefs.getInteger("powerUpSpikes", 0) > 0) {
            dialogUsePowerUp.button("A\nSpikes x" + prefs.getInteger("powerUpSpikes", 0) + "\n", 4L);
        }
        dialogUsePowerUp.addActor(table);

        // medal info dialog
        dialogMedals = new Dialog("         Level Medals            ", skin) {
            protected void result(Object object) {
                // Ok (1) has no action of its own; the dialog just closes.
                if (object.equals(1L))
                    ;
                System.out.println("Option: " + object);
            }
        };
        Label labelMedal = new Label("There are 3 types of medals to obtain per level"
                + "\n\nFinish the level to obtain a bronze medal"
                + "\n\nFinish the level with all 3 coins to obtain a silver medal"
                + "\n\nFinish the level with all 3 coins without a power-up to obtain a gold medal", skin);
        labelMedal.setWrap(true);
        // wrap the label to the screen width
        dialogMedals.getContentTable().add(labelMedal).width(Gdx.graphics.getWidth());
        dialogMedals.button("\n   Ok   \n", 1L);

        // level locked for level 8
        dialogLevelLocked8 = new Dialog("Level Locked", skin) {
            // This dialog is shown only while page 8 is locked, so Ok steps the page back to 7 and
            // the locked level is no longer on screen.
            protected void result(Object object) {
                if (object.equals(1L))
                    levelShow -= 1;
                System.out.println("Option: " + object);
            }
        };
        dialogLevelLocked8.text("Complete all previous levels to unlock");
        dialogLevelLocked8.button("\n   Ok   \n", 1L);

        // dialog to exit game
        dialogExit = new Dialog("Quit Game", skin) {
            protected void result(Object object) {
                // Only value 2, the Yes button, quits; Cancel just closes the dialog.
                if (object.equals(2L)) {
                    Gdx.app.exit();
                }
                System.out.println("Option: " + object);
            }
        };
        dialogExit.text("Do you want to exit?");
        dialogExit.button("\n   Cancel   \n", 1L);
        dialogExit.button("\n   Yes   \n", 2L);
    }

    /**
     * Nothing to do here: all setup, including the input processor, happens in the constructor.
     */
    @Override
    public void show() {

    }

    /**
     * Polls the touch once per frame and checks the areas in order, acting on the first whose
     * rectangle contains the point. While a dialog is on the stage the touch is left to it.
     */
    public void handleInput(float dt) {

        // point a touch to an object using unprojected vectors cam.unproject
        // Only a new press quits: a BACK still held from the screen that came back here does not.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            // BACK quits at once, without the exit dialog that the exit button shows.
            Gdx.app.exit();
        }

        if (Gdx.input.justTouched() && stage.getActors().size == 0) {
            // cam.unproject turns the window point (y down, pixels) into camera units (y up), the
            // same space as the position constants, so the rectangles below can be compared with
            // it.
            Vector3 tmp = new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0);
            cam.unproject(tmp);
            // The level hit area uses level3_texture's size for every page, so all level images
            // are treated as that size.
            Rectangle textureBounds = new Rectangle(LEVEL_POSITION_X, LEVEL_POSITION_Y, level3_texture.getWidth(),
                    level3_texture.getHeight());
            Rectangle textureStarBounds = new Rectangle(STAR_POSITION_X, STAR_POSITION_Y, star.getWidth(),
                    star.getHeight());
            Rectangle textureBankBounds = new Rectangle(BANK_POSITION_X, BANK_POSITION_Y, bank.getWidth(), bank.getHeight());
            Rectangle textureRightBounds = new Rectangle(RIGHT_POSITION_X, RIGHT_POSITION_Y, rightButton.getWidth(),
                    rightButton.getHeight());
            Rectangle textureLeftBounds = new Rectangle(LEFT_POSITION_X, LEFT_POSITION_Y, leftButton.getWidth(),
                    leftButton.getHeight());
            Rectangle textureCreditBounds = new Rectangle(CREDIT_POSITION_X, CREDIT_POSITION_Y, creditButton.getWidth(),
                    creditButton.getHeight());
            Rectangle textureMedalBounds = new Rectangle(MEDAL_INFO_POSITION_X, MEDAL_INFO_POSITION_Y,
                    medalInfoButton.getWidth(), medalInfoButton.getHeight());
            Rectangle textureExitBounds = new Rectangle(EXIT_POSITION_X, EXIT_POSITION_Y, exit.getWidth(),
                    exit.getHeight());
            // The areas are tested with else-if in this order, so where two rectangles overlap the
            // earlier test wins.
            if (textureBounds.contains(tmp.x, tmp.y)) {

                // level 9 cannot be started
                if (levelShow != MAX_LEVEL) {
                    // level 8 needs levels 1 to 7 completed

                    if (prefs.getBoolean("level1_complete", false) && prefs.getBoolean("level2_complete", false)
                            && prefs.getBoolean("level3_complete", false) && prefs.getBoolean("level4_complete", false)
                            && prefs.getBoolean("level5_complete", false) && prefs.getBoolean("level6_complete", false)
                            && prefs.getBoolean("level7_complete", false) || levelShow != NOT_EZ_FREEZE) {

                        // Reached for pages 1 to 7, or for page 8 once levels 1 to 7 are all
                        // complete, because && binds tighter than ||. With any power-up charge
                        // left the choice goes to the dialog, whose result calls goToLevel;
                        // otherwise the level starts at once without the Rise sound.
                        if (prefs.getInteger("powerUpFly", 0) > 0 || prefs.getInteger("powerUpTime", 0) > 0
                                || prefs.getInteger("powerUpSpikes", 0) > 0) {
                            dialogUsePowerUp.show(stage);
                        } else {
                            prefs.flush();
                            goToLevel(false);
                        }
                    } else {
                        // Only page 8 with an incomplete level 1 to 7 gets here; the dialog's Ok
                        // then moves the page to 7.
                        dialogLevelLocked8.show(stage);
                    }

                }

            } else if (textureStarBounds.contains(tmp.x, tmp.y)) {
                // Character select and credits keep the menu music playing; only the bank and a
                // level start stop it.
                manager.get("audio/sounds/sfx_sounds_button6.wav", Sound.class).play(0.4f);
                game.setScreen(new CharacterSelectScreen(game, manager, handler));
                // This screen is disposed right after setScreen, so nothing of it may be used
                // after this branch.
                dispose();
            } else if (textureRightBounds.contains(tmp.x, tmp.y)) {
                manager.get("audio/sounds/sfx_menu_move4.wav", Sound.class).play(0.3f);
                // Paging wraps: right from 9 goes to 1, and left from 1 goes to 9.
                if (levelShow < MAX_LEVEL)
                    levelShow += 1;
                else
                    levelShow = 1;
            } else if (textureLeftBounds.contains(tmp.x, tmp.y)) {
                manager.get("audio/sounds/sfx_menu_move4.wav", Sound.class).play(0.3f);
                if (levelShow > 1)
                    levelShow -= 1;
                else
                    levelShow = MAX_LEVEL;
            } else if (textureBankBounds.contains(tmp.x, tmp.y)) {
                manager.get("audio/sounds/Rise03.mp3", Sound.class).play();
                music.stop();
                game.setScreen(new BankScreen(game, manager, handler));
                dispose();
            } else if (textureCreditBounds.contains(tmp.x, tmp.y)) {
                // Show Credits
                manager.get("audio/sounds/sfx_menu_move3.wav", Sound.class).play(0.4f);
                game.setScreen(new CreditsScreen(game, manager, handler));
                dispose();
            } else if (textureMedalBounds.contains(tmp.x, tmp.y)) {
                // Show medal info
                manager.get("audio/sounds/sfx_menu_move3.wav", Sound.class).play(0.4f);
                dialogMedals.show(stage);
            } else if (textureExitBounds.contains(tmp.x, tmp.y)) {
                // Ask whether to quit
                manager.get("audio/sounds/sfx_menu_move3.wav", Sound.class).play(0.4f);
                dialogExit.show(stage);
                // show centres the dialog on the stage; this moves it 200 units higher.
                dialogExit.moveBy(0, 200);
            }
        }
    }

    public void update(float dt) {
        // The per-frame logic of this screen is only input handling.
        handleInput(dt);
    }

    @Override
    public void render(float delta) {
        update(delta);
        // handleInput may have left this screen and disposed it, so nothing more is drawn.
        if (game.getScreen() != this) return;

        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        game.batch.setProjectionMatrix(cam.combined);
        game.batch.begin();
        game.batch.draw(background, 0, 0);

        // Pages 1 to 4 show the bronze coin image and 5 to 8 the silver one; for example levelShow
        // 6 calls draw_level_select_silver(6), which reads no_powerups_all_coins6, all_coins6,
        // coins6 and level6_complete.
        switch (levelShow) {
        case HIGH_PILLARS:
            draw_level_select_bronze(1);
            game.batch.draw(level1_texture, LEVEL_POSITION_X, LEVEL_POSITION_Y);
            break;
        case SUNSET_SHINE:
            draw_level_select_bronze(2);
            game.batch.draw(level2_texture, LEVEL_POSITION_X, LEVEL_POSITION_Y);
            break;
        case GREEN_CHASM:
            draw_level_select_bronze(3);
            game.batch.draw(level3_texture, LEVEL_POSITION_X, LEVEL_POSITION_Y);
            break;
        case ROUGE_VELVET:
            draw_level_select_bronze(4);
            game.batch.draw(level4_texture, LEVEL_POSITION_X, LEVEL_POSITION_Y);
            break;
        case IMPOSSIBLE_FLIGHT:
            draw_level_select_silver(5);
            game.batch.draw(level5_texture, LEVEL_POSITION_X, LEVEL_POSITION_Y);
            break;
        case TROPICAL_TRAVERSE:
            draw_level_select_silver(6);
            game.batch.draw(level6_texture, LEVEL_POSITION_X, LEVEL_POSITION_Y);
            break;
        case PATH_TO_RIDGES:
            draw_level_select_silver(7);
            game.batch.draw(level7_texture, LEVEL_POSITION_X, LEVEL_POSITION_Y);
            break;

        case NOT_EZ_FREEZE:
            // Level 8 shows its art, coins and medals only when levels 1 to 7 are all complete;
            // otherwise only the locked image is drawn.
            if (prefs.getBoolean("level1_complete", false) && prefs.getBoolean("level2_complete", false)
                    && prefs.getBoolean("level3_complete", false) && prefs.getBoolean("level4_complete", false)
                    && prefs.getBoolean("level5_complete", false) && prefs.getBoolean("level6_complete", false)
                    && prefs.getBoolean("level7_complete", false)) {
                draw_level_select_silver(8);
                game.batch.draw(level8_texture, LEVEL_POSITION_X, LEVEL_POSITION_Y);
            } else
                game.batch.draw(level8_LOCKED_texture, LEVEL_POSITION_X, LEVEL_POSITION_Y);

            break;
        // Page 9 only draws its image; handleInput never starts it.
        case MAX_LEVEL:
            game.batch.draw(levelX_texture, LEVEL_POSITION_X, LEVEL_POSITION_Y);
            break;
        // A saved value outside 1 to 9, such as 0, draws level 1's page, and a tap on it reaches
        // goToLevel's default, which also starts level 1.
        default:
            draw_level_select_bronze(1);
            game.batch.draw(level1_texture, LEVEL_POSITION_X, LEVEL_POSITION_Y);
        }
        // The buttons are drawn after the level page so they sit on top of it.
        game.batch.draw(star, STAR_POSITION_X, STAR_POSITION_Y);
        game.batch.draw(bank, BANK_POSITION_X, BANK_POSITION_Y);
        game.batch.draw(creditButton, CREDIT_POSITION_X, CREDIT_POSITION_Y);
        game.batch.draw(medalInfoButton, MEDAL_INFO_POSITION_X, MEDAL_INFO_POSITION_Y);
        game.batch.draw(exit, EXIT_POSITION_X, EXIT_POSITION_Y);
        game.batch.end();

        // stage calls
        game.batch.begin();
        // The stage is drawn after the page, so a shown dialog appears over everything else.
        stage.act();
        stage.draw();
        game.batch.end();
    }

    /**
     * Saves levelShow as level_selected, stops the menu music, plays the coin sound, switches to a
     * PlayScreen for that level and disposes this screen. It is called directly from a level tap
     * when no power-up is left, or from the power-up dialog, which passes true to add the Rise
     * sound. Values outside 1 to 8 fall to the default and start level 1.
     */
    public void goToLevel(boolean playSound) {
        if (playSound)
            manager.get("audio/sounds/Rise03.mp3", Sound.class).play();
        switch (levelShow) {
        case HIGH_PILLARS:
            // The flush stores the choice so the constructor reopens on this page next time the
            // screen is built.
            prefs.putInteger("level_selected", 1);
            prefs.flush();
            music.stop();
            manager.get("audio/sounds/sfx_coin_cluster8.wav", Sound.class).play(0.3f);
            game.setScreen(new PlayScreen(game, manager, 1, handler));
            dispose();
            break;
        case SUNSET_SHINE:
            prefs.putInteger("level_selected", 2);
            prefs.flush();
            music.stop();
            manager.get("audio/sounds/sfx_coin_cluster8.wav", Sound.class).play(0.3f);
            game.setScreen(new PlayScreen(game, manager, 2, handler));
            dispose();
            break;
        case GREEN_CHASM:
            prefs.putInteger("level_selected", 3);
            prefs.flush();
            music.stop();
            manager.get("audio/sounds/sfx_coin_cluster8.wav", Sound.class).play(0.3f);
            game.setScreen(new PlayScreen(game, manager, 3, handler));
            dispose();
            break;
        case ROUGE_VELVET:
            prefs.putInteger("level_selected", 4);
            prefs.flush();
            music.stop();
            manager.get("audio/sounds/sfx_coin_cluster8.wav", Sound.class).play(0.3f);
            game.setScreen(new PlayScreen(game, manager, 4, handler));
            dispose();
            break;
        case IMPOSSIBLE_FLIGHT:
            prefs.putInteger("level_selected", 5);
            prefs.flush();
            music.stop();
            manager.get("audio/sounds/sfx_coin_cluster8.wav", Sound.class).play(0.3f);
            game.setScreen(new PlayScreen(game, manager, 5, handler));
            dispose();
            break;
        case TROPICAL_TRAVERSE:
            prefs.putInteger("level_selected", 6);
            prefs.flush();
            music.stop();
            manager.get("audio/sounds/sfx_coin_cluster8.wav", Sound.class).play(0.3f);
            game.setScreen(new PlayScreen(game, manager, 6, handler));
            dispose();
            break;
        case PATH_TO_RIDGES:
            prefs.putInteger("level_selected", 7);
            prefs.flush();
            music.stop();
            manager.get("audio/sounds/sfx_coin_cluster8.wav", Sound.class).play(0.3f);
            game.setScreen(new PlayScreen(game, manager, 7, handler));
            dispose();
            break;
        case NOT_EZ_FREEZE:
            prefs.putInteger("level_selected", 8);
            prefs.flush();
            music.stop();
            manager.get("audio/sounds/sfx_coin_cluster8.wav", Sound.class).play(0.3f);
            game.setScreen(new PlayScreen(game, manager, 8, handler));
            dispose();
            break;
        default:
            prefs.putInteger("level_selected", 1);
            prefs.flush();
            music.stop();
            manager.get("audio/sounds/sfx_coin_cluster8.wav", Sound.class).play(0.3f);
            game.setScreen(new PlayScreen(game, manager, 1, handler));
            dispose();
        }
    }

    /**
     * Draws the medals and coins for one level in three tiers chosen by preference keys suffixed
     * with the level number: no_powerups_all_coins draws all three medals and all coins, all_coins
     * draws silver and bronze medals with all coins, and otherwise the coins follow the saved
     * count. Pages 1 to 4 use this with the bronze coin image.
     */
    public void draw_level_select_bronze(int level) {
            if (prefs.getBoolean("no_powerups_all_coins" + level, false)) {
                game.batch.draw(goldMedal, GOLD_MEDAL_POSITION_X, GOLD_MEDAL_POSITION_Y);
                game.batch.draw(silverMedal, SILVER_MEDAL_POSITION_X, SILVER_MEDAL_POSITION_Y);
                game.batch.draw(bronzeMedal, BRONZE_MEDAL_POSITION_X, BRONZE_MEDAL_POSITION_Y);
                game.batch.draw(bronzeCoin1, COIN1_X, COIN_Y);
                game.batch.draw(bronzeCoin2, COIN2_X, COIN_Y);
                game.batch.draw(bronzeCoin3, COIN3_X, COIN_Y);
            } else if (prefs.getBoolean("all_coins" + level, false)) {
                game.batch.draw(silverMedal, SILVER_MEDAL_POSITION_X, SILVER_MEDAL_POSITION_Y);
                game.batch.draw(bronzeMedal, BRONZE_MEDAL_POSITION_X, BRONZE_MEDAL_POSITION_Y);
                game.batch.draw(bronzeCoin1, COIN1_X, COIN_Y);
                game.batch.draw(bronzeCoin2, COIN2_X, COIN_Y);
                game.batch.draw(bronzeCoin3, COIN3_X, COIN_Y);
            } else {
                // Below the silver tier the coins follow the count: with coins3 = 2 the first two
                // coins are drawn, and the bronze medal appears only when level3_complete is true.
                if (prefs.getInteger("coins" + level, 0) >= 1) {
                    game.batch.draw(bronzeCoin1, COIN1_X, COIN_Y);
                }
                if (prefs.getInteger("coins" + level, 0) >= 2) {
                    game.batch.draw(bronzeCoin2, COIN2_X, COIN_Y);
                }
                if (prefs.getInteger("coins" + level, 0) == 3) {
                    game.batch.draw(bronzeCoin3, COIN3_X, COIN_Y);
                }
                if (prefs.getBoolean("level" + level + "_complete", false)) {
                    game.batch.draw(bronzeMedal, BRONZE_MEDAL_POSITION_X, BRONZE_MEDAL_POSITION_Y);
                }
            }
    }

    /**
     * Same three tiers and keys as draw_level_select_bronze, but with the silver coin image; pages
     * 5 to 8 use it and the medal images are the same.
     */
    public void draw_level_select_silver(int level) {
            if (prefs.getBoolean("no_powerups_all_coins" + level, false)) {
                game.batch.draw(goldMedal, GOLD_MEDAL_POSITION_X, GOLD_MEDAL_POSITION_Y);
                game.batch.draw(silverMedal, SILVER_MEDAL_POSITION_X, SILVER_MEDAL_POSITION_Y);
                game.batch.draw(bronzeMedal, BRONZE_MEDAL_POSITION_X, BRONZE_MEDAL_POSITION_Y);
                game.batch.draw(silverCoin1, COIN1_X, COIN_Y);
                game.batch.draw(silverCoin2, COIN2_X, COIN_Y);
                game.batch.draw(silverCoin3, COIN3_X, COIN_Y);
            } else if (prefs.getBoolean("all_coins" + level, false)) {
                game.batch.draw(silverMedal, SILVER_MEDAL_POSITION_X, SILVER_MEDAL_POSITION_Y);
                game.batch.draw(bronzeMedal, BRONZE_MEDAL_POSITION_X, BRONZE_MEDAL_POSITION_Y);
                game.batch.draw(silverCoin1, COIN1_X, COIN_Y);
                game.batch.draw(silverCoin2, COIN2_X, COIN_Y);
                game.batch.draw(silverCoin3, COIN3_X, COIN_Y);
            } else {
                if (prefs.getInteger("coins" + level, 0) >= 1) {
                    game.batch.draw(silverCoin1, COIN1_X, COIN_Y);
                }
                if (prefs.getInteger("coins" + level, 0) >= 2) {
                    game.batch.draw(silverCoin2, COIN2_X, COIN_Y);
                }
                if (prefs.getInteger("coins" + level, 0) == 3) {
                    game.batch.draw(silverCoin3, COIN3_X, COIN_Y);
                }
                if (prefs.getBoolean("level" + level + "_complete", false)) {
                    game.batch.draw(bronzeMedal, BRONZE_MEDAL_POSITION_X, BRONZE_MEDAL_POSITION_Y);
                }
            }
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

    @Override
    public void dispose() {
        // Frees the textures, the stage and the skin made in the constructor; the music and sounds
        // came from the AssetManager and are left to it.
        background.dispose();
        star.dispose();
        levelX_texture.dispose();
        level8_LOCKED_texture.dispose();
        level8_texture.dispose();
        level7_texture.dispose();
        level6_texture.dispose();
        level5_texture.dispose();
        level4_texture.dispose();
        level3_texture.dispose();
        level3_LOCKED_texture.dispose();
        level2_texture.dispose();
        level1_texture.dispose();
        rightButton.dispose();
        leftButton.dispose();
        goldCoin1.dispose();
        goldCoin2.dispose();
        goldCoin3.dispose();
        silverCoin1.dispose();
        silverCoin2.dispose();
        silverCoin3.dispose();
        bronzeCoin1.dispose();
        bronzeCoin2.dispose();
        bronzeCoin3.dispose();
        powerup_fly.dispose();
        powerup_time.dispose();
        powerup_spikes.dispose();
        stage.dispose();
        skin.dispose();
        bank.dispose();
        creditButton.dispose();
        goldMedal.dispose();
        silverMedal.dispose();
        bronzeMedal.dispose();
        medalInfoButton.dispose();
        exit.dispose();
    }

}
