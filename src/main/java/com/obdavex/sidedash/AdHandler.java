/*
 * Ad and Wi-Fi calls the game core makes; AndroidLauncher implements them on Android.
 */
package com.obdavex.sidedash;

public interface AdHandler {
	public void showAds(boolean show);
	public boolean isWifiConnected();
	public void showInterstitialAd(Runnable then);
	public void showVideoAd(Runnable then);
	public boolean isVideoLoaded(Runnable then);
}
