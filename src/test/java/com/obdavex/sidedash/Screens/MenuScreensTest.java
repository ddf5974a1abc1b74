/*
 * Drives the real menus through a fresh GameHarness per test, tapping points in 1900x1080 menu
 * coordinates and checking the current screen, the open dialogs and the saved preferences. Each
 * test starts on the title screen with an empty save, and levelSelect taps it once to reach
 * LevelSelect. The tests walk every menu screen and start levels 1 to 8, then cover the level
 * arrows and locking, the power-up offer before a level, buying in the bank, choosing a ball, and
 * the pause menu's power-up buttons.
 */
package com.obdavex.sidedash.Screens;

import static com.obdavex.sidedash.Screens.GameHarness.player;
import static com.obdavex.sidedash.Screens.GameHarness.prefs;
import static com.obdavex.sidedash.Screens.GameHarness.shownDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;

import org.junit.Test;

/**
 * The menus, touched where they draw their images (1900x1080 layout), and the pause menu.
 */
public class MenuScreensTest {
    /**
     * The point on LevelSelect that starts the level it is showing.
     */
    private static final float LEVEL_X = 600, LEVEL_Y = 700;

    private final GameHarness harness = new GameHarness();

    private LevelSelect levelSelect() {
        // Any touch on the title opens LevelSelect, so the centre is used.
        harness.tapMenu(950, 540);
        return (LevelSelect) harness.game.getScreen();
    }

    private void tapLevel() {
        harness.tapMenu(LEVEL_X, LEVEL_Y);
    }

    private void right(int times) {
        for (int i = 0; i < times; i++) {
            // The right arrow; each tap shows the next level.
            harness.tapMenu(1205, 534);
        }
    }

    @Test
    public void everyScreenOpens() {
        levelSelect();
        // The live texture count on LevelSelect, compared again after visiting
        // CharacterSelectScreen and BankScreen and coming back, so those screens must free the
        // textures they made.
        int textures = GameHarness.textures.size();
        harness.tapMenu(1609, 662);
        assertTrue(harness.game.getScreen() instanceof CharacterSelectScreen);
        // A couple of frames let the new screen draw before the next tap.
        harness.render(2);
        harness.tapMenu(138, 964);
        harness.tapMenu(1553, 150);
        assertTrue(harness.game.getScreen() instanceof BankScreen);
        harness.render(2);
        harness.tapMenu(85, 990);
        assertEquals(textures, GameHarness.textures.size());
        harness.tapMenu(1740, 968);
        harness.press(shownDialog("         Level Medals            "), "Ok");
        // Thirty frames are half a second at 1/60 s, which lets the dialog finish hiding before
        // the next tap.
        harness.render(30);
        harness.tapMenu(100, 75);
        harness.press(shownDialog("Quit Game"), "Cancel");
        harness.render(30);
        harness.tapMenu(1502, 829);
        assertTrue(harness.game.getScreen() instanceof CreditsScreen);
        harness.render(2);

        for (int level = 1; level <= 8; level++) {
            PlayScreen screen = harness.play(level);
            // Each map is loaded and run for one second of game time; the ball must then lie above
            // and to the right of (0.6, 0.16).
            harness.render(60);
            Vector2 ball = player(screen).b2body.getPosition();
            assertTrue("level " + level, ball.x > 0.6f && ball.y > 0.16f);
        }
    }

    @Test
    public void creditsBackOpensLevelSelect() {
        levelSelect();
        harness.tapMenu(1502, 829);
        harness.tapMenu(85, 990);
        assertTrue(harness.game.getScreen() instanceof LevelSelect);
    }

    @Test
    public void arrowsWrapAndLevelNineDoesNotStart() {
        LevelSelect screen = levelSelect();
        // From level 1 the left arrow wraps to the last entry, whose tap keeps LevelSelect
        // showing; two right taps then wrap through 1 to level 2.
        harness.tapMenu(136, 534);
        tapLevel();
        assertEquals(screen, harness.game.getScreen());
        right(2);
        tapLevel();
        assertTrue(harness.game.getScreen() instanceof PlayScreen);
        assertEquals(2, prefs().getInteger("level_selected"));
    }

    @Test
    public void levelEightStaysLockedUntilOneToSevenAreComplete() {
        levelSelect();
        // Seven right taps from level 1 reach level 8, which an empty save keeps locked.
        right(7);
        tapLevel();
        Dialog locked = shownDialog("Level Locked");
        harness.press(locked, "Ok");
        harness.render(30);
        tapLevel();
        // After the locked dialog is dismissed, another tap still leaves the stored selection at
        // 7.
        assertEquals(7, prefs().getInteger("level_selected"));

        for (int level = 1; level <= 7; level++) {
            prefs().putBoolean("level" + level + "_complete", true);
        }
        prefs().putInteger("level_selected", 8);
        // A new LevelSelect is built so it reads the completion flags and the selection of 8 just
        // written.
        harness.game.setScreen(new LevelSelect(harness.game, harness.game.manager, harness.handler));
        tapLevel();
        assertTrue(harness.game.getScreen() instanceof PlayScreen);
        assertEquals(8, prefs().getInteger("level_selected"));
    }

    @Test
    public void ownedPowerUpIsOfferedBeforeTheLevel() {
        // With one fly power-up in stock, choosing Fly spends it (1 to 0) and sets the activation
        // flag.
        prefs().putInteger("powerUpFly", 1);
        levelSelect();
        tapLevel();
        harness.press(shownDialog("  Use a Power Up for next level?  "), "Fly");
        assertTrue(harness.game.getScreen() instanceof PlayScreen);
        assertEquals(0, prefs().getInteger("powerUpFly"));
        assertTrue(prefs().getBoolean("powerUpFly_activated"));
    }

    @Test
    public void bankBuyTakesNineCoinsOrOffersAVideo() {
        // Ten coins: the first purchase leaves 1, so it costs 9; with 1 left the time power-up
        // can't be bought, and with Wi-Fi off by default the offered video is unavailable.
        prefs().putInteger("totalScore", 10);
        levelSelect();
        harness.tapMenu(1553, 150);
        harness.tapMenu(368, 508);
        harness.press(shownDialog("@ @ @ FlyPowerUp @ @ @"), "BUY");
        assertEquals(1, prefs().getInteger("totalScore"));
        assertEquals(1, prefs().getInteger("powerUpFly"));

        harness.render(30);
        harness.tapMenu(865, 508);
        harness.press(shownDialog("X X X TimePowerUp X X X"), "BUY");
        assertEquals(0, prefs().getInteger("powerUpTime"));
        harness.press(shownDialog("Out of coins!"), "Yeah!");
        harness.press(shownDialog("No video available"), "Ok");
        harness.render(30);
        assertNull(shownDialog("No video available"));
        assertNull(shownDialog("X X X TimePowerUp X X X"));

        // Once Wi-Fi reads connected, the coins button's offer leads to a video request on the
        // handler.
        when(harness.handler.isWifiConnected()).thenReturn(true);
        harness.render(30);
        harness.tapMenu(943, 100);
        harness.press(shownDialog("     # # # Want More Coins? # # #     "), "Yeah!");
        verify(harness.handler).showVideoAd(any());
    }

    @Test
    public void characterSelectStoresAnUnlockedBallAndExplainsALockedOne() {
        // With only all_coins4 set, ball 3 can be chosen while the other ball tapped stays locked
        // and leaves 3 stored.
        prefs().putBoolean("all_coins4", true);
        levelSelect();
        harness.tapMenu(1609, 662);
        harness.tapMenu(809, 661);
        assertEquals(3, prefs().getInteger("character_selected"));
        assertNull(shownDialog("Character Locked"));
        harness.tapMenu(536, 388);
        assertNotNull(shownDialog("Character Locked"));
        assertEquals(3, prefs().getInteger("character_selected"));

        Application app = Gdx.app;
        // Gdx.app is spied so the test can check that BACK on this screen returns to LevelSelect
        // without exiting; the real app is put back afterwards.
        Gdx.app = spy(app);
        harness.pressBack();
        assertTrue(harness.game.getScreen() instanceof LevelSelect);
        verify(Gdx.app, never()).exit();
        Gdx.app = app;
    }

    @Test
    public void pauseMenuSwitchesOnPowerUpsFromStock() {
        prefs().putInteger("powerUpFly", 1);
        prefs().putInteger("powerUpTime", 1);
        PlayScreen screen = harness.play(1);
        harness.render(5);
        harness.pressBack();
        assertTrue(PlayScreen.PAUSED);
        when(harness.handler.isWifiConnected()).thenReturn(true);
        // Ads are verified only after Wi-Fi is stubbed on and a paused frame is rendered.
        harness.render(1);
        verify(harness.handler).showAds(true);

        // The first tap on the fly button spends the one in stock; the second finds it already
        // active and shows that dialog.
        harness.tapPlay(-0.975f, 1.16f);
        assertEquals(0, prefs().getInteger("powerUpFly"));
        assertTrue(prefs().getBoolean("powerUpFly_activated"));
        harness.tapPlay(-0.975f, 1.16f);
        assertTrue(screen.dialogPUActived.hasParent());

        harness.tapPlay(-0.675f, 1.16f);
        // Spending the time power-up sets the world step to 0.0055555557, the float nearest 1/180.
        assertEquals(0.0055555557f, screen.world_update_step, 0);
        harness.tapPlay(-0.375f, 1.16f);
        // No spikes power-up is in stock, so the out-of-stock dialog opens and no activation flag
        // is set.
        assertTrue(screen.dialogOutOfPU.hasParent());
        assertFalse(prefs().getBoolean("powerUpSpikes_activated"));

        // This button leaves for LevelSelect, and the fly activation is cleared on the way out.
        harness.tapPlay(-0.87f, 0.425f);
        assertTrue(harness.game.getScreen() instanceof LevelSelect);
        assertFalse(prefs().getBoolean("powerUpFly_activated"));
    }
}
