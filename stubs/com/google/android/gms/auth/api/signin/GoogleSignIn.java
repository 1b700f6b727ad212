// Stand-in for Google Sign-In, which can't be had here. A sign-in succeeds when its result names
// an account (AccountManager.KEY_ACCOUNT_NAME); the account is then kept in the preferences of the
// app that asked for the sign-in, as the real service keeps it, until the app's data is cleared.
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {

	private static final String STORAGE = "com.google.android.gms.signin";
	private static Context signingInApp;

	public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
		signingInApp = activity.getApplicationContext();
		return new GoogleSignInClient();
	}

	public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
		String accountName = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
		if (accountName == null || signingInApp == null) {
			return new Task<>(null, false);
		}
		signingInApp.getSharedPreferences(STORAGE, 0).edit().putString("account", accountName).apply();
		return new Task<>(new GoogleSignInAccount(), true);
	}

	public static GoogleSignInAccount getLastSignedInAccount(Context context) {
		SharedPreferences storage = context.getSharedPreferences(STORAGE, 0);
		return storage.contains("account") ? new GoogleSignInAccount() : null;
	}
}
