/*
 * Shows the start screen: a custom view with three buttons (leaderboard, play, exit) whose images
 * are drawn into bitmaps once at startup, then slid down from above the screen until they reach a
 * target height. onCreate sizes the cells from the display metrics, sets the start position, the
 * target and the step per frame, and then builds the bitmaps; onDraw advances the slide by one
 * step per frame; onTouchEvent maps a released touch to a button. The lifecycle also reports an
 * app-indexing view action between onStart and onStop and checks for Google Play services on each
 * resume.
 */
package com.welnofen.games.bobob;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.FirebaseAppIndex;
import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.firebase.appindexing.Indexable;
import com.google.firebase.appindexing.builders.Actions;

import java.util.Random;

public class BobobActivityMain extends PlayActivity {


	private StartView startView;
	private WindowManager mWindowManager;
	public Display mDisplay;
	public DisplayMetrics metrics = new DisplayMetrics();
	private FirebaseAnalytics mFirebaseAnalytics;

	/**
	 * This function is automatically called when the application is launched and 
	 * it initializes values and images of the start screen.
	 */
	@Override  
	public void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);  

		// Every size and position below is set before initBitmaps, because the bitmaps and the
		// button bounds are computed from cellSize, posx and posy.
		startView = new StartView(this);
		startView.setBackgroundColor(Color.rgb(244, 244, 244));
		setContentView(startView);

		mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		mWindowManager.getDefaultDisplay().getMetrics(metrics);
		mDisplay = mWindowManager.getDefaultDisplay();

		// Example: heightPixels 1920 gives (int)(1920 / 3.46) = 554, then 554 / 3 = 184, so
		// marginse becomes 92.
		startView.cellSize = (int) (metrics.heightPixels / 3.46f) / 3;
		startView.marginse = startView.cellSize / 2;
		// position
		startView.posx = metrics.widthPixels / 8;
		startView.posyTarget = metrics.widthPixels / 5;
		// Only this second assignment takes effect. Example: widthPixels 1080 with cellSize 184
		// gives 540 - 92 - 368 = 80.
		startView.posyTarget = metrics.widthPixels / 2 - startView.marginse - startView.cellSize * 2;
		// The start point lies above the target by the height of the whole stack (three buttons of
		// 2 cells plus two margins, i.e. 6 cells + 2 margins), so every button begins off-screen.
		// Example: -(80 + 1104 + 184) = -1368.
		startView.posy = (startView.posyTarget + (startView.cellSize * 6 + startView.marginse * 2)) * -1;
		// The step is chosen so the slide takes about 62.5 frames. Example: (80 + 1368) / 62.5 =
		// 23.17, truncated to 23.
		startView.speed = (int) ((startView.posyTarget - startView.posy) / 62.5f);

		startView.initBitmaps();

		// This layout replaces the start view as content, and the view is then added as a child of
		// MainLayout.
		setContentView(R.layout.main_layout);
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

		((RelativeLayout) findViewById(R.id.MainLayout)).addView(startView);

	}
	public Action getAction() {
		return Actions.newView("Main Page", "http://www.studio.example");
	}

	@Override
	public void onStart() {
		super.onStart();

		FirebaseAppIndex.getInstance().update(getIndexable());
		// onStop ends an action built by getAction, which creates a new view action with the same
		// name and URL on each call.
		FirebaseUserActions.getInstance().start(getAction());
	}
	private Indexable getIndexable() {
		return new Indexable() {
			@Override
			public int hashCode() {
				return super.hashCode();
			}
		};
	}
	@Override
	public void onStop() {
		FirebaseUserActions.getInstance().end(getAction());
		super.onStop();

	}

	/**
	 * This function checks whether Google Play services are available.<br>
	 */
	@Override
	protected void onResume() {
		super.onResume();  

		int statusCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);

		if (statusCode == ConnectionResult.SUCCESS) {
			Log.d("BOBOB_MAIN","onResume() statusCode == SUCCESS");
		} else if (GooglePlayServicesUtil.isUserRecoverableError(statusCode)) {
			// Show dialog box to user
			Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(statusCode,
					this,
					5004);
			// getErrorDialog may return null, so a dialog is shown only when one is returned; 5004
			// is passed as its request code.
			if (errorDialog != null) {
				errorDialog.show();
			}
			Log.d("BOBOB_MAIN","onActivityResult(): GoogleSignInAccount.onConnected apiException["+statusCode+"]");
		} else {
			Log.d("BOBOB_MAIN","onResume() toast_google_play_services_not_found");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	/**
	 * This function is responsible for creating the options menu.<br>
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Returning true keeps the options menu enabled, even though nothing is added to it.
		return true;
	}



	/**
	 * This function starts the game play activity.<br>
	 */
	public void startGame() {
		// This activity is not finished, so leaving the game returns to the start screen.
		startActivity(new Intent(this,BobobActivity.class));
	}

	/**
	 * No options menu items are handled here.
	 */
	@Override  
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returning false leaves the item to the default handling.
		return false;  
	}


	/**
	 * Draws the three sliding buttons and handles taps on them; its fields are filled in by the
	 * enclosing activity, and initBitmaps must run before the first draw or touch, because onDraw
	 * and onTouchEvent use the buttons.
	 */
	public class StartView extends View {
		final int[] verticesColors = new int[6];
		final int[] verticesColorsExit = new int[6];

		{
			// Each drawVertices call here draws a single triangle, which uses only entries 0 to 2.
			verticesColors[0] = 0xFFFFFFFF; // white
			verticesColors[1] = 0xFFFFFFFF; // white
			verticesColors[2] = 0xFFFFFFFF; // white
			verticesColors[3] = 0xFF000000; // black
			verticesColors[4] = 0xFF000000; // black
			verticesColors[5] = 0xFF000000; // black
		}

		{
			verticesColorsExit[0] = 0xFF00FF00; // green
			verticesColorsExit[1] = 0xFF00FF00; // green
			verticesColorsExit[2] = 0xFF00FF00; // green
			verticesColorsExit[3] = 0xFF000000; // black
			verticesColorsExit[4] = 0xFF000000; // black
			verticesColorsExit[5] = 0xFF000000; // black
		}

		// Rysowanie
		Paint mPaintLine = new Paint(Paint.ANTI_ALIAS_FLAG) {

			{
				this.setStrokeWidth(10);
				this.setColor(0xFF00FF00);
				// setARGB is called last, so this paint fills with opaque (255, 68, 68); it fills
				// the play square and its triangle.
				this.setARGB(255, 255, 68, 68);
				this.setStyle(Paint.Style.FILL);
				this.setAntiAlias(true);
			}
		};
		Paint mPaintLine2 = new Paint(Paint.ANTI_ALIAS_FLAG) {

			{
				this.setStrokeWidth(10);
				this.setColor(Color.parseColor("#ffb400"));
				this.setStyle(Paint.Style.FILL);
				this.setAntiAlias(true);
			}
		};
		Paint mPaintLine3 = new Paint(Paint.ANTI_ALIAS_FLAG) {

			{
				this.setStrokeWidth(10);
				this.setColor(0xFFFFFFFF);
				this.setStyle(Paint.Style.STROKE);
			}
		};
		Paint mPaintLine4 = new Paint(Paint.ANTI_ALIAS_FLAG) {

			{
				this.setStrokeWidth(1);
				this.setColor(0XFFFFFFFF);
				this.setStyle(Paint.Style.FILL);
				this.setAntiAlias(true);
			}
		};
		Paint mPaintLine5 = new Paint(Paint.ANTI_ALIAS_FLAG) {

			{
				this.setStrokeWidth(10);
				this.setColor(0xFF00FF00);
				this.setARGB(255, 22, 145, 52);
				this.setStyle(Paint.Style.FILL);
				this.setAntiAlias(true);
			}
		};




		/**
		 * Indexed by the values in plansza, so every value there must lie in 0 to 4.
		 */
		Paint[] mPaintKwadracik = new Paint[5];
		{
			mPaintKwadracik[0] = new Paint(Paint.ANTI_ALIAS_FLAG) {

				{
					this.setStrokeWidth(10);
					this.setColor(0xFFFFFFFF);
					this.setStyle(Paint.Style.FILL);
				}
			};
			mPaintKwadracik[1] = new Paint(Paint.ANTI_ALIAS_FLAG) {

				{
					this.setStrokeWidth(10);
					this.setColor(0xFFFF0000);
					this.setStyle(Paint.Style.FILL);
				}
			};
			mPaintKwadracik[2] = new Paint(Paint.ANTI_ALIAS_FLAG) {

				{
					this.setStrokeWidth(10);
					this.setColor(0xFF00FF00);
					this.setStyle(Paint.Style.FILL);
				}
			};
			mPaintKwadracik[3] = new Paint(Paint.ANTI_ALIAS_FLAG) {

				{
					this.setStrokeWidth(10);
					this.setColor(0xFF0000FF);
					this.setStyle(Paint.Style.FILL);
				}
			};
			mPaintKwadracik[4] = new Paint(Paint.ANTI_ALIAS_FLAG) {

				{
					this.setStrokeWidth(10);
					this.setColor(0xFFFF00FF);
					this.setStyle(Paint.Style.FILL);
				}
			};
		}

		Bitmap myBitmapPlay, myBitmapLeaderboard, myBitmapExit;
		int vector = 1;
		Random random = new Random();
		/**
		 * These defaults are replaced by onCreate before initBitmaps runs.
		 */
		int cellSize = 50;
		int marginse = 10;
		int posx = 100;
		int posy = -400;
		public int speed;
		int posyTarget = 150;
		MyButton buttonPlay, buttonLeaderboard, buttonExit;


		/**
		 * The grid is drawn only when drawPlansza gets no image; in this file it is always given
		 * the score icon.
		 */
		int[][] plansza = new int[][] { { 0, 0, 0, 0 }, { 1, 0, 0, 2 }, { 1, 2, 2, 1 }, { 1, 1, 3, 4 } };

		public StartView(Context context) {
			super(context);

		}

		public void initBitmaps() {
			myBitmapLeaderboard = Bitmap.createBitmap(cellSize * 2, cellSize * 2, Bitmap.Config.RGB_565);
			myBitmapPlay = Bitmap.createBitmap(cellSize * 2, cellSize * 2, Bitmap.Config.RGB_565);
			myBitmapExit = Bitmap.createBitmap(cellSize * 2, cellSize * 2, Bitmap.Config.RGB_565);

			Bitmap myBitmapLeaderboardFromResource = BitmapFactory.decodeResource(BobobActivityMain.this.getApplicationContext().getResources(), R.drawable.score_icon, null);
			// The icon is scaled to 2c - c/3, which leaves c/3 free; drawPlansza offsets it by c/6
			// + 2 to centre it. Example: c = 184 gives a 308-pixel icon drawn at 32.
			myBitmapLeaderboardFromResource = Bitmap.createScaledBitmap(myBitmapLeaderboardFromResource, cellSize * 2 - cellSize / 3, cellSize * 2 - cellSize / 3, true);
			drawPlansza(new Canvas(myBitmapLeaderboard), 0, 0, myBitmapLeaderboardFromResource);
			drawExit(new Canvas(myBitmapExit), 0, 0, cellSize, verticesColors);
			drawPlay(new Canvas(myBitmapPlay), 0, 0);

			// All three buttons start at the same off-screen point; the first onDraw step spreads
			// them apart vertically.
			buttonLeaderboard = new MyButton(myBitmapLeaderboard, cellSize * 2, cellSize * 2);
			buttonLeaderboard.setPosX(posx);
			buttonLeaderboard.setPosY(posy);
			buttonLeaderboard.fl_active = 1;
			buttonLeaderboard.msg = getResources().getString(R.string.main_leaderboards);


			buttonPlay = new MyButton(myBitmapPlay, cellSize * 2, cellSize * 2);
			buttonPlay.setPosX(posx);
			buttonPlay.setPosY(posy);
			buttonPlay.fl_active = 1;
			buttonPlay.msg = getResources().getString(R.string.main_start_game);

			buttonExit = new MyButton(myBitmapExit, cellSize * 2, cellSize * 2);
			buttonExit.setPosX(posx);
			buttonExit.setPosY(posy);
			buttonExit.fl_active = 1;
			buttonExit.msg = getResources().getString(R.string.main_exit);


		}

		RectF rect;



		@Override
		public boolean onTouchEvent(MotionEvent event) {
			final int action = event.getAction();


			switch (action) {
			case MotionEvent.ACTION_DOWN: {
				// Consuming ACTION_DOWN is what lets the matching ACTION_UP reach this view.
				return true;
			}
			case MotionEvent.ACTION_UP: {
				// Once the slide has spread them, the vertical ranges of the buttons are separated
				// by marginse, so a tap can match at most one of them.
				int touchX = (int) event.getX();
				int touchY = (int) event.getY();

				// button
				if (buttonLeaderboard.wasClicked(touchX, touchY)) {
					onSignInButtonClicked();
					showLeaderboard();
				}
				if (buttonPlay.wasClicked(touchX, touchY)) {
					startGame();
				}
				if (buttonExit.wasClicked(touchX, touchY)) {
					finish();
				}


				break;
			}

			}

			invalidate();
			// Every event triggers a redraw; only ACTION_DOWN is reported as consumed.
			return false;
		}

		@Override
		protected void onDraw(Canvas canvas) {

			boolean animating = false;
			// slide the buttons in until they reach the target position
			if (posy <= posyTarget) {
				posy += speed;
				buttonPlay.setPosY(posy + cellSize * 2 + marginse * 1);
				buttonExit.setPosY(posy + cellSize * 4 + marginse * 2);
				buttonLeaderboard.setPosY(posy);
				animating = true;
			}

			if (buttonPlay != null) {

				buttonPlay.drawMe(canvas);
				buttonLeaderboard.drawMe(canvas);
				buttonExit.drawMe(canvas);
			}

			// The next frame is requested only while the buttons are still sliding.
			if (animating) invalidate();
		}


		private void drawPlay(Canvas canvas, int x, int y) {
			// square

			rect = new RectF(x, y, x + cellSize + cellSize, y + cellSize + cellSize);
			canvas.drawRect(rect, mPaintLine);

			// triangle
			int movx = (cellSize / 60);
			// start point
			int startx = x + movx + cellSize * 2 / 3;
			// The triangle is 2c/3 tall, from 2c/3 to 4c/3, so it is vertically centred in the 2c
			// square; movx nudges it right by c/60.
			int starty = y + cellSize * 2 / 3;
			int szerokowyliczana = cellSize * 2 / 3;
			drawTriangle(canvas, startx, starty, szerokowyliczana, verticesColors);

		}

		private void drawPlansza(Canvas canvas, int x, int y, Bitmap obrazek) {
			int width = cellSize + cellSize;
			int margines = 2;
			// Example: c = 184 gives (368 - 8 - 4) / 4 = 89-pixel cells. Each row and column also
			// adds i (or j) pixels, which leaves a 1-pixel gap between cells after the two 2-pixel
			// margins.
			int wymiar = (width - plansza.length * margines - 4) / plansza.length;
			// background square
			canvas.drawRect(x, y, x + width, y + width, mPaintLine2);

			if (obrazek == null) {
				for (int i = 0; i < plansza.length; i++) {
					int top = y + margines + i * wymiar + i + margines;

					for (int j = 0; j < plansza[0].length; j++) {
						int left = x + margines + j * wymiar + j + margines;
						int right = left + wymiar;
						int bottom = top + wymiar;

						canvas.drawRect(left, top, right, bottom, mPaintKwadracik[plansza[i][j]]);
					}
				}
			}
			else {
				canvas.drawBitmap(obrazek, cellSize / 6 + margines, cellSize / 6 + margines, null);
			}
		}

		// PAINT TRIANGLE
		private void drawTriangle(Canvas canvas, int x, int y, int width, int[] verticesC) {
			// Since 1.732 is about √3, the third vertex lies width·√3/2 to the right, level with
			// the midpoint, which makes a right-pointing equilateral triangle with side width.
			float d = width * 0.5f;

			final float[] vertices = new float[] { x, y, // a
					x, y + width, // b
					x + (int) (d * 1.732f), y + d, // c

			};


			// vertices.length counts floats (6), which is three vertices.
			canvas.drawVertices(Canvas.VertexMode.TRIANGLES, vertices.length, vertices, 0, null, 0, verticesC, 0, null, 0, 0, mPaintLine);
		}

		// EXIT
		private void drawExit(Canvas canvas, int startX, int startY, int width, int[] verticesC) {
			// The width is doubled so the icon fills the 2-cell bitmap.
			width *= 2;
			canvas.drawRect(startX, startY, startX + width, startY + width, mPaintLine5);

			int centerx = startX + width / 4;
			int centery = startY + width / 6;
			int wymiarx = width / 2;
			// Example: c = 184 gives width 368, so the rectangle spans x 92 to 276 and y 61 to 306
			// (height (int)(368 - 122.67) = 245).
			int wymiary = (int) (width - width / 6f * 2f);

			// draw prostokat

			float left = centerx;
			float top = centery;
			float right = centerx + wymiarx;
			float bottom = centery + wymiary;
			canvas.drawRect(left, top, right, bottom, mPaintLine3);

			// A white fill covers the right part of the outline, starting 5/16 of its width in and
			// stopping a quarter of its height above the bottom.
			canvas.drawRect(left + wymiarx / 16f * 5f, top, right, bottom - (wymiary / 12f) * 3f, mPaintLine4);


			// draw trojkat
			float x1 = left + wymiarx / 16f * 5f;
			float y1 = bottom - (wymiary / 12f) * 3f;

			final float[] vertices = new float[] { x1, y1, // a
					right, bottom, // b
					right, top, // c

			};

			// The triangle joins the lower-left corner of that fill to the right edge of the
			// outline, at top and bottom.
			canvas.drawVertices(Canvas.VertexMode.TRIANGLES, vertices.length, vertices, 0, null, 0, verticesC, 0, null, 0, 0, mPaintLine3);

		}

		private class MyButton {
			float width = 0;
			float height = 0;
			int fl_active = 0;

			private final Paint paintTransparentHack = new Paint() {
				{
					// Alpha 60 of 255 is used to draw the bitmap only when fl_active is 0.
					setAlpha(60);
				}
			};



			String msg = "TEXT";


			Bitmap image;

			public MyButton(Bitmap image, int width, int height) {

				this.image = image;
				this.width = width;
				this.height = height;
			}

			private float posX = 0;
			private float posY = 0;

			public void setPosX(int val) {
				posX = val;
				calc();
			}
			public void setPosY(int val) {
				posY = val;
				calc();
			}

			/**
			 * The bounds are recomputed on every position change; width and height come from the
			 * constructor.
			 */
			private void calc() {
				x1 = posX;
				x2 = x1 + width;
				y1 = posY;
				y2 = y1 + height;

			}


			private float x1, y1, x2, y2;

			public void drawMe(Canvas canvas) {
				drawMe(canvas, null);
			}

			public void drawMe(Canvas canvas, Paint paint) {
				if (fl_active == 0) canvas.drawBitmap(image, x1, y1, paintTransparentHack);
				else canvas.drawBitmap(image, x1, y1, paint);

				// The label is one quarter of the button height. It starts width/5 to the right of
				// the bitmap, with its baseline half a text size below the button's vertical
				// centre.
				paintText.setTextSize(height / 4);

				canvas.drawText(msg, x1 + width + width / 5f, y1 + height / 2f + paintText.getTextSize() / 2f, paintText);
			}

			private Paint paintText = new Paint() {
				{
					this.setTextAlign(Align.LEFT);
					this.setTextSize(20);
					this.setAntiAlias(true);
				}
			};

			// the area to the right of the button, where its label is drawn, also counts
			public boolean wasClicked(int xx, int yy) {
				// Only buttons whose fl_active is 1 respond; the checks test only the left edge
				// and the top and bottom edges.
				if (fl_active != 1) return false;
				if (xx < x1) return false;
				if (yy < y1) return false;
				if (yy > y2) return false;
				return true;
			}

		}




	}
}
