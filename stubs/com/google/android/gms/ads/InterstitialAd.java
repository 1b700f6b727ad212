// Stand-in for Google Mobile Ads' interstitial, an ad service that can't be had here. A load
// succeeds at once, with no network; show() starts the ad screen's activity and uses the ad up.
package com.google.android.gms.ads;

import android.content.Context;
import android.content.Intent;

public final class InterstitialAd {

	private final Context context;
	private String adUnitId;
	private boolean loaded;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		loaded = adUnitId != null;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (loaded) {
			loaded = false;
			context.startActivity(new Intent().setClassName(context, "com.google.android.gms.ads.AdActivity")
					.putExtra("adUnitId", adUnitId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}
}
