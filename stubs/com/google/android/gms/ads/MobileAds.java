// Stand-in for Google Mobile Ads, an ad service that can't be had here: nothing is set up and
// nothing goes over the network.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

	public static void initialize(Context context, String applicationCode) {
	}
}
