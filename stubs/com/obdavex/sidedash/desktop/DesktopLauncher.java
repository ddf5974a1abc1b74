package com.obdavex.sidedash.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.obdavex.sidedash.AdHandler;
import com.obdavex.sidedash.SideDash;

/**
 * Stand-in host: starts the real game in a desktop window, since the Android host cannot run here.
 * Its AdHandler has no Wi-Fi, so the game asks for no ad; it prints what it is asked.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("SideDash");
        config.setWindowedMode(1900, 1080);
        // PlayScreen steps its physics a fixed 1/60 s a frame, as on a device's 60 Hz display.
        config.setForegroundFPS(60);
        new Lwjgl3Application(new SideDash(new AdHandler() {
            @Override
            public void showAds(boolean show) {
                System.out.println("showAds " + show);
            }

            @Override
            public boolean isWifiConnected() {
                return false;
            }

            @Override
            public void showInterstitialAd(Runnable then) {
                System.out.println("showInterstitialAd");
            }

            @Override
            public void showVideoAd(Runnable then) {
                System.out.println("showVideoAd");
            }

            @Override
            public boolean isVideoLoaded(Runnable then) {
                System.out.println("isVideoLoaded");
                return false;
            }
        }), config);
    }
}
