package com.welnofen.games.bobob;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

/**
 * Full-screen (interstitial) ads, shown at most once per FULLSCREEN_AD_INTERVAL_MS.
 */
public class AdmobHelper {

	static final long FULLSCREEN_AD_INTERVAL_MS = 3 * 60 * 1000;

	private final InterstitialAd fullscreenAd;
	// One interval before any time the clock can show, so the first ad is not held back.
	private long fullscreenAdShownAt = -FULLSCREEN_AD_INTERVAL_MS;

	/**
	 * @param bannerUnitId
	 *          unit id of a banner, which this game does not show
	 */
	public AdmobHelper(Context context, String appId, String bannerUnitId, String fullscreenUnitId) {
		MobileAds.initialize(context, appId);
		fullscreenAd = new InterstitialAd(context);
		fullscreenAd.setAdUnitId(fullscreenUnitId);
		fullscreenAd.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Shows the loaded interstitial unless one was shown less than the interval ago, then loads the
	 * next one.
	 */
	public void addFullscreenAdWithInterval() {
		long now = System.currentTimeMillis();
		if (!fullscreenAd.isLoaded() || now - fullscreenAdShownAt < FULLSCREEN_AD_INTERVAL_MS) {
			return;
		}
		fullscreenAdShownAt = now;
		fullscreenAd.show();
		fullscreenAd.loadAd(new AdRequest.Builder().build());
	}
}
