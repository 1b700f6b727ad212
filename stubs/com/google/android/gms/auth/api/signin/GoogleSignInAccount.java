// Stand-in for Google Sign-In's signed-in account, which can't be had here.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {
}
