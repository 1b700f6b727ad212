package com.welnofen.games.bobob;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.function.BooleanSupplier;

/**
 * Drives the game screen as a player does: taps on blocks and frames drawn one after another.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameScreenDriver {

	/** Columns from top to bottom. The bottom row holds a group of three 3s; (1,1) is a lone block. */
	static final int[][] GROUP_OF_THREE = { { 1, 2, 1, 3 }, { 2, 1, 2, 3 }, { 1, 2, 1, 3 }, { 2, 1, 2, 1 } };
	/** Only the two 3s at the bottom of column 4 can go; after them no group is left. */
	static final int[][] ONE_PAIR_LEFT = { { 1, 2, 1, 2 }, { 2, 1, 2, 1 }, { 1, 2, 1, 2 }, { 2, 1, 3, 3 } };

	ActivityController<BobobActivity> controller;
	BobobActivity activity;
	BobobView view;
	final Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));

	@Before
	public void registerTheSound() {
		ShadowMediaPlayer.addMediaInfo(
				DataSource.toDataSource("android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.dzyn),
				new ShadowMediaPlayer.MediaInfo(120, 0));
	}

	void start() {
		controller = Robolectric.buildActivity(BobobActivity.class).setup();
		activity = controller.get();
		view = (BobobView) activity.rootLayout.getChildAt(0);
	}

	void board(int[][] layout) throws Exception {
		view.mBlocktrisGame.fill(layout);
	}

	/** Presses and releases the block in column x, row y, both counted from 1 at the top left. */
	void tap(int x, int y) {
		int gap = view.mBlocktrisGame.dimantionMaxX * 2;
		touch(view.metricBoardXStart + gap + (x - 1) * view.mDstWidth + view.mDstWidth / 2,
				view.metricBoardYStart + gap + (y - 1) * view.mDstHeight + view.mDstHeight / 2);
	}

	void touch(int x, int y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Draws frames, as the screen would, until the condition holds. */
	void drawUntil(BooleanSupplier condition) {
		for (int frame = 0; frame < 200 && !condition.getAsBoolean(); frame++) {
			view.draw(canvas);
		}
		assertTrue(condition.getAsBoolean());
	}

	Dialog playToGameOver() throws Exception {
		Dialog before = ShadowDialog.getLatestDialog();
		board(ONE_PAIR_LEFT);
		tap(4, 4);
		drawUntil(() -> ShadowDialog.getLatestDialog() != before);
		return ShadowDialog.getLatestDialog();
	}

	static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}
}
