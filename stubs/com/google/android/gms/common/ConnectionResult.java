// Stand-in for Google Play services' connection result codes, which can't be had here.
package com.google.android.gms.common;

public final class ConnectionResult {

	public static final int SUCCESS = 0;
}
