/*
 * Shows the bank menu, where the player's stored coin total is split into gold, silver and bronze
 * counts and spent on three kinds of power-up. The constructor loads textures, builds the coin
 * animations and the scene2d dialogs, and starts the music if the preference allows. Each frame,
 * render calls update, which calls handleInput, and then draws. Touches are hit-tested against
 * fixed rectangles that match where render draws each image, and each hit opens a dialog on the
 * stage. The dialogVisible flag is shared by handleInput and every dialog callback, so that
 * touches open no new dialog while one is showing.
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
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.obdavex.sidedash.AdHandler;
import com.obdavex.sidedash.SideDash;

public class BankScreen implements Screen {
    private SideDash game;
    private AssetManager manager;
    private AdHandler handler;
    private OrthographicCamera cam;
    /**
     * True while a dialog is on the stage; handleInput opens a dialog only when this is false, and
     * each dialog's result callback sets it back (or keeps it true when it opens a follow-up
     * dialog).
     */
    private boolean dialogVisible;
    /**
     * Stores the keys totalScore, powerUpFly, powerUpTime, powerUpSpikes and music_sound; render
     * reads the counts from here every frame rather than caching them.
     */
    private Preferences prefs;

    BitmapFont customFont;
    private Music music;

    private Texture background;

    private Texture backButton;
    private Texture infoButton;
    private Texture powerup_fly;
    private Texture powerup_time;
    private Texture powerup_spikes;
    private Texture clickAddCoin;

    /**
     * Seconds accumulated in render; passed to getKeyFrame to pick the current frame of each coin
     * animation.
     */
    private float stateTimer;


    /**
     * Scratch list reused for all three animations and cleared after each one is built.
     */
    Array<TextureRegion> frames;
    TextureAtlas atlasMoving;
    private Animation<TextureRegion> animationGold;
    private Animation<TextureRegion> animationSilver;
    private Animation<TextureRegion> animationBronze;

    public static final int COIN_WIDTH = 128;
    public static final int COIN_HEIGHT = 128;
    /**
     * Worth of one gold coin in totalScore units, and also the price taken for each power-up
     * purchase.
     */
    private final int GOLD_SCORE = 9;
    private final int SILVER_SCORE = 3;
    private final int BRONZE_SCORE = 1;
    /**
     * Seconds per animation frame; with six frames, each coin loop lasts 1.2 s.
     */
    private final float ANIMATION_SPEED = 0.20f;
    /**
     * These five are recomputed from preferences in every render call and are only used for
     * drawing.
     */
    int totalScore;
    float intermediaryTotal;
    int gold;
    int silver;
    int bronze;

    Skin skin;
    Stage stage;

    Dialog dialogNotEnoughCoins, dialogWatchVideoCoins, dialogFlyPowerUp, dialogTimePowerUp,
            dialogSpikesPowerUp, dialogInfo, dialogNoVideo;

    public BankScreen(final SideDash game, AssetManager manager, final AdHandler handler) {
        this.game = game;
        this.manager = manager;
        this.handler = handler;
        cam = new OrthographicCamera();
        // Camera world size is M_WIDTH by M_HEIGHT with y pointing up; every fixed draw position
        // and hit rectangle below is in these units.
        cam.setToOrtho(false, SideDash.M_WIDTH, SideDash.M_HEIGHT);
        this.dialogVisible = false;
        prefs = Gdx.app.getPreferences(SideDash.PREFERENCES);

        Table table = new Table();
        table.top();
        table.setFillParent(true);

        customFont = new BitmapFont(Gdx.files.internal("fontXL.fnt"));

        music = manager.get("audio/music/8bit Bossa.mp3", Music.class);
        music.setLooping(true);

        // Music plays unless music_sound has been stored as false; a missing key counts as true.
        if (prefs.getBoolean("music_sound", true))
            music.play();

        background = new Texture("bank_background.png");

        backButton = new Texture("bubbleback_button.png");
        infoButton = new Texture("bubble_info.png");
        powerup_fly = new Texture("powerup_fly.png");
        powerup_time = new Texture("powerup_time.png");
        powerup_spikes = new Texture("powerup_spikes.png");
        clickAddCoin = new Texture("clickCoins.png");

        stateTimer = 0;
        frames = new Array<TextureRegion>();

        atlasMoving = new TextureAtlas("SideDash_Textures_XXL.pack");

        // Each coin region is a strip of six 128x128 frames side by side, so frame i starts at x =
        // i * 128; for example, frame 3 starts at x = 384.
        for (int i = 0; i < 6; i++)
            frames.add(new TextureRegion(atlasMoving.findRegion("gold_coin"), i * COIN_WIDTH, 0, COIN_WIDTH, COIN_HEIGHT));
        // The Animation constructor copies the frames into its own array, so clearing the shared
        // list afterwards leaves the animation intact.
        animationGold = new Animation(ANIMATION_SPEED, frames);
        frames.clear();
        for (int i = 0; i < 6; i++)
            frames.add(new TextureRegion(atlasMoving.findRegion("silver_coin"), i * COIN_WIDTH, 0, COIN_WIDTH, COIN_HEIGHT));
        animationSilver = new Animation(ANIMATION_SPEED, frames);
        frames.clear();
        for (int i = 0; i < 6; i++)
            frames.add(new TextureRegion(atlasMoving.findRegion("bronze_coin"), i * COIN_WIDTH, 0, COIN_WIDTH, COIN_HEIGHT));
        animationBronze = new Animation(ANIMATION_SPEED, frames);
        frames.clear();

        /**DIALOGS WHEN TOUCHING DIFFERENT THINGS*/
        skin = new Skin();
        TextureAtlas atlas = new TextureAtlas(Gdx.files.internal("skins/uiskin.atlas"));
        skin = new Skin(Gdx.files.internal("skins/uiskin.json"), atlas);
        stage = new Stage();
        // The stage receives input events so that dialog buttons respond; handleInput polls
        // Gdx.input directly and works regardless of this processor.
        Gdx.input.setInputProcessor(stage);

        // result receives the Long given to button(); 2L is the watch-video choice. The dialog
        // hides itself after result returns.
        dialogNotEnoughCoins = new Dialog("Out of coins!", skin) {
            protected void result(Object object) {
                dialogVisible = false;
                if (object.equals(2L)) {
                    if (handler.isWifiConnected())
                        SideDash.displayVideoAd(true);
                    else {
                        // Without wifi, the no-video dialog opens instead and dialogVisible stays
                        // true, so touches stay blocked until that dialog is dismissed.
                        dialogNoVideo.show(stage);
                        dialogVisible = true;
                    }
                }
                System.out.println("Option: " + object);
            }
        };
        dialogNotEnoughCoins.text("Not enough coins to buy!\n\n" + "Watch video to gain 2 #" + "?");
        dialogNotEnoughCoins.button("\n        Later        \n", 1L);
        dialogNotEnoughCoins.button("\n        Yeah!        \n", 2L);

        // Same choices and outcomes as the out-of-coins dialog, but opened from the add-coins
        // button.
        dialogWatchVideoCoins = new Dialog("     # # # Want More Coins? # # #     ", skin) {
            protected void result(Object object) {
                dialogVisible = false;
                if (object.equals(2L)) {
                    if (handler.isWifiConnected())
                        SideDash.displayVideoAd(true);
                    else {
                        dialogNoVideo.show(stage);
                        dialogVisible = true;
                    }
                }
                System.out.println("Option: " + object);
            }
        };
        dialogWatchVideoCoins.text("Not enough coins to buy?\n\n" + "Watch video to gain 2 #" + "!");
        dialogWatchVideoCoins.button("\n        Later        \n", 1L);
        dialogWatchVideoCoins.button("\n        Yeah!        \n", 2L);

        // On BUY (2L), reads the stored total, and either opens the out-of-coins dialog or
        // subtracts GOLD_SCORE and adds one fly power-up.
        dialogFlyPowerUp = new Dialog("@ @ @ FlyPowerUp @ @ @", skin) {
            protected void result(Object object) {
                if (object.equals(2L)) {
                    // This local shadows the field and is read fresh from preferences, so the
                    // check uses the stored value rather than the one last drawn.
                    int totalScore = prefs.getInteger("totalScore", 0);
                    if (totalScore < GOLD_SCORE) {
                        System.out.println("Not Enough MONEY: " + object);
                        dialogNotEnoughCoins.show(stage);
                        // Raises the dialog 200 units above the spot where show places it,
                        // matching how every other dialog here is shown.
                        dialogNotEnoughCoins.moveBy(0, 200);
                        dialogVisible = true;
                    } else {
                        // For example, a stored total of 23 becomes 14 after one purchase.
                        totalScore -= GOLD_SCORE;
                        prefs.putInteger("totalScore", totalScore);
                        int fly = prefs.getInteger("powerUpFly", 0);
                        fly++;
                        prefs.putInteger("powerUpFly", fly);
                        // Writes the new total and count to storage at once, so a purchase is kept
                        // even if the app is closed right after.
                        prefs.flush();
                        dialogVisible = false;
                    }
                } else
                    dialogVisible = false;

                System.out.println("Option: " + object);
            }
        };
        Label labelFly = new Label("\nMakes you invincible against walls while flying\n" +
                "(you can still lose from spikes)" +
                "\n\nCosts 1 #", skin);
        labelFly.setWrap(true);
        // The label wraps at the screen's pixel width, which is taken when the dialog is built.
        dialogFlyPowerUp.getContentTable().add(labelFly).width(Gdx.graphics.getWidth());
        dialogFlyPowerUp.button("\n        Nah        \n", 1L);
        dialogFlyPowerUp.button("\n        BUY        \n", 2L);

        // Same purchase rule as the fly dialog, but it increments the powerUpTime count.
        dialogTimePowerUp = new Dialog("X X X TimePowerUp X X X", skin) {
            protected void result(Object object) {
                if (object.equals(2L)) {
                    int totalScore = prefs.getInteger("totalScore", 0);
                    if (totalScore < GOLD_SCORE) {
                        System.out.println("Not Enough MONEY: " + object);
                        dialogNotEnoughCoins.show(stage);
                        dialogNotEnoughCoins.moveBy(0, 200);
                        dialogVisible = true;
                    } else {
                        totalScore -= GOLD_SCORE;
                        prefs.putInteger("totalScore", totalScore);
                        int time = prefs.getInteger("powerUpTime", 0);
                        time++;
                        prefs.putInteger("powerUpTime", time);
                        prefs.flush();
                        dialogVisible = false;
                    }
                } else
                    dialogVisible = false;

                System.out.println("Option: " + object);
            }
        };
        Label labelTime = new Label("\nSlows down time\n\nCosts 1 #", skin);
        labelTime.setWrap(true);
        dialogTimePowerUp.getContentTable().add(labelTime).width(Gdx.graphics.getWidth());
        dialogTimePowerUp.button("\n        Nah        \n", 1L);
        dialogTimePowerUp.button("\n        BUY        \n", 2L);

        // Same purchase rule as the fly dialog, but it increments the powerUpSpikes count.
        dialogSpikesPowerUp = new Dialog("A A A SpikesPowerUp A A A", skin) {
            protected void result(Object object) {
                if (object.equals(2L)) {
                    int totalScore = prefs.getInteger("totalScore", 0);
                    if (totalScore < GOLD_SCORE) {
                        System.out.println("Not Enough MONEY: " + object);
                        dialogNotEnoughCoins.show(stage);
                        dialogNotEnoughCoins.moveBy(0, 200);
                        dialogVisible = true;
                    } else {
                        totalScore -= GOLD_SCORE;
                        prefs.putInteger("totalScore", totalScore);
                        int spikes = prefs.getInteger("powerUpSpikes", 0);
                        spikes++;
                        prefs.putInteger("powerUpSpikes", spikes);
                        prefs.flush();
                        dialogVisible = false;
                    }
                } else
                    dialogVisible = false;

                System.out.println("Option: " + object);
            }
        };
        Label labelSpikes = new Label("\nMakes you invincible against spikes\n" +
                 "(you can still lose from touching walls while flying)" +
                "\n\nCosts 1 #", skin);
        labelSpikes.setWrap(true);
        dialogSpikesPowerUp.getContentTable().add(labelSpikes).width(Gdx.graphics.getWidth());
        dialogSpikesPowerUp.button("\n        Nah        \n", 1L);
        dialogSpikesPowerUp.button("\n        BUY        \n", 2L);

        // Its only effect on closing is clearing dialogVisible.
        dialogInfo = new Dialog("Information", skin) {
            protected void result(Object object) {
                if (object.equals(1L)) {
                }
                System.out.println("Option: " + object);
                dialogVisible = false;
            }
        };
        dialogInfo.text("% % % = &\n\n& & & = #\n");
        dialogInfo.button("\n   Ok   \n", 1L);

        // Opened by the two video dialogs when no wifi connection is reported; dismissing it
        // clears dialogVisible.
        dialogNoVideo = new Dialog("No video available", skin) {
            protected void result(Object object) {
                if (object.equals(1L)) {
                }
                System.out.println("Option: " + object);
                dialogVisible = false;
            }
        };
        Label labelNoVideo = new Label("There are no videos available at this time :(.\nCheck your internet connection and try again later", skin);
        labelNoVideo.setWrap(true);
        dialogNoVideo.getContentTable().add(labelNoVideo).width(Gdx.graphics.getWidth());
        dialogNoVideo.button("\n   Ok   \n", 1L);

    }

    @Override
    public void show() {

    }


    public void handleInput(float dt) {
        // The hardware back key leaves for LevelSelect even while a dialog is open.
        if (Gdx.input.isKeyPressed(Input.Keys.BACK)) {

            music.stop();
            this.prefs.flush();
            game.setScreen(new LevelSelect(game, manager, handler));

            // Disposed after the screen switch; render then sees that it is no longer the current
            // screen and stops before drawing.
            this.dispose();
        }
        // isTouched stays true every frame while a finger is down, so the dialogVisible checks
        // keep one held touch from reopening the same dialog each frame.
        if (Gdx.input.isTouched()) {
            Vector3 tmp = new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0);
            // Converts screen pixels (y down) into camera world units (y up), so the point can be
            // compared with the draw positions used in render.
            cam.unproject(tmp);
            // Each rectangle repeats the position of the matching draw call in render at the
            // texture's own size; moving a button means changing both places.
            Rectangle textureBackBounds = new Rectangle(0, 905, backButton.getWidth(), backButton.getHeight());
            Rectangle textureInfoBounds = new Rectangle(1728, 905, infoButton.getWidth(), infoButton.getHeight());
            Rectangle texturePowerupFlyBounds = new Rectangle(218, 383, powerup_fly.getWidth(), powerup_fly.getHeight());
            Rectangle texturePowerupTimeBounds = new Rectangle(715, 383, powerup_time.getWidth(), powerup_time.getHeight());
            Rectangle texturePowerupSpikesBounds = new Rectangle(1225, 383, powerup_spikes.getWidth(), powerup_spikes.getHeight());
            Rectangle textureClickAddCoinBounds = new Rectangle(480 + 13, 13 + 12, clickAddCoin.getWidth(), clickAddCoin.getHeight());
            // The first matching rectangle wins. The back button ignores dialogVisible, so it
            // leaves the screen even with a dialog open.
            if (textureBackBounds.contains(tmp.x, tmp.y)) {
                manager.get("audio/sounds/sfx_menu_move3.wav", Sound.class).play(0.4f);
                this.prefs.flush();
                music.stop();
                game.setScreen(new LevelSelect(game, manager, handler));
                this.dispose();
            } else if (textureInfoBounds.contains(tmp.x, tmp.y)) {
                if (!dialogVisible) {
                    manager.get("audio/sounds/Rise02.mp3", Sound.class).play();
                    dialogInfo.show(stage);
                    dialogInfo.moveBy(0, 200);
                    dialogVisible = true;
                }
            } else if (texturePowerupFlyBounds.contains(tmp.x, tmp.y)) {
                if (!dialogVisible) {
                    manager.get("audio/sounds/Rise02.mp3", Sound.class).play();
                    dialogFlyPowerUp.show(stage);
                    dialogFlyPowerUp.moveBy(0, 200);
                    dialogVisible = true;
                }
            } else if (texturePowerupTimeBounds.contains(tmp.x, tmp.y)) {
                if (!dialogVisible) {
                    manager.get("audio/sounds/Rise02.mp3", Sound.class).play();
                    dialogTimePowerUp.show(stage);
                    dialogTimePowerUp.moveBy(0, 200);
                    dialogVisible = true;
                }
            } else if (texturePowerupSpikesBounds.contains(tmp.x, tmp.y)) {
                if (!dialogVisible) {
                    manager.get("audio/sounds/Rise02.mp3", Sound.class).play();
                    dialogSpikesPowerUp.show(stage);
                    dialogSpikesPowerUp.moveBy(0, 200);
                    dialogVisible = true;
                }
            } else if (textureClickAddCoinBounds.contains(tmp.x, tmp.y)) {
                if (!dialogVisible) {
                    manager.get("audio/sounds/Rise02.mp3", Sound.class).play();
                    dialogWatchVideoCoins.show(stage);
                    dialogWatchVideoCoins.moveBy(0, 200);
                    dialogVisible = true;
                }
            }
        }

    }

    public void update(float dt) {
        handleInput(dt);

    }

    @Override
    public void render(float delta) {
        update(delta);
        // handleInput may have left this screen and disposed it, so nothing more is drawn.
        if (game.getScreen() != this) return;
        stateTimer += delta;
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        game.batch.setProjectionMatrix(cam.combined);
        game.batch.begin();
        game.batch.draw(background, 0, 0);
        game.batch.draw(backButton, 0, 905);
        game.batch.draw(infoButton, 1728, 905);

        game.batch.draw(powerup_fly, 218, 383);
        game.batch.draw(powerup_time, 715, 383);
        game.batch.draw(powerup_spikes, 1225, 383);
        game.batch.draw(clickAddCoin, 480 + 13, 13 + 12);
        /*--------SCORE COUNT AND CALC--------*/
        totalScore = prefs.getInteger("totalScore", 0);
        // Whole gold coins in the total: with totalScore 23, 23 % 9 = 5, so (23 - 5) / 9 = 2.0 and
        // gold = 2; any total below 9 gives 0.
        intermediaryTotal = (float) (totalScore - (totalScore % GOLD_SCORE)) / (float) GOLD_SCORE;
        if (intermediaryTotal < 1)
            gold = 0;
        else
            gold = Math.round(intermediaryTotal);
        // The same step on the remainder left after gold: 23 - 18 = 5, 5 % 3 = 2, so (5 - 2) / 3 =
        // 1.0 and silver = 1.
        intermediaryTotal = (float) ((totalScore - (gold * GOLD_SCORE)) - ((totalScore - (gold * GOLD_SCORE)) % SILVER_SCORE)) / (float) SILVER_SCORE;
        if (intermediaryTotal < 1)
            silver = 0;
        else
            silver = Math.round(intermediaryTotal);
        // Whatever is left is bronze, always below 3: 23 - 18 - 3 = 2. A total of 0 gives 0 of
        // each.
        bronze = (totalScore - (gold * GOLD_SCORE) - (silver * SILVER_SCORE));
        /*----------SCORE COUNT-----------------*/
        customFont.draw(game.batch, "x" + bronze, 368, 767);
        customFont.draw(game.batch, "x" + silver, 868, 767);
        customFont.draw(game.batch, "x" + gold, 1368, 767);
        /*--------POWERUP COUNT--------*/
        customFont.draw(game.batch, "x" + prefs.getInteger("powerUpFly", 0), 368, 467);
        customFont.draw(game.batch, "x" + prefs.getInteger("powerUpTime", 0), 888, 467);
        customFont.draw(game.batch, "x" + prefs.getInteger("powerUpSpikes", 0), 1398, 467);
        /*----------DRAW COINS-----------------*/
        game.batch.draw(animationGold.getKeyFrame(stateTimer, true), 1254, 692);
        game.batch.draw(animationSilver.getKeyFrame(stateTimer, true), 752, 692);
        game.batch.draw(animationBronze.getKeyFrame(stateTimer, true), 250, 692);
        game.batch.end();

        game.batch.begin();
        // act advances the dialogs' show and hide actions, and draw renders them over the bank
        // picture, so dialogs appear on top.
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
     * Frees the textures, coin atlas, font, stage and skin this screen made. The music is left to
     * the asset manager.
     */
    @Override
    public void dispose() {
        stage.dispose();
        backButton.dispose();
        infoButton.dispose();
        powerup_spikes.dispose();
        powerup_time.dispose();
        powerup_fly.dispose();
        clickAddCoin.dispose();
        background.dispose();
        customFont.dispose();
        skin.dispose();
        atlasMoving.dispose();
    }
}
