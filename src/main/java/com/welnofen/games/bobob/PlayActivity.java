package com.welnofen.games.bobob;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Base activity of both screens: Google sign-in and the game's leaderboard on Play Games.
 */
public class PlayActivity extends Activity {

	private static final int RC_SIGN_IN = 9001;
	private static final int RC_LEADERBOARD_UI = 9004;

	/**
	 * Starts the Google sign-in. Its result comes back in onActivityResult.
	 */
	public void onSignInButtonClicked() {
		startActivityForResult(GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).getSignInIntent(),
				RC_SIGN_IN);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RC_SIGN_IN && !GoogleSignIn.getSignedInAccountFromIntent(data).isSuccessful()) {
			Log.d("BOBOB_PLAY", "onActivityResult(): sign-in cancelled or failed");
		}
	}

	/**
	 * Opens the leaderboard screen. Does nothing until the player has signed in.
	 */
	public void showLeaderboard() {
		LeaderboardsClient leaderboardsClient = getLeaderboardsClient();
		if (leaderboardsClient == null) {
			return;
		}
		leaderboardsClient.getLeaderboardIntent(getString(R.string.leaderboard_id))
				.addOnSuccessListener(new OnSuccessListener<Intent>() {
					@Override
					public void onSuccess(Intent intent) {
						startActivityForResult(intent, RC_LEADERBOARD_UI);
					}
				});
	}

	/**
	 * Submits the score to the leaderboard. Does nothing until the player has signed in.
	 */
	public void onEnteredScore(int score) {
		LeaderboardsClient leaderboardsClient = getLeaderboardsClient();
		if (leaderboardsClient != null) {
			leaderboardsClient.submitScore(getString(R.string.leaderboard_id), score);
		}
	}

	/**
	 * @return the leaderboards of the signed-in player, or null while nobody is signed in
	 */
	private LeaderboardsClient getLeaderboardsClient() {
		GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
		return account == null ? null : Games.getLeaderboardsClient(this, account);
	}
}
