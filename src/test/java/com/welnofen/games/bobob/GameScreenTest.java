/*
 * Plays the game screen through the driver: each test starts BobobActivity, lays out a board, taps
 * cells and draws frames. It then checks points, board arrays, sounds, dialogs, stored
 * preferences, and ad and leaderboard intents. gameBoard[x] is a column whose rows are counted
 * from index 1. Several tests end a game with playToGameOver, whose single pair scores 2.
 */
package com.welnofen.games.bobob;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

public class GameScreenTest extends GameScreenDriver {

	@Test
	public void aGroupIsRemovedForPointsAndALoneBlockOrEmptyCellDoesNothing() throws Exception {
		start();
		board(GROUP_OF_THREE);

		// Block (1,1) is a 1 with 2s below it and to its right, so the tap scores nothing and
		// leaves it in place.
		tap(1, 1);
		assertEquals(0, view.mBlocktrisGame.points);
		assertEquals(1, view.mBlocktrisGame.gameBoard[1][1]);

		// The bottom row reads 3, 3, 3, 1, so three 3s go for 4 points and the blocks above them
		// fall: column 1, {1,2,1,3}, becomes {0,1,2,1} from index 1.
		tap(2, 4);
		assertEquals(3 * 3 - 3 * 3 + 4, view.mBlocktrisGame.points);
		assertArrayEquals(new int[] { 0, 0, 1, 2, 1 }, view.mBlocktrisGame.gameBoard[1]);
		assertArrayEquals(new int[] { 0, 2, 1, 2, 1 }, view.mBlocktrisGame.gameBoard[4]);

		// The top of column 1 is now empty, so this tap changes nothing.
		tap(1, 1);
		assertEquals(4, view.mBlocktrisGame.points);
		assertFalse(view.isOver);
	}

	@Test
	public void eachRemovalPlaysTheNextOfThreePlayers() throws Exception {
		start();
		board(GROUP_OF_THREE);

		tap(2, 4);
		assertTrue(view.gameSounds.mediaPlayerDzyn[0].isPlaying());
		assertFalse(view.gameSounds.mediaPlayerDzyn[1].isPlaying());

		// The bottom row now reads 1, 2, 1, 1, so (4,4) is in a pair and this second removal plays
		// player 1.
		tap(4, 4);
		assertTrue(view.gameSounds.mediaPlayerDzyn[1].isPlaying());
	}

	@Test
	public void aClearedBoardLeadsToTheNextLevelWithThePointsKept() throws Exception {
		start();
		// Levels 1 to 3 are 4x4, level 4 is 5x5. Each board is played to its end with the taps the
		// solver finds.
		for (int level = 2; level <= 4; level++) {
			SameGame cleared = view.mBlocktrisGame;
			int side = cleared.dimantionMaxX;
			SameGame.SameGameSim sim = cleared.new SameGameSim(cleared.gameBoard);
			assertTrue(sim.simRun(null));
			for (int[] move : sim.t_move_hist) {
				// Tiles count row by row from 0: on a 4-column board, tile 6 is column 3, row 2.
				tap(move[0] % side + 1, move[0] / side + 1);
			}
			int points = cleared.points;
			assertTrue(points > 0);
			// Frames are drawn until the view swaps in the next level's SameGame.
			drawUntil(() -> view.mBlocktrisGame != cleared);

			assertEquals(points, view.mBlocktrisGame.points);
			assertFalse(view.isOver);
			assertEquals(activity.getString(R.string.game_next_level), ShadowToast.getTextOfLatestToast());
			assertTrue(view.alertSystem.drawAlerts(canvas, new Paint()) > 0);
			// level is the one just entered: 4 columns for levels 2 and 3, and 5 for level 4,
			// whose full board holds 25 blocks.
			side = level < 4 ? 4 : 5;
			assertEquals(side, view.mBlocktrisGame.dimantionMaxX);
			assertEquals(side * side, view.mBlocktrisGame.getBlocksOnBoard());
		}
	}

	@Test
	public void noGroupLeftOrTimeUpEndsInTheDialogWhoseButtonStartsANewGame() throws Exception {
		start();
		Dialog dialog = playToGameOver();

		assertTrue(dialog.isShowing());
		assertEquals("Game over", text(dialog, R.id.dialogTitle));
		assertEquals("Score 2", text(dialog, R.id.dialogScore));
		assertEquals("Level 1", text(dialog, R.id.dialogLevel));
		assertTrue(text(dialog, R.id.dialogTime).startsWith("Time 0:0"));
		// Another frame drawn while the game is over shows no second dialog.
		view.draw(canvas);
		assertSame(dialog, ShadowDialog.getLatestDialog());
		// The layout has no negative button, so its listener has nothing to go on.
		((CustomizeDialog) dialog).setOnClickListenerNo(v -> { });

		// YES closes the dialog and starts a new game: 0 points, and 16 blocks on a full 4x4
		// board.
		dialog.findViewById(R.id.DialogButtonYES).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(view.isOver);
		assertEquals(0, view.mBlocktrisGame.points);
		assertEquals(16, view.mBlocktrisGame.getBlocksOnBoard());

		board(GROUP_OF_THREE);
		tap(2, 4);
		// Writing 60 000 into the private gameTime field lets the next frames end this second game
		// with the time-up dialog; its 4 points replace the stored best of 2.
		Field gameTime = BobobView.class.getDeclaredField("gameTime");
		gameTime.setAccessible(true);
		gameTime.setInt(view, 60 * 1000);
		drawUntil(() -> ShadowDialog.getLatestDialog() != dialog);
		assertEquals("Time's up!", text(ShadowDialog.getLatestDialog(), R.id.dialogTitle));
		assertEquals(4, activity.getSharedPreferences("GameStorage", Context.MODE_PRIVATE).getInt("gamePersonalBest", 0));
	}

	@Test
	public void theViewIsRedrawnEverySecondWhileTheGameRuns() throws Exception {
		start();
		shadowOf(view).clearWasInvalidated();
		// While the game runs, one second of the main looper invalidates the view.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(shadowOf(view).wasInvalidated());

		playToGameOver();
		// After game over the timed redraws stop.
		shadowOf(view).clearWasInvalidated();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertFalse(shadowOf(view).wasInvalidated());

		// Even with a new game running, a destroyed activity gets no more invalidations.
		view.restartGame();
		controller.pause().stop().destroy();
		shadowOf(view).clearWasInvalidated();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertFalse(shadowOf(view).wasInvalidated());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aRemovedBlockFliesOffFromItsCellAtFullSize() {
		// One column of one cell: the block in it is removed.
		int[][] before = new int[3][2];
		before[1][1] = 1;
		BoardAnim anim = new BoardAnim(new int[3][2], before, 60, 60, 0, 60, new BobobConfig());
		anim.AnimFrameCountToBuffor();
		anim.frameCount = 0;
		Bitmap block = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
		block.eraseColor(Color.RED);
		Bitmap screen = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);

		anim.Draw2(new Canvas(screen), null, 0, new Bitmap[] { block, block }, null, null, true);
		// After one frame the block has moved at most 20 px, so its cell's centre is still covered.
		assertEquals(Color.RED, screen.getPixel(30, 90));
	}

	@Test
	public void gameOverShowsAnInterstitialAtMostOncePerInterval() throws Exception {
		start();
		playToGameOver().findViewById(R.id.DialogButtonYES).performClick();
		// Closing the first game-over dialog leaves the interstitial's activity, with the
		// full-screen unit id, as the next one started.
		Intent ad = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("com.google.android.gms.ads.AdActivity", ad.getComponent().getClassName());
		assertEquals(BobobActivity.ADMOB_MY_UNIT_ID_FULL, ad.getStringExtra("adUnitId"));

		// A second game over within FULLSCREEN_AD_INTERVAL_MS, three minutes, of that ad starts
		// nothing.
		playToGameOver();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void aHigherScoreIsStoredAsTheBestAndShownAgainLater() throws Exception {
		start();
		playToGameOver();
		// The 2 points of ONE_PAIR_LEFT become the stored best and its text.
		assertEquals(2, activity.getSharedPreferences("GameStorage", Context.MODE_PRIVATE).getInt("gamePersonalBest", 0));
		assertEquals("2", view.stringPointsBest);
		controller.pause().stop().destroy();

		// A new activity reads the best back from the GameStorage preferences.
		start();
		assertEquals(2, view.pointsPersonalBest);
		assertEquals("2", view.stringPointsBest);
		// A lower score of 1 leaves the stored best at 2.
		activity.gameOver(1);
		assertEquals(2, activity.getSharedPreferences("GameStorage", Context.MODE_PRIVATE).getInt("gamePersonalBest", 0));
	}

	@Test
	public void theScoreReachesTheLeaderboardOnlyOnceSignedIn() throws Exception {
		start();
		playToGameOver().findViewById(R.id.DialogButtonYES).performClick();
		activity.onSignInButtonClicked();
		Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK,
				new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "player@example.com"));
		// The first game ended before sign-in, so the leaderboard intent has no score yet.
		activity.showLeaderboard();
		assertFalse(shadowOf(activity).getNextStartedActivityForResult().intent.hasExtra("score"));

		// A game ended while signed in submits its 2 points, which the intent then carries.
		playToGameOver();
		activity.showLeaderboard();
		assertEquals(2L, shadowOf(activity).getNextStartedActivityForResult().intent.getLongExtra("score", 0));
	}

	@Test
	public void theRestartIconStartsANewGameAtLevelOne() throws Exception {
		start();
		board(GROUP_OF_THREE);
		tap(2, 4);
		assertEquals(4, view.mBlocktrisGame.points);

		// A touch 5 pixels past metricBoardXStart and 5 from the top of the view hits the restart
		// icon.
		touch(view.metricBoardXStart + 5, 5);
		assertEquals(0, view.mBlocktrisGame.points);
		assertEquals(16, view.mBlocktrisGame.getBlocksOnBoard());
	}

	@Test
	public void gameStateIsSavedOnPauseAndAFinishedGameRestartsOnReturn() throws Exception {
		start();
		activity.gameState.gameScore = new int[] { 5, 6, 7 };
		// Pause saves the three gameScore slots; replacing gameState afterwards shows that resume
		// loads them back.
		controller.pause();
		activity.gameState = new GameState();
		controller.resume();
		assertArrayEquals(new int[] { 5, 6, 7 }, activity.gameState.gameScore);

		playToGameOver();
		assertTrue(view.isOver);
		// Leaving and returning to a finished game starts a new one with a group left to remove.
		controller.pause().stop().restart().start().resume();
		assertFalse(view.isOver);
		assertFalse(view.mBlocktrisGame.checkIfThisGameIsOver());
	}
}
