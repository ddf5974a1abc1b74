/*
 * Sets up the game core: it loads every music track and sound effect up front, then opens the main
 * menu with the asset manager and the platform ad handler. Screens ask for ads by setting static
 * flags through the display methods. render reads those flags on every frame and, while Wi-Fi is
 * connected, forwards them to the handler before drawing the active screen. The callbacks handed
 * to the ad methods clear the interstitial and video flags on the render thread.
 */
package com.obdavex.sidedash;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.obdavex.sidedash.Screens.MainMenu;

public class SideDash extends Game implements ApplicationListener {
    public static final int V_WIDTH = 512;
    public static final int V_HEIGHT = 256;
    public static final int M_WIDTH = 1900;
    public static final int M_HEIGHT = 1080;
    public static final float PPM = 200;


    /**
     * Collision category bits, each a distinct power of two so they can be OR-ed into masks; the
     * largest, 16384, still fits in a short.
     */
    public static final short NOTHING_BIT = 0;
    public static final short GROUND_BIT = 1;
    public static final short PLAYER_BIT = 2;
    public static final short ABYSS_BIT = 4;
    public static final short COIN_BIT = 8;
    public static final short GROUND_FLY_BIT = 16;
    public static final short OBJECT_BIT = 32;
    public static final short ENEMY_BIT = 64;
    public static final short ENEMY_HEAD_BIT = 128;
    public static final short ITEM_BIT = 256;
    public static final short MARIO_HEAD_BIT = 512;
    public static final short SPIKE_BIT = 1024;
    public static final short PORTAL_BIT = 2048;
    public static final short MARIO_SIDE_BIT = 4096;
    public static final short CANON_BIT = 8192;
    public static final short VERTICAL_BAR_BIT = 16384;

    public Preferences prefs;
    /**
     * Preferences file name, also used by AndroidLauncher to credit rewarded-video score.
     */
    public static final String PREFERENCES = "My Preferences";

    public SpriteBatch batch;

    public AssetManager manager;
    /**
     * Static request flags shared by all screens through the display methods and read by render on
     * each frame.
     */
    static boolean showBanner;
    static boolean showInterstitial;
    static boolean showVideo;

    AdHandler handler;

    public SideDash(AdHandler handler) {
        this.handler = handler;
    }


    @Override
    public void create() {
        // Static flags outlive an instance, so they are reset here and each create starts with no
        // ad requested.
        showBanner = false;
        showInterstitial = false;
        showVideo = false;

        prefs = Gdx.app.getPreferences(PREFERENCES);

        manager = new AssetManager();
        batch = new SpriteBatch();

        manager = new AssetManager();

        manager.load("audio/music/enchanted tiki 86.mp3", Music.class);
        manager.load("audio/music/Next to You.mp3", Music.class);
        manager.load("audio/music/8bit Bossa.mp3", Music.class);
        manager.load("audio/music/Eye of the Storm.mp3", Music.class);
        manager.load("audio/music/DST-TowerDefenseTheme.mp3", Music.class);
        manager.load("audio/music/Juhani Junkala [Retro Game Music Pack] Ending.mp3", Music.class);
        manager.load("audio/music/Juhani Junkala [Retro Game Music Pack] Level 3.mp3", Music.class);
        manager.load("audio/music/Juhani Junkala [Retro Game Music Pack] Level 2.mp3", Music.class);
        manager.load("audio/music/Juhani Junkala [Retro Game Music Pack] Level 1.mp3", Music.class);
        manager.load("audio/music/Green Hills.mp3", Music.class);

        manager.load("audio/sounds/Coin01.mp3", Sound.class);
        manager.load("audio/sounds/Rise03.mp3", Sound.class);
        manager.load("audio/sounds/Rise02.mp3", Sound.class);
        manager.load("audio/sounds/swosh-15.ogg", Sound.class);
        manager.load("audio/sounds/sfx_movement_portal1.wav", Sound.class);
        manager.load("audio/sounds/sfx_sounds_falling3.wav", Sound.class);
        manager.load("audio/sounds/sfx_sounds_pause3_out.wav", Sound.class);
        manager.load("audio/sounds/sfx_sounds_pause3_in.wav", Sound.class);
        manager.load("audio/sounds/sfx_menu_move4.wav", Sound.class);
        manager.load("audio/sounds/sfx_menu_move3.wav", Sound.class);
        manager.load("audio/sounds/sfx_sounds_button6.wav", Sound.class);
        manager.load("audio/sounds/sfx_coin_cluster8.wav", Sound.class);
        manager.load("audio/sounds/sfx_sounds_button7.wav", Sound.class);

        // Blocks until every queued asset is loaded, so screens can fetch them from the manager at
        // once.
        manager.finishLoading();

        // The back key reaches the game instead of closing the activity.
        Gdx.input.setCatchBackKey(true);

        setScreen(new MainMenu(this, manager,handler));
    }

    @Override
    public void render() {
        // The banner state is resent on every frame while Wi-Fi is up; without Wi-Fi it is left as
        // last set.
        if (handler.isWifiConnected()) {
            handler.showAds(showBanner);
        }

        // While the flag stays set, an interstitial is requested on every frame; the callback runs
        // once the ad closes and flips the flag, turning the set flag off.
        if (handler.isWifiConnected() && showInterstitial) {
            handler.showInterstitialAd(new Runnable() {
                @Override
                public void run() {
                    System.out.println("Interstitial app closed");
                    showInterstitial = !showInterstitial;
                }
            });
        }
        // The video callback runs soon after show is requested, so this flag clears without
        // waiting for the video to end.
        if (handler.isWifiConnected() && showVideo) {
            handler.showVideoAd(new Runnable() {
                @Override
                public void run() {
                    System.out.println("Video app closed");
                    showVideo = !showVideo;
                }
            });
        }

        // Ad handling comes before the active screen renders.
        super.render();
    }

    @Override
    public void dispose() {

        // Disposing the manager also frees every audio asset it loaded.
        batch.dispose();
        manager.dispose();
    }

    public static void displayBannerAd(boolean display){
        showBanner = display;
    }

    public static void displayInterstitialAd(boolean display){
        showInterstitial = display;
    }

    public static void displayVideoAd(boolean display){
        showVideo = display;
    }
}
