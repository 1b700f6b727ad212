/*
 * Tests the start screen's column of three buttons. Before each test, 100 drawn frames let the
 * buttons slide in. Taps on button 0, 1 or 2 must then start the sign-in or the leaderboard, open
 * the game screen, or finish the activity.
 */
package com.welnofen.games.bobob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

	private BobobActivityMain activity;
	private BobobActivityMain.StartView startView;

	@Before
	public void startAndSlideIn() {
		activity = Robolectric.buildActivity(BobobActivityMain.class).setup().get();
		startView = (BobobActivityMain.StartView) ((RelativeLayout) activity.findViewById(R.id.MainLayout)).getChildAt(0);
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
		for (int frame = 0; frame < 100; frame++) {
			startView.draw(canvas);
		}
	}

	/** Taps the label of the button'th button of the column, counted from 0 at the top. */
	private void tapButton(int button) {
		// Each button takes two cells plus marginse; the tap goes three cells in and one cell
		// down, so with cellSize 20 and marginse 10, button 1 is hit at posy + 70.
		int x = startView.posx + startView.cellSize * 3;
		int y = startView.posy + button * (startView.cellSize * 2 + startView.marginse) + startView.cellSize;
		long now = SystemClock.uptimeMillis();
		startView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		startView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void buttonsSlideDownIntoTheirColumn() {
		// The slide ends with posy past posyTarget by at most one step of speed.
		assertTrue(startView.posy > startView.posyTarget);
		assertTrue(startView.posy <= startView.posyTarget + startView.speed);
	}

	@Test
	public void playOpensTheGameScreen() {
		tapButton(1);

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(BobobActivity.class.getName(), started.getComponent().getClassName());
		// Play starts BobobActivity and leaves the start screen open.
		assertFalse(activity.isFinishing());
	}

	@Test
	public void exitClosesTheStartScreen() {
		// Exit finishes the activity and starts nothing.
		tapButton(2);

		assertTrue(activity.isFinishing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void leaderboardSignsInFirstThenShowsTheLeaderboard() {
		ShadowActivity shadow = shadowOf(activity);
		// Before sign-in, the leaderboard button starts the sign-in only.
		tapButton(0);
		ShadowActivity.IntentForResult signIn = shadow.getNextStartedActivityForResult();
		assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signIn.intent.getAction());
		assertNull(shadow.getNextStartedActivityForResult());

		// A cancelled sign-in leaves the next tap starting a single intent, with no leaderboard
		// after it.
		shadow.receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
		tapButton(0);
		shadow.getNextStartedActivityForResult();
		assertNull(shadow.getNextStartedActivityForResult());

		// After a successful sign-in, the tap starts the leaderboard with the game's leaderboard
		// id.
		shadow.receiveResult(signIn.intent, Activity.RESULT_OK,
				new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "player@example.com"));
		tapButton(0);
		// The intents come back newest first: the leaderboard after the sign-in.
		Intent leaderboard = shadow.getNextStartedActivityForResult().intent;
		assertEquals("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES", leaderboard.getAction());
		assertEquals(activity.getString(R.string.leaderboard_id), leaderboard.getStringExtra("leaderboardId"));
		assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", shadow.getNextStartedActivityForResult().intent.getAction());
	}
}
