/*
 * Builds and drives the in-game overlay: a scene2d Stage on its own fixed-size FitViewport holds
 * four full-screen tables for score, pause and power-ups, the level percent, the win text and the
 * coin rows. The constructor adds the stage to the app's InputMultiplexer, so touches on the top
 * table toggle the shared PlayScreen.PAUSED flag and swap the pause glyph. Callers tick update
 * while playing and updatePause while paused. Score and its label are static, so addScore needs a
 * Hud to have been constructed first, which also resets the score to 0.
 */
package com.obdavex.sidedash.Scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.obdavex.sidedash.Screens.PlayScreen;
import com.obdavex.sidedash.SideDash;

public class Hud implements Disposable {
    /**
     * Read only by display_powerups, which looks up the power-up flags on each call.
     */
    private Preferences prefs = Gdx.app.getPreferences(SideDash.PREFERENCES);
    public Stage stage;
    private Viewport viewport;

    /**
     * worldTimer counts whole seconds down from 300, while timeCount gathers frame deltas until a
     * second has passed.
     */
    public Integer worldTimer = 300;
    private float timeCount = 0;
    /**
     * Static and shared by every Hud, and reset to 0 by each new one, so a new level starts from
     * zero.
     */
    private static Integer score;

    SpriteBatch batch;
    Skin skin;

    BitmapFont customFont;
    BitmapFont fontXL;
    BitmapFont fontPowerUp;
    BitmapFont fontPixelXXL;

    Label countDownLabel;
    Label timeCountLabel;
    /**
     * Static so that the static addScore can set it; the Hud constructed most recently owns the
     * label.
     */
    static Label scoreLabel;
    Label pauseLabel;
    Label levelPercentLabel;
    Label levelWinLabel;
    Label goldCoinLabel;
    Label silverCoinLabel;
    Label bronzeCoinLabel;

    Label flyLabel;
    Label timeLabel;
    Label spikeLabel;

    public Hud(SpriteBatch sb){
        score = 0;

        viewport = new FitViewport(SideDash.V_WIDTH, SideDash.V_HEIGHT, new OrthographicCamera());
        stage = new Stage(viewport, sb);

        customFont = new BitmapFont(Gdx.files.internal("custom_bitmap.fnt"));
        fontXL = new BitmapFont(Gdx.files.internal("fontXL.fnt"));
        fontPowerUp = new BitmapFont(Gdx.files.internal("pixelfont_small.fnt"));
        fontPixelXXL = new BitmapFont(Gdx.files.internal("font_pixel_XXL.fnt"));

        Table table = new Table();
        table.top();
        table.setFillParent(true);



        // Each of these two labels gets its own default BitmapFont, reached again through its
        // style in dispose.
        countDownLabel = new Label(String.format("%03d", worldTimer), new Label.LabelStyle(new BitmapFont(), Color.WHITE));
        timeCountLabel = new Label("TIME", new Label.LabelStyle(new BitmapFont(), Color.WHITE));
        scoreLabel = new Label(String.format(""), new Label.LabelStyle(customFont, Color.GOLD));
        pauseLabel = new Label("=", new Label.LabelStyle(customFont, Color.GOLD));
        levelPercentLabel = new Label("", new Label.LabelStyle(fontPixelXXL, null));
        levelWinLabel = new Label("", new Label.LabelStyle(fontXL, null));
        goldCoinLabel = new Label("", new Label.LabelStyle(fontXL, null));
        silverCoinLabel = new Label("", new Label.LabelStyle(fontXL, null));
        bronzeCoinLabel = new Label("", new Label.LabelStyle(fontXL, null));
        flyLabel = new Label("", new Label.LabelStyle(fontPowerUp, null));
        timeLabel = new Label("", new Label.LabelStyle(fontPowerUp, null));
        spikeLabel = new Label("", new Label.LabelStyle(fontPowerUp, null));




        // The first row puts score on the left and the pause glyph on the right; each power-up
        // label then gets a row of its own in the first column.
        table.add(scoreLabel).expandX().left().top();
        table.add(pauseLabel).expandX().right().top();
        table.row();
        table.add(flyLabel).left();
        table.row();
        table.add(timeLabel).left();
        table.row();
        table.add(spikeLabel).left();

        Table tablePercent = new Table();
        tablePercent.top();
        tablePercent.setFillParent(true);
        tablePercent.row();
        tablePercent.row();
        tablePercent.add(levelPercentLabel).expandX().center();

        Table tableWin = new Table();
        tableWin.top();
        tableWin.setFillParent(true);
        tableWin.add(levelWinLabel).expandX().center();

        Table tableCoins = new Table();
        // The coin row sits at the bottom with cells bronze, silver, gold from left to right;
        // display_win fills only the bronze or the silver cell.
        tableCoins.bottom();
        tableCoins.setFillParent(true);
        tableCoins.add(bronzeCoinLabel);
        tableCoins.add(silverCoinLabel);
        tableCoins.add(goldCoinLabel);


        // The tables all fill the stage and overlap, and actors are drawn in the order they were
        // added, so tablePercent is drawn last, on top.
        stage.addActor(table);
        stage.addActor(tableWin);
        stage.addActor(tableCoins);
        stage.addActor(tablePercent);


        // The cast needs the current input processor to be an InputMultiplexer. The identity check
        // keeps a second Hud from adding the same stage twice.
        InputMultiplexer inputMultiplexer = (InputMultiplexer) Gdx.input.getInputProcessor();
        if (!inputMultiplexer.getProcessors().contains(stage, true)) {
            inputMultiplexer.addProcessor(stage);
        }

        // Each release toggles PAUSED and shows "=" while running or ">" while paused.
        table.addListener(new InputListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (PlayScreen.PAUSED){
                    PlayScreen.PAUSED = false;
                    pauseLabel.setText("=");
                }
                else {
                    PlayScreen.PAUSED = true;
                    pauseLabel.setText(">");
                }
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true; // Takes the touch, so touchUp follows
            }
        });

    }

    /**
     * Once the gathered time reaches one second, the timer drops by one and the leftover is
     * discarded: 0.6 + 0.5 = 1.1 gives 299 with timeCount back at 0, losing 0.1. The glyph is
     * forced back to "=" on every tick.
     */
    public void update(float dt){
        timeCount += dt;
        if(timeCount >= 1){
            worldTimer--;
            timeCount = 0;
        }
        pauseLabel.setText("=");
    }

    /**
     * dt is ignored; the glyph only switches from "=" to ">" and is left alone if it already shows
     * ">".
     */
    public void updatePause(float dt){
        if (pauseLabel.textEquals("=")) {
            pauseLabel.setText(">");
        }
    }
    /**
     * The switch tests the running total, not the amount added. Exactly 100, 200 or 300 shows one
     * to three "O"s, and any other total clears the label, so 100 + 50 = 150 blanks it.
     */
    public static void addScore(int value){
        score += value;
        switch (score){
            case 100 :
                scoreLabel.setText(String.format("O"));
                break;
            case 200:
                scoreLabel.setText(String.format("OO"));
                break;
            case 300:
                scoreLabel.setText(String.format("OOO"));
                break;
            default:
                scoreLabel.setText(String.format(""));
        }

    }

    public static int getScore(){
        return score;
    }

    /**
     * The text is set only while the label is empty, so the first call wins; 42 becomes "    42%".
     */
    public void display_percent(int percent){

        if (levelPercentLabel.getText().toString().equals("")) {
            levelPercentLabel.setText("    " + String.valueOf(percent) + "%");
        }
    }

    /**
     * Levels 1-4 fill the bronze cell and 5-8 the silver cell, with filled marks before empty
     * ones. Other levels change nothing, and a coin count outside 0-3 sets only the title.
     */
    public void display_win(int levelselected, int coins){
        if (levelselected == 1 || levelselected == 2 || levelselected == 3 || levelselected == 4){
            levelWinLabel.setText("WTN");
            switch (coins){
                case 0:
                    bronzeCoinLabel.setText("O   O   O");
                    break;
                case 1:
                    bronzeCoinLabel.setText("A   O   O");
                    break;
                case 2:
                    bronzeCoinLabel.setText("A   A   O");
                    break;
                case 3:
                    bronzeCoinLabel.setText("A   A   A");
                    break;
            }
        }
        else if (levelselected == 5 || levelselected == 6 || levelselected == 7 || levelselected == 8){
            levelWinLabel.setText("WTN");
            switch (coins){
                case 0:
                    silverCoinLabel.setText("O   O   O");
                    break;
                case 1:
                    silverCoinLabel.setText("&   O   O");
                    break;
                case 2:
                    silverCoinLabel.setText("&   &   O");
                    break;
                case 3:
                    silverCoinLabel.setText("&   &   &");
                    break;
            }
        }
    }

    /**
     * Each flag is read from preferences on every call; a missing key counts as false and blanks
     * its label.
     */
    public void display_powerups(){
        if (prefs.getBoolean("powerUpFly_activated", false) == true){
            flyLabel.setText("@");
        }
        else {
            flyLabel.setText("");

        }

        if (prefs.getBoolean("powerUpTime_activated", false) == true){
            timeLabel.setText("X");
        }
        else {
            timeLabel.setText("");
        }
        if (prefs.getBoolean("powerUpSpikes_activated", false) == true){
            spikeLabel.setText("A");
        }
        else {
            spikeLabel.setText("");
        }
    }

    @Override
    public void dispose(){
        stage.dispose();
        customFont.dispose();
        fontXL.dispose();
        fontPixelXXL.dispose();
        fontPowerUp.dispose();
        countDownLabel.getStyle().font.dispose();
        timeCountLabel.getStyle().font.dispose();
    }
}
