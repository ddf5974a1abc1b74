/*
 * Shows a scrolling list of sound, music and UI credits and returns to the level select screen
 * when the back image is touched. The constructor builds everything up front: a stage that takes
 * input, a skin, a full-screen table holding a scroll pane, and inside the pane one label per row,
 * with blue link labels that open a web address when clicked. Each frame, render first polls for a
 * touch on the back image. If the screen is still current, it draws the stage, then the back image
 * and title bubble through the game's shared batch so they sit above the list.
 */
package com.obdavex.sidedash.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.obdavex.sidedash.AdHandler;
import com.obdavex.sidedash.SideDash;

public class CreditsScreen implements Screen {

    /**
     * game, manager and handler are shared with the rest of the game and are passed on unchanged
     * to LevelSelect, so this screen never disposes them.
     */
    SideDash game;
    AssetManager manager;
    AdHandler handler;
    /**
     * Sized to the fixed game resolution and used only to map touch positions for the back button
     * test; the stage keeps its own viewport.
     */
    private OrthographicCamera cam;
    BitmapFont font;
    private Stage stage;
    Skin skin;
    Texture backButton, credits_bubble;

    private Table container;

    Label MusicSection, JuhaniJunkalaAttribution, JuhaniJunkalaAttribution_LINK, enchanted_tiki, GreenHills,
            DSTTowerDefenseTheme, JothAttribution, JothAttribution_LINK, UISection, SkinAttribution, SkinAttribution_LINK,
            GamerArt2dAttribution, KenneyAttribution, KenneyAttribution_LINK;

    public CreditsScreen(SideDash game, AssetManager manager, final AdHandler handler){
        this.game = game;
        this.manager = manager;
        this.handler = handler;

        cam = new OrthographicCamera();
        // With yDown false the origin is bottom-left and y grows upward, which is the system the
        // back button's y of 905 is measured in.
        cam.setToOrtho(false, SideDash.M_WIDTH, SideDash.M_HEIGHT);
        // This small font is used only by the link style and is released in dispose.
        font = new BitmapFont(Gdx.files.internal("pixelfont_small.fnt"));

        //Stage for UI components and input
        stage = new Stage();
        skin = new Skin();
        TextureAtlas atlas = new TextureAtlas(Gdx.files.internal("skins/uiskin.atlas"));
        // The atlas supplies the regions that the JSON skin refers to, so both files must come
        // from the same skin folder in the bundled assets.
        skin = new Skin(Gdx.files.internal("skins/uiskin.json"), atlas);

        //Making stage receive the inputs
        Gdx.input.setInputProcessor(stage);

        //Back button and title bubble textures
        backButton = new Texture("bubbleback_button_credits.png");
        credits_bubble = new Texture("credits_bubble.png");

        // setFillParent makes the container track the stage's size, including after resize, so the
        // scroll pane can take the whole screen.
        container = new Table();
        stage.addActor(container);
        container.setFillParent(true);

        final Table table = new Table();

        // The pane lets rows taller than the screen be scrolled, using the skin's default scroll
        // pane style.
        final ScrollPane scroll = new ScrollPane(table, skin);

        final InputListener stopTouchDown = new InputListener () {
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                event.stop();
                return false;
            }
        };

        // pad adds 10 around the whole table; defaults() sets expandX and a spacing of 4 for every
        // cell added afterwards.
        table.pad(10).defaults().expandX().space(4);

        // Flick scrolling lets a touch drag move the list; the scroll bars fade out when idle, and
        // scroll jumps are animated.
        scroll.setFlickScroll(true);
        scroll.setFadeScrollBars(true);
        scroll.setSmoothScrolling(true);

        // Same small font tinted blue. Each link label below gets its own copy of this style
        // through the LabelStyle copy constructor.
        Label.LabelStyle labelStyleLink = new Label.LabelStyle(font, Color.BLUE);

        table.row();
        table.row();

        // A label holding only two line breaks adds empty space above the first section.
        table.add(new Label("\n\n", skin)).expandX().fillX();
        table.row();
        // Section headings use the same skin style as the body text, so leading spaces and line
        // breaks are what set them apart and indent them.
        MusicSection = new Label("\n\n              Sound           \n", skin);
        table.add(MusicSection).expandX().fillX();
        table.row();
        JuhaniJunkalaAttribution = new Label("Sound effects and music pieces from Aleksi Varjonen\n" +
                "   Green Chasm - Aleksi Varjonen [Retro Game Music Pack] Ending\n" +
                "   Rouge Velvet - Aleksi Varjonen [Retro Game Music Pack] Level 3\n" +
                "   Tropical Traverse - Aleksi Varjonen [Retro Game Music Pack] Level 1\n" +
                "   Not EZ Freeze - Aleksi Varjonen [Retro Game Music Pack] Level 2\n ", skin);
        table.add(JuhaniJunkalaAttribution).expandX().fillX();
        table.row();
        JuhaniJunkalaAttribution_LINK = new Label("         https://composer-one.example/", new Label.LabelStyle(labelStyleLink));
        // clicked fires only after a press and release on the label, and opens the same address
        // the label shows, without the leading spaces.
        JuhaniJunkalaAttribution_LINK.addListener(new ClickListener() {
            public void clicked (InputEvent event, float x, float y) {
                Gdx.net.openURI("https://composer-one.example/");
            }
        });
        table.add(JuhaniJunkalaAttribution_LINK).expandX().fillX();
        table.row();
        enchanted_tiki = new Label("\nHigh Pillars - enchanted tiki 86 - composer-two.example", skin);
        table.add(enchanted_tiki).expandX().fillX();
        table.row();
        GreenHills = new Label("\nSunset Sunshine - Green Hills - Pavel Orlov", skin);
        table.add(GreenHills).expandX().fillX();
        table.row();
        DSTTowerDefenseTheme = new Label("\nImpossible Flight - DST-TowerDefenseTheme - http://www.composer-three.example", skin);
        table.add(DSTTowerDefenseTheme).expandX().fillX();
        table.row();
        JothAttribution = new Label("\nMusic pieces from Melodist\n" +
                "   Level Select Music - Next to You\n" +
                "   Bank Music - 8bit Bossa\n" +
                "   Path to Ridges - Eye of the Storm\n ", skin);
        table.add(JothAttribution).expandX().fillX();
        table.row();
        JothAttribution_LINK = new Label("          http://opengameart.org/users/melodist", new Label.LabelStyle(labelStyleLink));
        JothAttribution_LINK.addListener(new ClickListener() {
            public void clicked (InputEvent event, float x, float y) {
                Gdx.net.openURI("http://opengameart.org/users/melodist");
            }
        });
        table.add(JothAttribution_LINK).expandX().fillX();
        table.row();
        UISection = new Label("\n\n\n           UI          \n", skin);
        table.add(UISection).expandX().fillX();
        table.row();
        SkinAttribution = new Label("Dialogs' skin are a modification of Morgan \"Tinker\" Hale Orange Peel UI\n" +
                "Licenced Under CC BY 4.0", skin);
        table.add(SkinAttribution).expandX().fillX();
        table.row();
        SkinAttribution_LINK = new Label("          https://creativecommons.org/licenses/by/4.0/legalcode", new Label.LabelStyle(labelStyleLink));
        SkinAttribution_LINK.addListener(new ClickListener() {
            public void clicked (InputEvent event, float x, float y) {
                Gdx.net.openURI("https://creativecommons.org/licenses/by/4.0/legalcode");
            }
        });
        table.add(SkinAttribution_LINK).expandX().fillX();
        table.row();
        GamerArt2dAttribution = new Label("\nBubble and level select UI are a modification of Game GUI assets from http://www.gameart2d.com/freebies.html\n", skin);
        table.add(GamerArt2dAttribution).expandX().fillX();
        table.row();
        KenneyAttribution = new Label("\nTile assets for Tropical Traverse, Path to Ridges and Not EZ Freeze from Kenney", skin);
        table.add(KenneyAttribution).expandX().fillX();
        table.row();
        KenneyAttribution_LINK = new Label("            http://opengameart.org/users/kenney", new Label.LabelStyle(labelStyleLink));
        KenneyAttribution_LINK.addListener(new ClickListener() {
            public void clicked (InputEvent event, float x, float y) {
                Gdx.net.openURI("http://opengameart.org/users/kenney");
            }
        });
        table.add(KenneyAttribution_LINK).expandX().fillX();
        table.row();

        // expand and fill give the scroll pane the whole container cell, and so the whole stage.
        container.add(scroll).expand().fill().colspan(4);

    }

    /**
     * Touch is polled here rather than through stage listeners, because the back image is drawn
     * with the batch and is not a stage actor. dt is not used.
     */
    public void handleInput(float dt){
        if (Gdx.input.isTouched()) {
            // Get unprojected coordinates (translating coordinates to create game world)
            Vector3 tmp = new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0);
            // unproject turns window pixels (origin top-left, y down) into camera units (origin
            // bottom-left, y up), so a touch at the window's top-left corner becomes (0,
            // M_HEIGHT).
            cam.unproject(tmp);

            // Same position render draws the back image at, sized from the texture itself, so the
            // hit area matches the image.
            Rectangle textureBackBounds = new Rectangle(0, 905, backButton.getWidth(), backButton.getHeight());

            //If back is touched, will change the screen to the level select screen
            if (textureBackBounds.contains(tmp.x, tmp.y)) {
                // AssetManager.get throws if this sound was not loaded into the shared manager
                // beforehand.
                manager.get("audio/sounds/sfx_menu_move3.wav", Sound.class).play(0.4f);
                // LevelSelect reuses the shared asset manager and ad handler. This screen then
                // releases its own stage, skin, font and textures.
                game.setScreen(new LevelSelect(game, manager, handler));
                // After this the stage, skin, font and textures are freed, which is why render
                // checks the current screen before drawing.
                dispose();
            }
        }
    }

    @Override
    public void render(float delta) {
        handleInput(delta);
        // handleInput may have left this screen and disposed it, so nothing more is drawn.
        if (game.getScreen() != this) return;

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // act advances the scroll pane's flick momentum, smooth scrolling and scroll bar fading.
        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();

        // The batch is used after stage.draw, so the back image and title bubble are drawn over
        // the scrolling list.
        game.batch.begin();

        game.batch.draw(backButton, 0, 905);

        game.batch.draw(credits_bubble, 598, 924);

        game.batch.end();
    }

    @Override
    public void show() {
    }

    public boolean needsGL20(){
        return false;
    }

    @Override
    public void resize(int width, int height) {
        // centerCamera true recentres the stage camera for the new size. cam is not changed, so
        // touch mapping stays relative to the fixed game size.
        stage.getViewport().update(width, height, true);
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
        // Frees only what the constructor created; sounds stay with the shared asset manager.
        stage.dispose();
        skin.dispose();
        font.dispose();
        backButton.dispose();
        credits_bubble.dispose();
    }

}
