// Stand-in for Google Sign-In's client, which can't be had here. Its intent asks for Google's
// account picker; whoever answers it returns the chosen account name in the result's
// AccountManager.KEY_ACCOUNT_NAME extra (see GoogleSignIn).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public final class GoogleSignInClient {

	public Intent getSignInIntent() {
		return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
	}
}
