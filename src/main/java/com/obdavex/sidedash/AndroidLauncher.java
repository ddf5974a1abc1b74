/*
 * Hosts the game on Android and serves it banner, interstitial and rewarded-video ads through the
 * AdHandler calls. onCreate loads a rewarded video, then an interstitial, then builds the layout
 * in bannerAds, which creates the game view around a SideDash given this object as its handler.
 * The game calls these methods from its render thread, so each one that touches an ad or a view
 * passes the work to the UI thread. Callbacks for the game are posted back with
 * Gdx.app.postRunnable. The rewarded-video listener reloads after each close and credits the
 * stored score on each reward.
 */
package com.obdavex.sidedash;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.chartboost.sdk.Chartboost;
import com.google.ads.mediation.chartboost.ChartboostAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jirbo.adcolony.AdColonyAdapter;
import com.jirbo.adcolony.AdColonyBundleBuilder;
import com.vungle.mediation.VungleAdapter;
import com.vungle.mediation.VungleExtrasBuilder;

public class AndroidLauncher extends AndroidApplication implements AdHandler, RewardedVideoAdListener {
	private static final String TAG = "AndroidLauncher";
	protected AdView adView;
	private InterstitialAd mInterstitial;
	private RewardedVideoAd mVideoAd;
	private boolean loaded;
	private FirebaseAnalytics mFirebaseAnalytics;
	/**
	 * Message codes for handler; they are constants, so the switch can use them as case labels.
	 */
	private final int SHOW_ADS = 1;
	private final int HIDE_ADS = 0;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

		mVideoAd = MobileAds.getRewardedVideoAdInstance(this);
		mVideoAd.setRewardedVideoAdListener(this);
		loadRewardedVideoAd();

		interstitialAds();
		bannerAds();
	}

	/**
	 * Built along with the activity, so it delivers messages on the UI thread, where the banner's
	 * visibility may be changed; showAds relies on this when called from the render thread. Codes
	 * other than SHOW_ADS and HIDE_ADS are ignored.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SHOW_ADS:
				{
					adView.setVisibility(View.VISIBLE);
					break;
				}
				case HIDE_ADS:
				{
					adView.setVisibility(View.GONE);
					break;
				}
			}
		}
	};



	@Override
	public void showAds(boolean show) {

		// Only posts a message, so it returns at once; SideDash calls it on every frame while
		// Wi-Fi is up.
		handler.sendEmptyMessage(show ? SHOW_ADS : HIDE_ADS);
	}

	@Override
	public boolean isWifiConnected() {
		ConnectivityManager cm =
				(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

		// This is null on a device without Wi-Fi, which the check below turns into false, as it
		// does a Wi-Fi network that is present but not connected.
		NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		return ( ni != null && ni.isConnected());
	}

	@Override
	public void showInterstitialAd(final Runnable then) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// If no ad is loaded, nothing shows and `then` never runs, so the caller's flag
				// stays set and it retries on a later frame; a load is asked for meanwhile.
				if (mInterstitial.isLoaded()) {
					if (then != null) {
						// The listener is replaced on each show that has a callback; with a null
						// callback any earlier listener stays in place.
						mInterstitial.setAdListener(new AdListener() {
							@Override
							public void onAdClosed() {
								Gdx.app.postRunnable(then);
								AdRequest.Builder builder = new AdRequest.Builder();
								AdRequest ad = builder.build();
								mInterstitial.loadAd(ad);
							}
						});
					}
					mInterstitial.show();
				} else {
					mInterstitial.loadAd(new AdRequest.Builder().build());
				}
			}
		});
	}


	@Override
	public void showVideoAd(final Runnable then) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// `then` is posted right after show is called, not when the video closes, so the
				// caller's flag clears while the video plays.
				if (mVideoAd.isLoaded()) {
					mVideoAd.show();
					if (then != null) {
						Gdx.app.postRunnable(then);
					}
				} else {

					// Enable sound for Vungle (Muted by default).
					Bundle extras_vungle = new VungleExtrasBuilder()
							.setSoundEnabled(true)
							.build();

					// With none loaded nothing shows and `then` does not run, so the caller
					// retries on a later frame; this load carries the Chartboost and Vungle extras
					// but not the AdColony extras that loadRewardedVideoAd adds.
					Bundle extras_chartboost = new ChartboostAdapter.ChartboostExtrasBundleBuilder().build();

					AdRequest adVideoRequest = new AdRequest.Builder()
							.addNetworkExtrasBundle(ChartboostAdapter.class, extras_chartboost)
							.addNetworkExtrasBundle(VungleAdapter.class, extras_vungle)
							.build();

					mVideoAd.loadAd(getResources().getString(R.string.video_ad_unit_id), adVideoRequest);
				}
			}
		});

	}

	@Override
	public boolean isVideoLoaded(Runnable then) {
		// Called off the UI thread, this only posts the check and returns the value stored by an
		// earlier check, which is false before any check; called on the UI thread, the check runs
		// first and the result is current.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mVideoAd.isLoaded()) {
					loaded = true;
				} else {
					loaded = false;
				}
			}
		});
		return loaded;
	}




	public void bannerAds(){
		FrameLayout ad_layout = new FrameLayout(this);

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useImmersiveMode = true;
		// The game view is created here with immersive mode and added first, so the banner added
		// later sits on top of it.
		View gameview = initializeForView(new SideDash(this), config);

		ad_layout.addView(gameview);

		adView = new AdView(this);
		adView.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();

				// Sets GONE and then the visibility read just before, so the banner ends in the
				// state showAds last set.
				int visibility = adView.getVisibility();
				adView.setVisibility(View.GONE);
				adView.setVisibility(visibility);
				Log.i(TAG, "Add Loaded....");
			}
		});

		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));

		AdRequest.Builder builder = new AdRequest.Builder();

		// The banner wraps its content and is pinned to the bottom-right corner over the game.
		FrameLayout.LayoutParams adParams =
				new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.WRAP_CONTENT,
						FrameLayout.LayoutParams.WRAP_CONTENT,
						Gravity.BOTTOM | Gravity.RIGHT);

		ad_layout.addView(adView, adParams);

		adView.loadAd(builder.build());

		setContentView(ad_layout);
	}


	/**
	 * Only the first load happens here; later loads happen in onAdClosed, after a show with a
	 * non-null callback, or in showInterstitialAd while none is loaded.
	 */
	public void interstitialAds(){
		mInterstitial = new InterstitialAd(this);
		mInterstitial.setAdUnitId(getResources().getString(R.string.Interstitial_ad_unit_id));


		AdRequest adRequestInterstitial =
				new AdRequest.Builder().build();

		mInterstitial.loadAd(adRequestInterstitial);

	}

	private void loadRewardedVideoAd() {
		// Skips the request when a video is already loaded; called from onCreate and after each
		// video closes.
		if (!mVideoAd.isLoaded()) {

			// Enable sound for Vungle (Muted by default).
			Bundle extras_vungle = new VungleExtrasBuilder()
					.setSoundEnabled(true)
					.build();

			Bundle extras_chartboost = new ChartboostAdapter.ChartboostExtrasBundleBuilder().build();

			AdColonyBundleBuilder.setZoneId("YOUR_ADCOLONY_ZONE_ID");

			AdRequest adVideoRequest = new AdRequest.Builder()
					.addNetworkExtrasBundle(ChartboostAdapter.class, extras_chartboost)
					.addNetworkExtrasBundle(VungleAdapter.class, extras_vungle)
					.addNetworkExtrasBundle(AdColonyAdapter.class, AdColonyBundleBuilder.build())
					.build();

			mVideoAd.loadAd(getResources().getString(R.string.video_ad_unit_id), adVideoRequest);


		}

	}

	@Override
	public void onRewardedVideoAdLoaded() {
	}

	@Override
	public void onRewardedVideoAdOpened() {

	}

	@Override
	public void onRewardedVideoStarted() {

	}

	@Override
	public void onRewardedVideoAdClosed() {
		// Requests the next video as soon as one closes, so a later showVideoAd can find one
		// loaded.
		loadRewardedVideoAd();
	}

	@Override
	public void onRewarded(RewardItem rewardItem) {
		// Each reward adds 18 to totalScore, e.g. 100 becomes 118, and flush persists it at once.
		Preferences prefs = Gdx.app.getPreferences(SideDash.PREFERENCES);
		prefs.putInteger("totalScore", prefs.getInteger("totalScore", 0) + 18);
		prefs.flush();

		// After the score is saved, logs a view_video analytics event for the finished video.
		Bundle params = new Bundle();
		params.putString("image_name", "Rewarded_Video");
		params.putString("full_text", "Watched Entire Video");
		mFirebaseAnalytics.logEvent("view_video", params);
	}

	@Override
	public void onRewardedVideoAdLeftApplication() {

	}

	@Override
	public void onRewardedVideoAdFailedToLoad(int i) {

	}

	// Chartboost Marketing
	@Override
	public void onStart() {
		super.onStart();
		// Each lifecycle callback here forwards to Chartboost after the superclass call.
		Chartboost.onStart(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		Chartboost.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		Chartboost.onPause(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		Chartboost.onStop(this);
	}

	@Override
	public void onDestroy() {
		// The banner and the rewarded video are destroyed before the superclass tears down the
		// activity, and Chartboost is told last.
		adView.destroy();
		mVideoAd.destroy(this);
		super.onDestroy();
		Chartboost.onDestroy(this);
	}

	@Override
	public void onBackPressed() {
		// If an interstitial is on screen, close it.
		if (Chartboost.onBackPressed())
			return;
		else
			super.onBackPressed();
	}
}
