/*
 * Draws and runs a timed block-clearing puzzle stored in a SameGame instance, level by level, as a
 * custom Android View. Touches become 1-based board cells: press highlights a group, release sends
 * the click to the game, snapshots the board for a BoardAnim and may play a sound. onDraw adds
 * each frame's elapsed milliseconds to gameTime, draws the header, then either the running
 * animations or the static board, then the alerts, and finally moves to the next level or ends the
 * game when the board is won or the 60-second budget runs out. Layout state built by resizeAll
 * (cell size, origins, icon, block paints) must exist before drawing or touch handling;
 * onSizeChanged and restartGame provide it. At the end of onDraw, a new frame is requested only
 * while a clock second ticks, an animation plays, alerts remain or debug mode is on.
 */
package com.welnofen.games.bobob;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.Random;

public class BobobView extends View {

	/**
	 * The animation for the latest move; animPre and animPrePre hold clones of earlier animations
	 * still playing when a new move starts, so up to three are drawn in one frame.
	 */
	BoardAnim anim;
	BoardAnim animPre;
	BoardAnim animPrePre;
	/**
	 * Copy of gameBoard taken just before the click is sent to the game, handed to BoardAnim as
	 * the board before the move.
	 */
	int boardPre[][];
	private Bitmap icon;

	/**
	 * Shared by all instances; passed to BoardAnim.Draw2 for the animated blocks.
	 */
	private static Paint paintBitmapAA = new Paint() {
		{
			setAntiAlias(true); // set anti alias so it smooths
			setFilterBitmap(true); // set filter so it doesn't get aliased when
									// scaled
		}
	};
	/**
	 * Alpha 60 of 255, used by MyButton.drawMe when the button is inactive.
	 */
	private static Paint paintTransparentHack = new Paint() {
		{
			setAlpha(60);
		}
	};

	private TheObserver mObserver;
	private long mCpuTimeStamp;
	MyButton button;
	final int BUTTON_RETRY = 1;
	final int BUTTON_MENU = 2;
	final int BUTTON_NEXT = 3;
	/**
	 * mSelectedX/Y hold the raw touch pixels; mSelectedPosX/Y hold the 1-based board cell derived
	 * from them.
	 */
	int mSelectedX;
	int mSelectedY;
	int mSelectedPosX;
	int mSelectedPosY;
	/**
	 * Touches reach the game only while this is 0; onDraw puts it back to 0 once the current
	 * animation reports done.
	 */
	int fl_klikniety = 0;
	/**
	 * The game's tura value recorded before a click; if tura is larger afterwards, the click
	 * changed the board.
	 */
	int step = 0;
	int fl_lock = 0; // 0 = false / wolny

	/**
	 * Round length in seconds; the remaining time shown and checked is time - gameTime / 1000.
	 */
	int time = 60; // czas gry nie edytowac
	/**
	 * Set once the end dialog has been shown, so later frames do not open it again; reset() clears
	 * it.
	 */
	boolean fl_koniec = false;
	/**
	 * Keeps the touch path from reporting the score more than once per game.
	 */
	boolean swarmPointSent = false;
	/**
	 * Index into gameSounds.mediaPlayerDzyn, cycled 0, 1, 2, 0, ... on each scoring move.
	 */
	int seqSound = 0;
	int seqSoundTimeReset = 0;
	private String stringScore;
	private String stringTimeLeft;
	private String stringBest;
	private int fps = 0;
	private int fpsCount = 0;
	private String stringPoints;
	int fontSize;
	BobobConfig config = new BobobConfig();
	private long timeForFrameCount;
	int boardSize = 0;
	/**
	 * Field initializers run after the View super constructor, so getResources() is usable here.
	 */
	String textScore = this.getResources().getString(R.string.dialog_score);
	String textLevel = this.getResources().getString(R.string.dialog_level);
	String textTime = this.getResources().getString(R.string.dialog_time);

	String textPoints = this.getResources().getString(R.string.game_points) + ": ";
	String textBlocks = this.getResources().getString(R.string.game_blocks) + ":";
	String textDialogTime2Show = this.getResources().getString(R.string.game_time_left);
	String textDialogLevel2Show = this.getResources().getString(R.string.game_level);
	String textDialogPoints2Show = this.getResources().getString(R.string.game_points);

	/**
	 * Score text drawn large in the header; refreshed by reset() and after each move that changes
	 * the board.
	 */
	String textPoints2Show = "";
	String textBlocks2Show = "";
	int preTime = 0;
	int gameTimeSec = 0;

	int pointsPersonalBest;

	/**
	 * Pixel top-left of the board; overwritten by resizeDoTheMath and again by resizeAll.
	 */
	private int mXOrigin = 10;
	private int mYOrigin = 10;

	/**
	 * Elapsed milliseconds of the current run, added up in onDraw from frame deltas while the game
	 * is not over; lowered by 10000 on each level advance as a time bonus.
	 */
	private int gameTime = 0;

	private int levelNum = 1;
	private String stringLevelBase = "LEVEL ";
	private String stringLevel = "LEVEL 1";
	SameGame mBlocktrisGame;
	/**
	 * Indexed directly by the cell value from gameBoard; the entries are created in resizeAll, so
	 * drawing the board depends on it having run.
	 */
	private Paint[] paintBlocks = new Paint[10];

	private Paint[] paintBlocksAlpha = new Paint[10];
	private Paint paintPoints = new Paint() {
		{
			this.setStyle(Style.FILL);
			this.setAntiAlias(true);
			// This size is replaced in resizeDoTheMath and again in drawTop before any text is
			// drawn with this paint.
			this.setTextSize(2.1311652E09F);
			this.setTextAlign(Paint.Align.LEFT); // wyrownanie w lewa strone

			this.setColor(Color.DKGRAY);
		}
	};

	/**
	 * Passed to alertSystem.drawAlerts; resizeDoTheMath turns it right-aligned and resizeAll sets
	 * its size from the icon width.
	 */
	private Paint paintPointsAlert = new Paint() {
		{
			this.setStyle(Style.FILL);
			this.setAntiAlias(true);
			this.setTextSize(2.1311652E09F);
			this.setTextAlign(Paint.Align.LEFT); // wyrownanie w lewa strone
			this.setColor(Color.DKGRAY);
		}
	};

	/**
	 * Right-aligned so text anchored at metricBoardWidth ends at the board's right edge.
	 */
	private Paint paintPointsRight = new Paint() {
		{
			this.setStyle(Style.FILL);
			this.setAntiAlias(true);
			this.setTextSize(2.1311652E09F);
			this.setTextAlign(Align.RIGHT);
			this.setColor(Color.DKGRAY);
		}
	};

	private Paint paintDebugTime = new Paint() {
		{
			this.setStyle(Style.FILL);
			this.setAntiAlias(true);
			this.setColor(Color.RED);
			this.setTextAlign(Paint.Align.LEFT); // wyrownanie w lewa strone
		}
	};

	/**
	 * Cell size in pixels from resizeAll; touch offsets are divided by these, so they must be
	 * nonzero before touches arrive, or the division throws ArithmeticException.
	 */
	int mDstWidth = 0;
	int mDstHeight = 0;

	int mScreenWidthPx = 0;
	int mScreenHeightPx = 0;
	/**
	 * Advanced by config.rotation on each animation frame, wrapped to 0 at 360 and passed to
	 * Draw2; set to 0 whenever the static board is drawn.
	 */
	int rotation = 0;// 0-360
	/**
	 * Makes resizeAll run resizeDoTheMath only on its first call.
	 */
	int isResized = 0;

	/**
	 * Scale factors from a 720 x 1280 reference layout to the real screen.
	 */
	float metricXProportion = 0;
	float metricYProportion = 0;
	int metricBoardXStart = 0;
	int metricBoardYStart = 0;
	int metricBoardWidth = 0;
	int metricBoardHeight = 0;
	double screenInches;
	public boolean isSoundOn = false;
	/**
	 * Set when the board reports game over or time runs out; stops the clock and blocks board
	 * clicks.
	 */
	protected boolean isOver = false;
	GameSounds gameSounds;

	/**
	 * When true, onDraw measures FPS, draws it if isDebugOn2 is also true, and requests a redraw
	 * on every frame.
	 */
	private boolean isDebugOn = false; // to set false after debug
	private boolean isDebugOn2 = true;
	/**
	 * Chooses the time-up title instead of the plain game-over title in the end dialog.
	 */
	private boolean isTimeUp = false;
	String text2 = "";
	private long timeMsStart;
	private long timeMsPre;

	/**
	 * Must be set before a game ends, since onDrawEndOfLevel calls mObserver.callback2 with no
	 * null check.
	 */
	public void setObserver(TheObserver m) {
		mObserver = m;
	}

	/**
	 * With no observer nothing happens, including the update of the best-score text drawn in the
	 * header.
	 */
	private void reportScore() {
		if (mObserver != null) {
			mObserver.callback(mBlocktrisGame.points);
			stringPointsBest = "" + pointsPersonalBest;
		}
	}

	/**
	 * Restarts the clocks and per-run flags only; the board and levelNum are left as they are.
	 * restartGame and the level advance both call it, and the advance restores gameTime
	 * afterwards.
	 */
	public void reset() {
		isOver = false;
		isTimeUp = false;
		timeMsStart = System.currentTimeMillis();
		timeMsPre = System.currentTimeMillis();
		mCpuTimeStamp = System.nanoTime();

		textPoints2Show = textPoints + mBlocktrisGame.points;
		textPoints2Show = "" + mBlocktrisGame.points;
		textBlocks2Show = textBlocks + mBlocktrisGame.getBlocksOnBoard();

		gameTime = 0;
		fl_lock = 0;
		swarmPointSent = false;
		fl_koniec = false;

	}

	/**
	 * @return screen diagonal in whole inches
	 */
	public double getScreenSize() {

		// Diagonal = sqrt(width² + height²) in inches, cut to a whole number; e.g. 1080 x 1920 at
		// 480 dpi gives 2.25 and 4 inches, sqrt(21.06) = 4.59, returned as 4.0.
		DisplayMetrics dm = new DisplayMetrics();
		mWindowManager.getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		double wi = screenWidth / dm.xdpi;
		double hi = screenHeight / dm.ydpi;
		double x = Math.pow(wi, 2);
		double y = Math.pow(hi, 2);
		screenInches = Math.sqrt(x + y);
		screenInches = (int) screenInches;

		return screenInches;

	}

	/**
	 * Scales the reference layout to the screen; e.g. 1080 x 1920 gives proportions 1.5, board X
	 * start 22 (22.5 truncated), Y start 210 on screens of 5 inches or less or 165 above, width
	 * 1035 and height 1485.
	 */
	public void resizeDoTheMath() {

		DisplayMetrics metrics = new DisplayMetrics();
		mWindowManager.getDefaultDisplay().getMetrics(metrics);

		screenInches = getScreenSize();
		int i = 0;
		while (metrics.widthPixels == 0) {
			i++;
			if (i == 10000)
				break;
		}

		// Alerts are centered on the screen.
		alertSystem.setCenter(metrics.widthPixels / 2, metrics.heightPixels / 2);

		metricXProportion = (float) metrics.widthPixels / 720;
		metricYProportion = (float) metrics.heightPixels / 1280;

		metricBoardXStart = (int) (metricXProportion * 15);
		if (screenInches > 5) { // duzy ekran
			metricBoardYStart = (int) (metricYProportion * 110);
		} else { // maly ekran
			metricBoardYStart = (int) (metricYProportion * 140);
		}

		metricBoardWidth = (int) (metricXProportion * 690);
		metricBoardHeight = (int) (metricYProportion * 990);
		mScreenWidthPx = metrics.widthPixels;
		mScreenHeightPx = metrics.heightPixels;
		mXOrigin = metricBoardXStart;
		mYOrigin = metricBoardYStart;

		// Header text size follows the board's Y start, e.g. 210 / 1.6 = 131.25 on a small screen;
		// drawTop later resizes paintPoints and paintPointsRight from the icon width.
		if (screenInches > 5) { // duzy ekran
			paintPoints.setTextSize(mYOrigin / 1.8f);
			paintPointsAlert.setTextSize(mYOrigin / 1.8f);
			paintPointsRight.setTextSize(mYOrigin / 1.8f);
		} else {
			paintPoints.setTextSize(mYOrigin / 1.6f);
			paintPointsAlert.setTextSize(mYOrigin / 1.6f);
			paintPointsRight.setTextSize(mYOrigin / 1.6f);

		}

		paintDebugTime.setTextSize(mScreenHeightPx / 20);
		// The bundled font is loaded from assets and then derived as bold.
		Typeface typeface = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/opossum.ttf");
		typeface = Typeface.create(typeface, Typeface.BOLD);

		paintPoints.setTypeface(typeface);
		paintPoints.setFlags(Paint.ANTI_ALIAS_FLAG);

		paintPointsAlert.setTypeface(typeface);
		paintPointsAlert.setFlags(Paint.ANTI_ALIAS_FLAG);
		paintPointsAlert.setTextAlign(Paint.Align.RIGHT);

		paintPointsRight.setTypeface(typeface);
		paintPointsRight.setFlags(Paint.ANTI_ALIAS_FLAG);

	}

	// ************************************************************************************
	// ************************************************************************************
	// RESIZE ALL _ RESIZE_RESIZE_RESIZE_RESIZE_RESIZE_RESIZE_RESIZE
	public void resizeAll() {
		// Apart from the one-time metrics, everything here is recomputed on each call because the
		// board size changes between levels. Example: metricBoardWidth 1035 and dimantionMaxX 4
		// give (1035 - 8) / 4 = 256 px cells.
		if (isResized == 0) {
			this.resizeDoTheMath();
			isResized = 1;
		}

		DisplayMetrics metrics = new DisplayMetrics();
		mWindowManager.getDefaultDisplay().getMetrics(metrics);

		mDstWidth = (metricBoardWidth - mBlocktrisGame.dimantionMaxX * 2) / mBlocktrisGame.dimantionMaxX;

		mDstHeight = (metricBoardHeight) / mBlocktrisGame.dimantionMaxY;

		// blocks are square
		mDstHeight = mDstWidth;
		// Anchors the board to the bottom of the screen, leaving 2 px per row for gaps; e.g. 1920
		// - 4*256 - 8 = 888, then mYOrigin = 888 - 8 = 880.
		metricBoardYStart = metrics.heightPixels - (mBlocktrisGame.dimantionMaxY * mDstHeight)
				- (mBlocktrisGame.dimantionMaxY * 2);
		mYOrigin = metricBoardYStart - mBlocktrisGame.dimantionMaxY * 2;
		metricBoardYStart = mYOrigin;

		// Paints are rebuilt on every call, so each level starts with fresh colors.
		for (int i = 0; i < paintBlocks.length; i++) {
			paintBlocks[i] = new Paint();
			paintBlocks[i].setStyle(Paint.Style.FILL);
			paintBlocks[i].setAntiAlias(true);
		}

		paintBlocks[0].setARGB(222, 222, 222, 222); // light grey
		paintBlocks[1].setARGB(255, 78, 145, 187); // blue
		paintBlocks[2].setARGB(255, 255, 40, 40); // red
		paintBlocks[3].setARGB(255, 0, 255, 0); // green
		paintBlocks[4].setARGB(255, 0, 255, 255); // cyan
		paintBlocks[5].setARGB(255, 255, 222, 18);
		paintBlocks[6].setARGB(255, 255, 255, 0); // yellow
		paintBlocks[9].setARGB(222, 222, 222, 0);

		// Replaced by a 7-entry array, all set to the same translucent white.
		paintBlocksAlpha = new Paint[7];
		for (int i = 0; i < 7; i++) {
			paintBlocksAlpha[i] = new Paint();
			paintBlocksAlpha[i].setStyle(Paint.Style.FILL);
			paintBlocksAlpha[i].setAntiAlias(true);
		}

		paintBlocksAlpha[0].setARGB(222, 255, 255, 255);
		paintBlocksAlpha[1].setARGB(222, 255, 255, 255);
		paintBlocksAlpha[2].setARGB(222, 255, 255, 255);
		paintBlocksAlpha[3].setARGB(222, 255, 255, 255);
		paintBlocksAlpha[4].setARGB(222, 255, 255, 255);
		paintBlocksAlpha[5].setARGB(222, 255, 255, 255);
		paintBlocksAlpha[6].setARGB(222, 255, 255, 255);

		// The icon and button side is 1/15 of the screen height, e.g. 1920 / 15 = 128 px; header
		// text sizes and rows are then derived from the icon.
		int metricSmallButton = metrics.heightPixels / 15;
		icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_small);
		icon = Bitmap.createScaledBitmap(icon, metricSmallButton, metricSmallButton, true);

		// Placed at the board's left edge on the top row; fl_active = 1 makes wasClicked respond
		// and drawMe draw it opaque.
		button = new MyButton(icon, metricSmallButton, metricSmallButton);
		button.setPosX(mXOrigin);
		button.setPosY(0);
		button.fl_active = 1;

		Typeface font = Typeface.create(Typeface.createFromAsset(getContext().getAssets(), "fonts/opossum.ttf"),
				Typeface.BOLD);
		paintDebugTime.setTypeface(font);
		paintDebugTime.setTypeface(Typeface.SANS_SERIF);

		paintPointsAlert.setTextSize(icon.getWidth() * 0.7f);

	}

	/**
	 * The first layout pass builds all metrics; resetting the timestamp keeps setup time out of
	 * the first frame's delta.
	 */
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		resizeAll();
		mCpuTimeStamp = System.nanoTime();
	}

	/**
	 * Press computes the group to highlight; release performs the move; other actions return
	 * false.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int x = (int) event.getX();
			int y = (int) event.getY();

			if (fl_lock == 0 && isOver != true) {
				
				
				mSelectedX = x;
				mSelectedY = y;
				// Cell = (pixel - origin - 2 * dimension) / cell size + 1; e.g. x = 600, origin
				// 22, 4 columns, 256 px cells gives 570 / 256 = 2, so column 3.
				mSelectedPosX = (mSelectedX - mXOrigin - mBlocktrisGame.dimantionMaxX * 2)
						/ mDstWidth;
				mSelectedPosY = (mSelectedY - mYOrigin - mBlocktrisGame.dimantionMaxY * 2)
						/ mDstHeight;
				// board cells are indexed from 1
				mSelectedPosX++;
				mSelectedPosY++;

				// getSetForInt can throw for positions beyond the board; the catch leaves selected
				// as it was.
				try {
					if (mSelectedPosX > 0 && mSelectedPosY > 0) {
						selected = mBlocktrisGame
								.getSetForInt(mSelectedPosX, mSelectedPosY);
					}
				} catch (Exception e) {
					// touch outside the board, nothing to highlight
				}
			}
			return true;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// The highlight is cleared on every release, whether or not a move follows.
			selected = null;
			int x = (int) event.getX();
			int y = (int) event.getY();

			// Hit-test of the top-left button, which starts a new game at level 1.
			if (button.wasClicked(x, y)) {
				this.restartGame();

			}

			if (fl_lock == 0 && isOver != true) {

				mSelectedX = x;
				mSelectedY = y;
				mSelectedPosX = (mSelectedX - mXOrigin - mBlocktrisGame.dimantionMaxX * 2)
						/ this.mDstWidth;
				mSelectedPosY = (mSelectedY - mYOrigin - mBlocktrisGame.dimantionMaxY * 2)
						/ this.mDstHeight;
				// board cells are indexed from 1
				mSelectedPosX++;
				mSelectedPosY++;

				mBlocktrisGame.boardSort();
				// Recorded before the click so a larger tura afterwards signals that the board
				// changed.
				step = mBlocktrisGame.tura;

				// Copied element by element so later changes to gameBoard do not reach the
				// snapshot.
				boardPre = new int[mBlocktrisGame.gameBoard.length][mBlocktrisGame.gameBoard[0].length];
				for (int o = 0; o < mBlocktrisGame.gameBoard.length; o++) {
					for (int k = 0; k < mBlocktrisGame.gameBoard[0].length; k++) {
						boardPre[o][k] = mBlocktrisGame.gameBoard[o][k];
					}
				}

				mBlocktrisGame.onClickEvent(mSelectedPosX, mSelectedPosY);
				mBlocktrisGame.onClickEvent(mSelectedPosX, mSelectedPosY);

				// Everything in this block runs only when the click changed the board.
				if (step < mBlocktrisGame.tura) {
					// keep still-running animations so they finish drawing
					if (anim != null) {
						if (anim.isDone == false) {
							if (animPre != null) {
								if (animPre.isDone != true) {
									// Only three animations are kept: an older animPrePre is
									// overwritten here.
									animPrePre = animPre.clone();
								}
							}
							animPre = anim.clone();
						}
					}

					// Built from the game's pre-sort board and the snapshot, using the current
					// cell size and origin.
					anim = new BoardAnim(mBlocktrisGame.gameBoardBefourSort, boardPre, mDstWidth, mDstHeight, mXOrigin,
							mYOrigin, config);

					// Precomputes frames 0 through frameMax (frameMax + 1 calls) before playback;
					// frameCount is then rewound to 0 so onDraw plays from the start.
					int tot = 0;
					while (tot <= anim.frameMax) {
						anim.AnimFrameCountToBuffor();
						tot++;
					}

					anim.isDone = false;
					anim.fl_state = 3;
					anim.frameCount = 0;

					// Milliseconds since the run started, at the moment of this move.
					seqSoundTimeReset = (int) (System.currentTimeMillis() - timeMsStart);

					if (isSoundOn) {

						// Wraps the index so the three players are used in turn; any exception
						// from a player is swallowed so a sound failure does not stop the move.
						if ((seqSound >= 3) || (seqSound < 0))
							seqSound = 0;
						try {
							gameSounds.mediaPlayerDzyn[seqSound].seekTo(0);
							gameSounds.mediaPlayerDzyn[seqSound].start();
						} catch (Exception e) {
						}
						seqSound++;
					}

				} // koniec if
			} // else
			else {
				// While locked or over, a release marks the current animation done, so onDraw
				// falls back to the static board.
				if (anim != null) {
					anim.isDone = true;
				}
			}

			// After a changing move the header texts are refreshed and the game-over check runs;
			// swarmPointSent keeps the report to one per game.
			if (step < mBlocktrisGame.tura) {
				textPoints2Show = "" + mBlocktrisGame.points;
				textBlocks2Show = textBlocks + mBlocktrisGame.getBlocksOnBoard();

				if (mBlocktrisGame.checkIfThisGameIsOver() == true) {
					isOver = true;
					if (!swarmPointSent) {
						reportScore();
						swarmPointSent = true;
					}
				}

			}

			// No redraw is requested while locked.
			if (fl_lock == 1) {

			} else {
				invalidate();
			}

			return true;
		}

		return false;
	}

	/**
	 * Created in the constructor and centered in resizeDoTheMath.
	 */
	ViewAlertSystem alertSystem;

	/**
	 * Starts over at level 1 on a 4 x 4 board filled with a random layout from plansza4_3;
	 * resizeAll recomputes the cell size for that board.
	 */
	public void restartGame() {
		mBlocktrisGame = new SameGame(4, 4);
		mBlocktrisGame.blocksAvailable = 0;

		this.reset();
		this.resizeAll();
		boardSize = 3;
		levelNum = 1;
		stringLevel = stringLevelBase + levelNum;

		mCpuTimeStamp = System.nanoTime();

		// Index in [0, length) of the layout table.
		int alea = (new Random()).nextInt(config.plansza4_3.length);
		try {
			mBlocktrisGame.fill(config.plansza4_3[alea]);
		} catch (Exception e) {
			e.printStackTrace();
		}

		invalidate();
	}

	/**
	 * Pairs of [x, y] from getSetForInt, matched against 1-based cells in drawBoard; set on press,
	 * cleared on release.
	 */
	private int[][] selected = null;

	protected void onDraw(Canvas canvas) {

		// The timestamp is taken anew each frame, so each frame adds only its own time to the
		// clock.
		long deltaMs = (System.nanoTime() - mCpuTimeStamp) / 1000000;

		mCpuTimeStamp = System.nanoTime();

		int invalidateForTime = 0;

		if (isOver != true) {

			// Example: gameTime 59950 + 70 = 60020 gives second 60, unlike the stored 59, so a
			// redraw is requested to update the countdown.
			gameTime = gameTime + (int) deltaMs;
			gameTimeSec = gameTime / 1000;
			if (preTime != gameTimeSec) {
				preTime = gameTimeSec;

				invalidateForTime = 1;

			}
		}

		if (isDebugOn) {
			debugTime();

			if (isDebugOn2) {
				drawDebugTime(canvas, deltaMs);
			}

		}

		drawTop(canvas);
		drawBoardPoints(canvas);

		if (anim != null) {

			// An animation counts as playing while not done and frameCount is below frameMax - 1;
			// otherwise the static board is drawn.
			if (anim.isDone == false && anim.frameCount < (anim.frameMax - 1)) {
				rotation = rotation + config.rotation;
				if (rotation >= 360) {
					rotation = 0;
				}
				invalidateForTime = 1;

				// Older animations are drawn first so the newest ends up on top.
				if (animPrePre != null) {
					if (animPrePre.isDone != true && animPrePre.frameCount < (animPrePre.frameMax - 1)) {
						animPrePre.Draw2(canvas, mBlocktrisGame, rotation, paintBlocks, paintBitmapAA, true);
					}
				}

				if (animPre != null) {
					if (animPre.isDone != true && animPre.frameCount < (animPre.frameMax - 1)) {
						animPre.Draw2(canvas, mBlocktrisGame, rotation, paintBlocks, paintBitmapAA, true);
					}
				}

				anim.Draw2(canvas, mBlocktrisGame, rotation, paintBlocks, paintBitmapAA, false, selected);

				// Once the newest animation finishes, clicks are unlocked and step catches up with
				// tura.
				if (anim.isDone) {
					if (animPre != null) {
						animPre.isDone = true;
					}
					fl_lock = 0;
					step = mBlocktrisGame.tura;
				}

			} else {
				rotation = 0;
				drawBoard(canvas);
			}
		} else {
			rotation = 0;
			drawBoard(canvas);
		}

		// A positive result from drawAlerts keeps frames coming while alerts are shown.
		if (alertSystem.drawAlerts(canvas, paintPointsAlert) > 0) {
			invalidateForTime = 1;
		}

		// End checks wait until no animation is playing, so the last move is drawn before the
		// level ends.
		if (anim == null || anim.isDone || anim.frameCount >= (anim.frameMax - 1)) {

			// Ends when the board is over or remaining seconds reach 0, e.g. gameTime 60000 gives
			// 60 - 60 = 0; reaching it by the clock marks isTimeUp and reports the score once.
			if (isOver || (time - (gameTime / 1000)) <= 0) {
				if (isOver != true) {
					isOver = true;
					isTimeUp = true;
					reportScore();
				}

				// A false result stops onDraw before it can request another frame.
				if (!onDrawEndOfLevel(canvas)) {
					return;
				}

			}

		}

		if (isDebugOn) {
			invalidate();
		} else {
			if (invalidateForTime == 1) {
				invalidate();
			}
		}

	}

	/**
	 * @param canvas
	 * @return false if you have to return from onDraw
	 */
	private boolean onDrawEndOfLevel(Canvas canvas) {
		// A won board advances to the next level and returns true; otherwise the end dialog is
		// shown once and false is returned.
		if (mBlocktrisGame.checkIfThisGameWonPuzzleMode()) {
			Toast.makeText(getContext(), stringNewLevel, Toast.LENGTH_SHORT).show();

			int tempBoardSize = mBlocktrisGame.dimantionMaxX;

			// Points are carried over into the new level's game.
			int mPoints = mBlocktrisGame.points;
			if (tempBoardSize < 8) {
				tempBoardSize++;
			}

			levelNum++;
			int colorMaxValue = mBlocktrisGame.colorMaxValue;

			mBlocktrisGame = new SameGame(tempBoardSize, tempBoardSize);

			int alea;
			Random rand = new Random();

			// levelNum is already incremented: levels 4-5 use 5 x 5, 6-7 use 6 x 6, 8 uses 7 x 7,
			// levels 9-12 cycle 4 to 7 with the _4 tables, 13-14 use 5 and 6 with _5, and every
			// later level uses 7 x 7 from plansza7_5.
			switch (levelNum) {
			case 1:
			case 2:
			case 3:
				mBlocktrisGame = new SameGame(4, 4);
				alea = rand.nextInt(config.plansza4_3.length);
				try {
					mBlocktrisGame.fill(config.plansza4_3[alea]);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case 4:
			case 5:
				mBlocktrisGame = new SameGame(5, 5);
				alea = rand.nextInt(config.plansza5_3.length);
				try {
					mBlocktrisGame.fill(config.plansza5_3[alea]);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case 6:
			case 7:
				mBlocktrisGame = new SameGame(6, 6);
				alea = rand.nextInt(config.plansza6_3.length);
				try {
					mBlocktrisGame.fill(config.plansza6_3[alea]);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case 8:
				mBlocktrisGame = new SameGame(7, 7);
				alea = rand.nextInt(config.plansza7_3.length);
				try {
					mBlocktrisGame.fill(config.plansza7_3[alea]);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case 9:
				mBlocktrisGame = new SameGame(4, 4);
				alea = rand.nextInt(config.plansza4_4.length);
				try {
					mBlocktrisGame.fill(config.plansza4_4[alea]);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 10:
				mBlocktrisGame = new SameGame(5, 5);
				alea = rand.nextInt(config.plansza5_4.length);
				try {
					mBlocktrisGame.fill(config.plansza5_4[alea]);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 11:
				mBlocktrisGame = new SameGame(6, 6);
				alea = rand.nextInt(config.plansza6_4.length);
				try {
					mBlocktrisGame.fill(config.plansza6_4[alea]);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 12:
				mBlocktrisGame = new SameGame(7, 7);
				alea = rand.nextInt(config.plansza7_4.length);
				try {
					mBlocktrisGame.fill(config.plansza7_4[alea]);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case 13:
				mBlocktrisGame = new SameGame(5, 5);
				alea = rand.nextInt(config.plansza5_5.length);
				try {
					mBlocktrisGame.fill(config.plansza5_5[alea]);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 14:
				mBlocktrisGame = new SameGame(6, 6);
				alea = rand.nextInt(config.plansza6_5.length);
				try {
					mBlocktrisGame.fill(config.plansza6_5[alea]);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			default:
				mBlocktrisGame = new SameGame(7, 7);
				alea = rand.nextInt(config.plansza7_5.length);
				try {
					mBlocktrisGame.fill(config.plansza7_5[alea]);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			}

			// The level's score is restored after the new SameGame is built.
			mBlocktrisGame.blocksAvailable = 0;
			mBlocktrisGame.points = mPoints;
			// gameTime is saved because reset() zeroes it; e.g. 42000 becomes 32000 below, raising
			// the remaining time from 18 to 28 seconds.
			int tempGameTime = gameTime;

			this.reset();
			this.resizeAll();
			stringLevel = stringLevelBase + levelNum;

			mCpuTimeStamp = System.nanoTime();
			// bonus of 10 seconds for finishing the level
			gameTime = tempGameTime - 10000;

			// Shows the bonus as an alert; onDraw keeps redrawing while it is on screen.
			alertSystem.addAlert("+10 sec", 3000, 1, metricBoardWidth, icon.getHeight() * 4, 100);

			invalidate();
			return true;

		} else {
			// koniec
			// The dialog is shown once a game; reset() clears the flag.
			if (fl_koniec) {
				return false;
			}
			fl_koniec = true;

			final CustomizeDialog customizeDialog = new CustomizeDialog(this.getContext(), R.layout.dialog_end);

			// Adds back the 10 seconds given per completed level, so the figure counts play
			// seconds; e.g. level 3 with gameTime 65000 gives 20 + 65 = 85.
			int i = 10 * (levelNum - 1);
			i = (i + gameTime / 1000);

			int m = 0, s = 0;

			// Splits into minutes and seconds: 85 gives m = 1 and i = 25, shown as 1:25; 7 stays
			// as m = 0 and is padded to 0:07.
			if (i >= 60) {
				// czas wiekszy liczymy minuty
				m = i / 60;

				// i zostawiamy jako ostatnia cyfra sekundy
				s = i - (m * 60);
				i = s;

			}

			if (i >= 10)
				textDialogTime2Show = textTime + " " + m + ":" + i;
			else
				textDialogTime2Show = textTime + " " + m + ":0" + i;

			textDialogLevel2Show = textLevel + " " + levelNum;

			textDialogPoints2Show = textScore + " " + mBlocktrisGame.points;

			if (isTimeUp) {
				customizeDialog.setTitle(stringGameOverTimeUp);
			} else {
				customizeDialog.setTitle(stringGameOver);
			}
			customizeDialog.setMessageLevel(textDialogLevel2Show);
			customizeDialog.setMessageTime(textDialogTime2Show);
			customizeDialog.setMessageScore(textDialogPoints2Show);

			// Yes restarts at level 1 and closes the dialog.
			customizeDialog.setOnClickListenerYes(new OnClickListener() {
				@Override
				public void onClick(View v) {
					restartGame();
					customizeDialog.dismiss();
				}
			});

			customizeDialog.show();
			mObserver.callback2();

		}

		return false;
	}

	/**
	 * The given game is used until restartGame or a level change replaces it; layout is not
	 * computed here but in onSizeChanged, which must run before drawing.
	 */
	public BobobView(Context context, WindowManager wm, SameGame game) {
		super(context);
		mWindowManager = wm;
		mBlocktrisGame = game;

		alertSystem = new ViewAlertSystem();

		timeMsStart = System.currentTimeMillis();
		timeMsPre = System.currentTimeMillis();

		stringScore = this.getResources().getString(R.string.game_score);
		stringTimeLeft = this.getResources().getString(R.string.game_time_left);
		stringBest = this.getResources().getString(R.string.game_best);
		stringPoints = this.getResources().getString(R.string.game_points);
		stringNewLevel = this.getResources().getString(R.string.game_next_level);
		stringLevel = stringLevelBase + levelNum;
		stringGameOver = this.getResources().getString(R.string.dialog_game_over);
		stringGameOverTimeUp = this.getResources().getString(R.string.dialog_game_over_time_up);
		reset();
	}

	private String stringNewLevel;
	private String stringGameOver;

	private WindowManager mWindowManager;
	private String stringGameOverTimeUp;
	/**
	 * Drawn in the header under the best label; filled by reportScore.
	 */
	String stringPointsBest = "";

	// ************************************************************************************
	// ************************************************************************************
	// ************************************************************************************
	// ************************************************************************************
	// ************************************************************************************

	private void drawTop(Canvas canvas) {
		// Header sizes follow the icon width, e.g. a 128 px icon gives 89.6 px large and 51.2 px
		// small text; rows sit at multiples of the icon height.
		paintPoints.setTextSize(icon.getWidth() * 0.7f);
		paintPoints.setTextSkewX(0f);

		/*************** MENU BUTTON *************************/
		button.drawMe(canvas);

		/*************** Level <num> text TOP LEFT ***************/

		canvas.drawText(stringLevel, mXOrigin + icon.getWidth() + 5, icon.getHeight() * 0.8f, paintPoints);
		canvas.drawLine(mXOrigin, icon.getHeight() + 5, metricBoardWidth, icon.getHeight() + 5, paintPoints);

		/*************** POINTS *************************/
		paintPoints.setTextSize(icon.getWidth() * 0.4f);
		paintPointsRight.setTextSize(icon.getWidth() * 0.4f);

		canvas.drawText(stringScore, mXOrigin, icon.getHeight() * 3.5f, paintPoints);
		paintPoints.setTextSize(icon.getWidth() * 0.4f);

		/*************** TIME LEFT / BEST ***************/

		canvas.drawText(stringTimeLeft, metricBoardWidth, icon.getHeight() * 2f, paintPointsRight);
		canvas.drawText(stringBest, mXOrigin, icon.getHeight() * 2f, paintPoints);

		/* BIG FONT !! */
		paintPoints.setTextSize(icon.getWidth() * 0.7f);
		paintPointsRight.setTextSize(icon.getWidth() * 0.7f);
		canvas.drawText(textPoints2Show, mXOrigin, icon.getHeight() * 4.2f, paintPoints);

		// Remaining seconds, recomputed each frame from gameTime.
		stringPoints = "" + (time - (gameTime / 1000));

		canvas.drawText(stringPoints, metricBoardWidth, icon.getHeight() * 2.7f, paintPointsRight);
		canvas.drawText(stringPointsBest, mXOrigin, icon.getHeight() * 2.7f, paintPoints);

	}

	private void drawBoardPoints(Canvas canvas) {

	}

	/**
	 * Walks columns i and rows o from 1, each cell shifted by 2 px per index to leave gaps. With
	 * 256 px cells and origin (22, 880), cell (1,1) starts at (24, 882) and cell (2,1) at x = 282.
	 */
	private void drawBoard(Canvas canvas) {

		int xTemp = mXOrigin;
		int yTemp = mYOrigin;

		// Inset for highlighted cells, e.g. 256 / 70 = 3 px per side.
		int space = (mDstHeight / 70);

		boolean flTemp;
		for (int i = 1; i <= mBlocktrisGame.dimantionMaxX; ++i) {
			int yTemp2 = yTemp;
			for (int o = 1; o <= mBlocktrisGame.dimantionMaxY; ++o) {

				flTemp = false;
				if (selected != null) {

					// Linear scan of the selected pairs for every cell drawn.
					for (int k = 0; k < selected.length; k++) {
						if (selected[k][0] == i) {
							if (selected[k][1] == o) {
								flTemp = true;
							}
						}
					}
				}

				if (flTemp) {
					// selected blocks are drawn slightly smaller
					canvas.drawRect((xTemp + space + i * (2)), (yTemp2 + space + o * 2),
							(xTemp - space + i * (2) + mDstWidth), (yTemp2 - space + o * (2) + mDstHeight),
							paintBlocks[mBlocktrisGame.gameBoard[i][o]]);

				} else {
					int left1 = xTemp + i * (2);
					int top1 = yTemp2 + o * (2);
					canvas.drawRect(left1, top1, (left1 + mDstWidth), (top1 + mDstHeight),
							paintBlocks[mBlocktrisGame.gameBoard[i][o]]);

				}
				yTemp2 = yTemp2 + mDstHeight;
			} // for y
			xTemp = xTemp + mDstWidth;
		} // for x
	}

	/**
	 * Drawn at the left edge at the board's Y origin.
	 */
	private void drawDebugTime(Canvas canvas, long deltaMs) {
		text2 = "[Now: " + deltaMs + " FPS: " + fps + "]";
		canvas.drawText(text2, 0, mYOrigin, paintDebugTime);
	}

	/**
	 * Counts frames until at least 1000 ms of wall time have passed, then publishes the count as
	 * fps and restarts both counters.
	 */
	private void debugTime() {
		long timeMsNow = System.currentTimeMillis();
		int deltaMs = (int) (timeMsNow - timeMsPre);
		timeForFrameCount = timeForFrameCount + deltaMs;
		fpsCount = fpsCount + 1;
		if (timeForFrameCount >= 1000) {
			fps = fpsCount;
			fpsCount = 0;
			timeForFrameCount = 0;
		}
		timeMsPre = timeMsNow;
	}

	// ************************************************************************************
	// ************************************************************************************
	// ************************************************************************************

	private class MyButton {

		/**
		 * Size in pixels; the hit box x1..x2, y1..y2 is recomputed by calc whenever the position
		 * changes.
		 */
		float width = 0;
		float height = 0;

		private float posX = 0;
		private float posY = 0;

		private float x1 = 0;
		private float y1 = 0;
		private float x2 = 0;
		private float y2 = 0;

		Bitmap image;

		int fl_active = 0;

		public MyButton(Bitmap image, int w, int h) {
			this.image = image;
			width = w;
			height = h;

		}

		public void setPosX(int x) {

			posX = x;
			calc();
		}

		public void setPosY(int y) {
			posY = y;
			calc();
		}

		private void calc() {
			x1 = posX;
			x2 = posX + width;
			y1 = posY;
			y2 = posY + height;
		}

		public void drawMe(Canvas canvas) {
			drawMe(canvas, null);
		}

		/**
		 * Inactive buttons use the shared low-alpha paint; active ones use the given paint, which
		 * drawMe(canvas) passes as null.
		 */
		public void drawMe(Canvas canvas, Paint paint) {
			if (fl_active == 0)
				canvas.drawBitmap(image, x1, y1, paintTransparentHack);
			else
				canvas.drawBitmap(image, x1, y1, paint);
		}

		/**
		 * Inclusive bounds test; an inactive button never reports a click.
		 */
		public boolean wasClicked(int x, int y) {
			if (fl_active != 1)
				return false;
			if (x < x1)
				return false;
			if (x > x2)
				return false;
			if (y < y1)
				return false;
			if (y > y2)
				return false;

			return true;
		}
	}
}
