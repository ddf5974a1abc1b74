/*
 * Gives tests a SideDash running headless, with fakes for GL, graphics and input that read static
 * fields, so each test can script touches and BACK presses and then inspect screens, preferences
 * and live textures. The constructor creates the headless application once per JVM, installs fresh
 * fakes, resets the input flags and clears the saved preferences before SideDash.create, so each
 * harness starts from an empty save. Tap helpers turn menu or play-view coordinates into screen
 * pixels and hold the touch for a single game.render; the other helpers find dialogs, press their
 * buttons, start a level and find the Player.
 */
package com.obdavex.sidedash.Screens;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Array;
import com.obdavex.sidedash.AdHandler;
import com.obdavex.sidedash.SideDash;
import com.obdavex.sidedash.Sprites.Player;

import java.nio.IntBuffer;
import java.util.HashSet;
import java.util.Set;

/**
 * Runs the real game, as SideDash.create starts it, on libGDX's headless backend in a 1900x1080
 * window: a GL mock that reports shaders compiled, keeps the textures made and not deleted, and
 * refuses a deleted shader program as a driver does, and an input that the tests touch and press.
 */
public class GameHarness {
    static final int WIDTH = 1900;
    static final int HEIGHT = 1080;

    /**
     * These are static because the anonymous MockInput reads them; they outlive a harness, hence
     * the reset in the constructor.
     */
    static boolean touched, justTouched, backPressed, backJustPressed;
    /**
     * Holds texture names made and not yet deleted; comparing its size before and after a screen
     * shows whether that screen freed its textures.
     */
    static final Set<Integer> textures = new HashSet<Integer>();
    static int touchX, touchY;
    static InputProcessor processor;

    /**
     * The Mockito mock answers false from isWifiConnected and does nothing for other calls unless
     * a test stubs it.
     */
    AdHandler handler = mock(AdHandler.class);
    SideDash game = new SideDash(handler);

    GameHarness() {
        // Gdx.app survives between tests, so only the first harness creates the headless
        // application.
        if (Gdx.app == null) {
            HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
            config.updatesPerSecond = -1;
            // Test saves go to their own preferences directory.
            config.preferencesDirectory = ".prefs-sidedash-test/";
            // The application gets an empty listener; the game is driven only through the explicit
            // game.render calls below.
            new HeadlessApplication(new ApplicationAdapter() {
            }, config);
        }
        // A fresh GL mock per harness; mockGL also empties the static texture set.
        Gdx.gl = Gdx.gl20 = mockGL();
        Gdx.graphics = new MockGraphics() {
            public int getWidth() {
                return WIDTH;
            }

            public int getHeight() {
                return HEIGHT;
            }

            // A fixed 1/60 s per frame, which Game.render passes to the screen, so render(60) is
            // one second of game time.
            public float getDeltaTime() {
                return 1 / 60f;
            }
        };
        Gdx.input = new MockInput() {
            public boolean isTouched() {
                return touched;
            }

            public boolean justTouched() {
                return justTouched;
            }

            public int getX() {
                return touchX;
            }

            public int getY() {
                return touchY;
            }

            public boolean isKeyPressed(int key) {
                // Only BACK is ever reported as pressed; every other key reads as released.
                return key == Input.Keys.BACK && backPressed;
            }

            public boolean isKeyJustPressed(int key) {
                return key == Input.Keys.BACK && backJustPressed;
            }

            // The processor a screen installs is kept so shownDialog can search the stage behind
            // it.
            public void setInputProcessor(InputProcessor inputProcessor) {
                processor = inputProcessor;
            }

            public InputProcessor getInputProcessor() {
                return processor;
            }
        };
        // Clears input left set by an earlier test before the new game starts.
        touched = justTouched = backPressed = backJustPressed = false;
        prefs().clear();
        prefs().flush();
        game.create();
    }

    private static GL20 mockGL() {
        GL20 gl = mock(GL20.class);
        // One counter names both programs and textures, starting at 1, so no two of them share a
        // name and none is 0.
        int[] names = {0};
        Set<Integer> deletedPrograms = new HashSet<Integer>();
        textures.clear();
        // Every shader gets name 1; shaders themselves are not tracked, only programs.
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenAnswer(i -> ++names[0]);
        doAnswer(i -> deletedPrograms.add(i.getArgument(0))).when(gl).glDeleteProgram(anyInt());
        doAnswer(i -> {
            // A SpriteBatch or ShaderProgram used after being disposed makes the test fail here
            // instead of passing.
            if (deletedPrograms.contains(i.<Integer>getArgument(0))) {
                throw new IllegalStateException("GL_INVALID_VALUE: program " + i.getArgument(0) + " was deleted");
            }
            return null;
        }).when(gl).glUseProgram(anyInt());
        when(gl.glGenTexture()).thenAnswer(i -> {
            textures.add(++names[0]);
            return names[0];
        });
        doAnswer(i -> textures.remove(i.<Integer>getArgument(0))).when(gl).glDeleteTexture(anyInt());
        // Only the compile or link status query answers 1; every other parameter reads 0, so
        // shaders report compiled and linked.
        doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, i.getArgument(1).equals(GL20.GL_COMPILE_STATUS) ? 1 : 0))
                .when(gl).glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
        doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, i.getArgument(1).equals(GL20.GL_LINK_STATUS) ? 1 : 0))
                .when(gl).glGetProgramiv(anyInt(), anyInt(), any(IntBuffer.class));
        return gl;
    }

    static Preferences prefs() {
        return Gdx.app.getPreferences(SideDash.PREFERENCES);
    }

    void render(int frames) {
        for (int i = 0; i < frames; i++) {
            game.render();
        }
    }

    /** Touches a point of a 1900x1080 menu for one frame. */
    void tapMenu(float x, float y) {
        // Menu y grows upward from the bottom and screen y downward from the top, hence 1080 - y;
        // in a 1900x1080 window both factors are 1, so (950, 540) becomes pixel (950, 540).
        tapScreen(x * WIDTH / 1900f, (1080 - y) * HEIGHT / 1080f);
    }

    /**
     * Touches the play view for one frame, at x from the camera's centre and at height y (world
     * units), where PlayScreen draws its buttons.
     */
    void tapPlay(float x, float y) {
        // The formula treats the view as 2.56 wide centred on x 0 and 1.28 high from y 0: (-0.975,
        // 1.16) gives 0.305 * 1900/2.56 = 226.4 and 0.12 * 1080/1.28 = 101.25, rounded to pixel
        // (226, 101).
        tapScreen((x + 1.28f) * WIDTH / 2.56f, (1.28f - y) * HEIGHT / 1.28f);
    }

    void tapScreen(float x, float y) {
        touchX = Math.round(x);
        touchY = Math.round(y);
        // The touch lasts exactly one frame, so a screen polling justTouched sees a single tap.
        touched = justTouched = true;
        game.render();
        touched = justTouched = false;
    }

    /** Holds BACK for a few frames, as a finger does. */
    void pressBack() {
        // justPressed holds for the first frame only, while the key stays held for four more, so
        // screens polling either call see the press.
        backPressed = backJustPressed = true;
        game.render();
        backJustPressed = false;
        render(4);
        backPressed = false;
    }

    /** The dialog with this title on the stage that takes input, or null. */
    static Dialog shownDialog(String title) {
        // The installed input processor must be a Stage for this cast to work.
        for (Actor actor : ((Stage) processor).getActors()) {
            // Titles are matched exactly, so the padding spaces in a dialog's title must be given
            // as well.
            if (actor instanceof Dialog && ((Dialog) actor).getTitleLabel().textEquals(title)) {
                return (Dialog) actor;
            }
        }
        return null;
    }

    /**
     * Presses the dialog button whose text holds this word as a finger does: down on the stage at
     * the button's centre, a frame with the touch held there, then up and a frame.
     */
    void press(Dialog dialog, String word) {
        for (Actor actor : dialog.getButtonTable().getChildren()) {
            // Every child of the button table must be a TextButton; the first button whose text
            // contains the word is pressed.
            if (((TextButton) actor).getText().toString().contains(word)) {
                Stage stage = dialog.getStage();
                // The button's centre goes from actor to stage to screen coordinates, with y
                // downward, as Stage.touchDown expects.
                Vector2 point = stage.stageToScreenCoordinates(
                        actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
                // The mock input only stores the processor and delivers no events, so touchDown
                // and touchUp go to the stage directly, with a rendered frame between them while
                // the touch is held.
                stage.touchDown(Math.round(point.x), Math.round(point.y), 0, Input.Buttons.LEFT);
                tapScreen(point.x, point.y);
                stage.touchUp(touchX, touchY, 0, Input.Buttons.LEFT);
                // One more frame runs after the release so the click's effects reach the game.
                game.render();
                return;
            }
        }
        throw new AssertionError("no button " + word);
    }

    PlayScreen play(int level) {
        // Starts a level directly, skipping the menus, with the game's own asset manager and the
        // mocked ad handler.
        game.setScreen(new PlayScreen(game, game.manager, level, handler));
        return (PlayScreen) game.getScreen();
    }

    static Player player(PlayScreen screen) {
        Array<Body> bodies = new Array<Body>();
        screen.getWorld().getBodies(bodies);
        for (Body body : bodies) {
            // The player is found through the fixture user data that Player.defineBall sets.
            if (body.getFixtureList().size > 0 && body.getFixtureList().first().getUserData() instanceof Player) {
                return (Player) body.getFixtureList().first().getUserData();
            }
        }
        throw new AssertionError("no player");
    }
}
