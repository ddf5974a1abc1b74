/*
 * Shows a full-screen background under a camera sized to the game's menu coordinates and waits for
 * input: BACK exits the app, and a touch hands the game, asset manager and ad handler to a new
 * LevelSelect and then releases this screen's background texture. render polls input first, then
 * clears the screen to black and draws the background.
 */
package com.obdavex.sidedash.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.obdavex.sidedash.AdHandler;
import com.obdavex.sidedash.SideDash;

/**
 * Title screen: a touch opens the level select.
 */
public class MainMenu implements Screen {
    private SideDash game;
    private AssetManager manager;
    private AdHandler handler;
    private OrthographicCamera cam;
    private Texture background;

    public MainMenu(SideDash game, AssetManager manager, AdHandler handler) {
        this.game = game;
        this.manager = manager;
        this.handler = handler;
        cam = new OrthographicCamera();
        // The false flag puts the origin at the bottom-left with y growing upward, so the
        // background drawn at 0,0 starts from the lower-left corner of the menu area.
        cam.setToOrtho(false, SideDash.M_WIDTH, SideDash.M_HEIGHT);
        background = new Texture("main_menu_background.png");
    }

    @Override
    public void show() {

    }

    public void handleInput(float dt) {
        if (Gdx.input.isKeyPressed(Input.Keys.BACK)) {
            Gdx.app.exit();
        }
        if (Gdx.input.justTouched()) {
            game.setScreen(new LevelSelect(game, manager, handler));
            // Game.setScreen only calls hide on the screen it leaves, so the texture this screen
            // created is released here.
            dispose();
        }
    }

    @Override
    public void render(float delta) {
        handleInput(delta);

        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // The batch is shared through the game, so each frame it is given this screen's camera to
        // draw in menu units rather than in whatever projection another screen left.
        game.batch.setProjectionMatrix(cam.combined);
        game.batch.begin();
        game.batch.draw(background, 0, 0);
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

    @Override
    public void dispose() {
        background.dispose();
    }
}
