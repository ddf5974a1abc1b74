/*
 * Starts the real AndroidLauncher activity under Robolectric with ShadowAndroidGraphics and checks
 * its layout, banner visibility, Wi-Fi check and ad flows. setWifi fakes the connectivity
 * service's Wi-Fi entry and active network; renderFrame runs one game frame and then the runnables
 * the launcher queued, so ad callbacks happen synchronously inside the test. Each ad test raises a
 * static SideDash flag, renders, and checks whether the flag was cleared.
 */
package com.obdavex.sidedash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.Gdx;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class)
public class AndroidLauncherTest {
    private AndroidLauncher launcher;

    @Before
    public void start() {
        // setup drives the activity through create, start and resume, so the game view, the banner
        // and Gdx.app exist before each test runs.
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
    }

    private void setWifi(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) launcher.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The arguments are the detailed state, the Wi-Fi type, subtype 0, available, and
        // connected matching the flag.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        // Both the per-type entry and the active network are set, so the launcher sees the same
        // state whichever of them it reads.
        shadowOf(cm).setActiveNetworkInfo(wifi);
    }

    /** Renders one frame of the game, then runs what the ads handed back to the game thread. */
    private void renderFrame() {
        Gdx.app.getApplicationListener().render();
        for (Runnable runnable : launcher.getRunnables()) {
            runnable.run();
        }
        // Clearing after running keeps the next renderFrame from running the same runnables a
        // second time.
        launcher.getRunnables().clear();
    }

    @Test
    public void startShowsTheGameViewWithTheBannerOverIt() {
        // The content view's first child is the layout the launcher installs; children are drawn
        // in index order, so the banner at index 1 lies over the game view.
        ViewGroup layout = (ViewGroup) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(layout.getChildAt(0) instanceof GLSurfaceView);
        assertTrue(layout.getChildAt(1) instanceof AdView);
        assertTrue(Gdx.app.getApplicationListener() instanceof SideDash);
    }

    @Test
    public void showAdsSetsTheBannerVisibilityThroughTheHandler() {
        launcher.showAds(false);
        // The visibility change is read only after the main looper has run the messages queued by
        // showAds.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, launcher.adView.getVisibility());
        launcher.showAds(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, launcher.adView.getVisibility());
    }

    @Test
    public void wifiCheckFollowsTheConnectivityManager() {
        setWifi(false);
        assertFalse(launcher.isWifiConnected());
        setWifi(true);
        assertTrue(launcher.isWifiConnected());
    }

    @Test
    public void interstitialShowsAndClearsItsFlag() {
        setWifi(true);
        SideDash.displayInterstitialAd(true);
        renderFrame();
        assertFalse(SideDash.showInterstitial);
    }

    @Test
    public void interstitialThatFailedToLoadAtStartIsLoadedWhenAsked() {
        setWifi(false);
        launcher.interstitialAds();
        setWifi(true);
        SideDash.displayInterstitialAd(true);
        renderFrame();
        // Two frames are rendered after Wi-Fi returns, and the flag has to be cleared by the end
        // of them.
        renderFrame();
        assertFalse(SideDash.showInterstitial);
    }

    @Test
    public void finishedVideoClearsItsFlagAndAdds18Coins() {
        setWifi(true);
        // Starting from 100, the expected 118 means a finished video adds 18 coins to totalScore.
        Gdx.app.getPreferences(SideDash.PREFERENCES).putInteger("totalScore", 100).flush();
        SideDash.displayVideoAd(true);
        renderFrame();
        assertFalse(SideDash.showVideo);
        assertEquals(118, Gdx.app.getPreferences(SideDash.PREFERENCES).getInteger("totalScore"));
    }

    @Test
    public void withoutWifiNoAdIsShown() {
        setWifi(false);
        SideDash.displayInterstitialAd(true);
        renderFrame();
        // Without Wi-Fi the request stays pending, so the flag is still set after the frame.
        assertTrue(SideDash.showInterstitial);
    }
}
