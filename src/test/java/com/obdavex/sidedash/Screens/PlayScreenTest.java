/*
 * Drives the real game through GameHarness. Each test opens a level, teleports the ball's physics
 * body and renders a fixed number of frames. It then checks the ball's state, the HUD score, the
 * world's body count, the current screen, the stored preferences or calls on the mocked ad
 * handler. Power-ups are switched on by writing their preference flags before play() builds the
 * screen.
 */
package com.obdavex.sidedash.Screens;

import static com.obdavex.sidedash.Screens.GameHarness.player;
import static com.obdavex.sidedash.Screens.GameHarness.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.math.Vector2;
import com.obdavex.sidedash.Scenes.Hud;
import com.obdavex.sidedash.SideDash;
import com.obdavex.sidedash.Sprites.Player;
import com.obdavex.sidedash.Sprites.Player.State;

import org.junit.Test;

/**
 * Plays level 1 (High Pillars): coins at 400, 1100 and 3500 px, a spike at 800, a gap at
 * 1376-1440, a canon at 1824, portals at 2560 and 3200 with a wall at 2880 between them.
 */
public class PlayScreenTest {
    /**
     * JUnit 4 makes a new instance for each test method, so each test gets its own harness.
     */
    private final GameHarness harness = new GameHarness();

    /** Puts the ball at x (map pixels) and height y (world units), as if it had rolled there. */
    private Player ballAt(PlayScreen screen, float x, float y) {
        Player ball = player(screen);
        // Map pixels are divided by PPM to get world units, while y is passed as world units
        // already; the angle is reset to 0.
        ball.b2body.setTransform(x / SideDash.PPM, y, 0);
        return ball;
    }

    @Test
    public void mainMenuTouchOpensLevelSelect() {
        assertTrue(harness.game.getScreen() instanceof MainMenu);
        harness.tapMenu(950, 540);
        assertTrue(harness.game.getScreen() instanceof LevelSelect);
    }

    @Test
    public void ballRunsByItselfAndACoinAddsHundredAndGoes() {
        PlayScreen screen = harness.play(1);
        // Counted before any frame, so a drop of exactly one shows the collected coin's body left
        // the world.
        int bodies = screen.getWorld().getBodyCount();
        harness.render(150);
        assertEquals(100, Hud.getScore());
        assertEquals(bodies - 1, screen.getWorld().getBodyCount());
        assertTrue(player(screen).getX() > 2.2f);
    }

    @Test
    public void spikesKillAndTheThirdTryFlagsAnInterstitial() {
        PlayScreen screen = harness.play(1);
        // 700 px is 100 px short of the spike at 800.
        Player ball = ballAt(screen, 700, 0.25f);
        harness.render(60);
        assertEquals(State.DEAD, ball.getState());

        // Set only after the death, so the run counts as the third try; the counter is expected
        // back at 0 once the screen has changed.
        prefs().putInteger("tries", 2);
        harness.render(7 * 60);
        assertNotSame(screen, harness.game.getScreen());
        assertEquals(0, prefs().getInteger("tries"));
        // Wi-Fi reports connected only from here, so the interstitial request is expected on the
        // single frame that follows.
        when(harness.handler.isWifiConnected()).thenReturn(true);
        harness.render(1);
        verify(harness.handler).showInterstitialAd(any());
    }

    @Test
    public void spikesPowerUpLetsTheBallPass() {
        // Written before play() so the flag is already set when the level is built.
        prefs().putBoolean("powerUpSpikes_activated", true);
        PlayScreen screen = harness.play(1);
        Player ball = ballAt(screen, 700, 0.25f);
        harness.render(60);
        assertNotEquals(State.DEAD, ball.getState());
        assertTrue(ball.b2body.getPosition().x > 850 / SideDash.PPM);
    }

    @Test
    public void portalSwitchesFlyingOnAndAWallKillsWhileFlying() {
        PlayScreen screen = harness.play(1);
        // The ball starts 60 px before the portal at 2560; 30 frames reach it, and 240 more reach
        // the wall at 2880.
        Player ball = ballAt(screen, 2500, 0.25f);
        harness.render(30);
        assertEquals(State.FLYING, ball.getState());
        harness.render(240);
        assertEquals(State.DEAD, ball.getState());
    }

    @Test
    public void flyPowerUpSurvivesTheWallAndTheNextPortalEndsFlying() {
        prefs().putBoolean("powerUpFly_activated", true);
        PlayScreen screen = harness.play(1);
        Player ball = ballAt(screen, 2500, 0.25f);
        // 270 frames is the same 30 + 240 that killed the ball in the test without the power-up.
        harness.render(270);
        assertEquals(State.FLYING, ball.getState());
        // 50 px before the second portal at 3200.
        ballAt(screen, 3150, 0.25f);
        harness.render(60);
        assertNotEquals(State.FLYING, ball.getState());
        assertNotEquals(State.DEAD, ball.getState());
    }

    @Test
    public void canonHoldsTheBallUntilATouchFiresIt() {
        PlayScreen screen = harness.play(1);
        // 124 px before the canon at 1824.
        Player ball = ballAt(screen, 1700, 0.25f);
        harness.render(60);
        assertEquals(State.CANON, ball.getState());
        // Copied because libGDX's Body.getPosition returns a vector the body reuses, which would
        // move along with the body.
        Vector2 held = ball.b2body.getPosition().cpy();
        harness.render(30);
        // Vector2.equals compares the floats exactly, so the held ball must not move at all over
        // these 30 frames.
        assertEquals(held, ball.b2body.getPosition());

        harness.tapPlay(0, 0.6f);
        harness.render(10);
        assertNotEquals(State.CANON, ball.getState());
        assertTrue(ball.b2body.getPosition().x > held.x + 0.2f);
        assertTrue(ball.b2body.getPosition().y > held.y + 0.2f);
    }

    @Test
    public void fallingIntoTheGapEndsTheRun() {
        PlayScreen screen = harness.play(1);
        int textures = GameHarness.textures.size();
        // 1380 px lies inside the gap from 1376 to 1440, and 0.1 is low enough to drop into it.
        ballAt(screen, 1380, 0.1f);
        harness.render(60);
        assertNotSame(screen, harness.game.getScreen());
        // The texture count after the run must equal the count taken just after the level opened.
        assertEquals(textures, GameHarness.textures.size());
    }

    @Test
    public void passingTheStageLengthWinsAndRefreshStoresTheRun() {
        PlayScreen screen = harness.play(1);
        // Each coin is approached from 60 px before it, and 30 frames carry the ball onto it;
        // three coins at 100 each give 300.
        for (int coin : new int[] {400, 1100, 3500}) {
            ballAt(screen, coin - 60, 0.25f);
            harness.render(30);
        }
        assertEquals(300, Hud.getScore());
        // 5696 px is taken as level 1's stage length, and the ball starts 40 px short of it.
        ballAt(screen, 5696 - 40, 0.25f);
        harness.render(30);
        assertTrue(screen.win());

        harness.tapPlay(-0.55f, 0.675f);
        assertNotSame(screen, harness.game.getScreen());
        // totalScore and coins1 hold the coin count, 3, not the score of 300; no power-up flag was
        // set in this test.
        assertEquals(3, prefs().getInteger("totalScore"));
        assertEquals(3, prefs().getInteger("coins1"));
        assertTrue(prefs().getBoolean("level1_complete"));
        assertTrue(prefs().getBoolean("all_coins1"));
        assertTrue(prefs().getBoolean("no_powerups_all_coins1"));
    }

    @Test
    public void winScreenMenuButtonReturnsToLevelSelect() {
        PlayScreen screen = harness.play(5);
        // 4224 px is taken as level 5's stage length; no coin is taken on the way, so all_coins5
        // stays false.
        ballAt(screen, 4224 - 40, 0.25f);
        harness.render(30);
        harness.tapPlay(0.7f, 0.675f);
        assertTrue(harness.game.getScreen() instanceof LevelSelect);
        assertTrue(prefs().getBoolean("level5_complete"));
        assertFalse(prefs().getBoolean("all_coins5"));
    }
}
