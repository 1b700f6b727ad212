package com.welnofen.games.bobob;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.FirebaseAppIndex;
import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.firebase.appindexing.Indexable;
import com.google.firebase.appindexing.builders.Actions;

/**
 * Game screen. It hosts BobobView inside rootLayout and keeps the three gameScore entries and the
 * personal best in the "GameStorage" preferences. It also redraws the view once a second.
 */
public class BobobActivity extends PlayActivity {


	public static final String ADMOB_MY_APP_ID = "ca-app-pub-0000000000000000~0000000000";
	public static final String ADMOB_MY_UNIT_ID_FULL = "ca-app-pub-0000000000000000/0000000000";

	final Handler viewHandler = new Handler();
	RelativeLayout rootLayout;
	private SameGame blocktrisGame;
	private BobobView myGameView;
	GameState gameState = new GameState();
	BobobConfig bc = new BobobConfig();

	SharedPreferences prefs;
	// Admob Helper class
	private AdmobHelper admobHelper;

	private FirebaseAnalytics mFirebaseAnalytics;


	@Override  
	public void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);  
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		blocktrisGame = new SameGame(1, 1);

		// ------------------------------------------------------------------
		// --------------SETUP THE ACTUAL GAME VIEW--------------------------
		myGameView = new BobobView(this, getWindowManager(), blocktrisGame);
		myGameView.gameSounds = new GameSounds(this);

		// ------------------------------------------------------------------
		// --------------SETUP THE ADS---------------------------------------

		admobHelper = new AdmobHelper(getApplicationContext(), ADMOB_MY_APP_ID, "", ADMOB_MY_UNIT_ID_FULL);
		// ------------------------------------------------------------------
		// ------------------------------------------------------------------
		loadPrefs();
		// startGame creates rootLayout, which onResume dereferences. It must therefore run in
		// onCreate, before the first onResume.
		startGame();

		{
			// Redraws the game view once a second while the game is running
			Runnable refreshTask = new Runnable() {
				@Override
				public void run() {
					if( ! myGameView.isOver ) { 
						myGameView.invalidate();

					}
					// The task reposts itself even after the game is over; only the redraw is
					// skipped. Refreshing therefore resumes by itself once isOver becomes false.
					// onDestroy removes it.
					viewHandler.postDelayed(this, 1000);
				}
			};


			mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
			viewHandler.postDelayed(refreshTask, 1000);
		}
	}


	@Override
	public void onStart() {
		super.onStart();

		FirebaseAppIndex.getInstance().update(getIndexable());

		FirebaseUserActions.getInstance().start(getAction());
	}

	@Override
	public void onDestroy() {
		// Stops the once-a-second redraw, which would otherwise keep reposting itself.
		viewHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	@SuppressLint("InlinedApi")
	protected void onResume() {
		super.onResume();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try {
				// The low-profile flag exists only from API 11, hence the version check. A failure
				// is ignored and just leaves the system bars as they are.
				rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
			}
			catch (Exception e) {
			}
		}

		if (myGameView.gameSounds == null)
			myGameView.gameSounds = new GameSounds(this);

		loadPrefs();
		// This replaces the in-memory gameState with the stored values. Any change made after the
		// last onPause/onStop save is dropped here.
		gameState = loadGameState();

		SharedPreferences storage = getSharedPreferences("GameStorage", MODE_PRIVATE);
		myGameView.pointsPersonalBest = storage.getInt("gamePersonalBest", 0);
		// The text copy is refreshed together with the number so both always show the same best.
		myGameView.stringPointsBest = "" + myGameView.pointsPersonalBest;
		// Determine whether or not this is the first time this application has ever run
		if (bc.isFirstRun) {
			firstRun();
		}
		// If the user has switched sound ON / OFF in the last game session, apply this change to the game view.
		if (bc.isSoundOn != myGameView.isSoundOn) {
			myGameView.isSoundOn = bc.isSoundOn;

		}
		// A game that finished before the activity was left is restarted on return rather than
		// shown in its finished state.
		if (myGameView.mBlocktrisGame.checkIfThisGameIsOver()) {
			restart();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();

		saveGameState(gameState);
	}

	@Override
	public void onStop() {
		super.onStop();

		saveGameState(gameState);
	}

	public Action getAction() {
		return Actions.newView("Game Page", "http://www.studio.example/BobobActivity");
	}

	private Indexable getIndexable() {
		return new Indexable() {
			@Override
			public int hashCode() {
				return super.hashCode();
			}
		};
	}

	/**
	 * This function loads saved user preferences from the system and sets them upon the class variables
	 */
	private void loadPrefs() {

		if (prefs == null)
			prefs = PreferenceManager.getDefaultSharedPreferences(this);

		try {
			// Missing keys default to sound on and swarm off.
			bc.isSoundOn = prefs.getBoolean("sound", true);
			bc.isSwarmActive = prefs.getBoolean("swarm", false);

		} catch (Exception e) {
			// error occured in load preferences ;
		}

	}


	/**
	 * This function must be called from an activity context.
	 * It retrieves the game state information from phones storage.<br>
	 * Returns a GameState with the stored information
	 * 
	 * @return GameState gameState
	 */
	public GameState loadGameState() {
		// Keys that were never saved read as 0. gameScore must have at least three slots.
		SharedPreferences storage = this.getSharedPreferences("GameStorage", MODE_PRIVATE);
		GameState g = new GameState();
		// Fill array with zeros
		g.gameScore[0] = 0;
		g.gameScore[1] = 0;
		g.gameScore[2] = 0;
		if (storage != null) {
			g.gameScore[0] = storage.getInt("gameState_1", 0);
			g.gameScore[1] = storage.getInt("gameState_2", 0);
			g.gameScore[2] = storage.getInt("gameState_3", 0);
		}
		return g;
	}

	/**
	 * This function must be called from an activity context.
	 * It saves those variables of the game that are to be
	 * carried from one game session to another.<br>
	 * 
	 * @param g
	 *          GameState instance from where all the data for current game is stored
	 */
	public void saveGameState(GameState g) {
		SharedPreferences storage = this.getSharedPreferences("GameStorage", MODE_PRIVATE);
		SharedPreferences.Editor editor = storage.edit();
		editor.putInt("gameState_1", g.gameScore[0]); // 1st place in array
		editor.putInt("gameState_2", g.gameScore[1]); // 2nd
		editor.putInt("gameState_3", g.gameScore[2]); // 3rd
		// commit() writes synchronously on the calling thread, here the UI thread in onPause and
		// onStop. Keys must stay in step with loadGameState.
		editor.commit();
	}

	/**
	 * This function is responsible for the actual rendering of the game itself by
	 * setting and calling the GAME VIEW and all the elements inside of it. After
	 * done, it sets up the game by calling restart();
	 */
	public void startGame() {
		rootLayout = new RelativeLayout(this);
		rootLayout.setBackgroundColor(Color.WHITE);
		rootLayout.addView(myGameView);
		// callback(score) fires at game over. callback2 asks admobHelper for an interstitial,
		// subject to its own interval.
		myGameView.setObserver(new TheObserver() {
			@Override
			public void callback(int score) {
				gameOver(score);
			}

			@Override
			public void callback2() {
				admobHelper.addFullscreenAdWithInterval();
			}
		});
		restart();

		setContentView(rootLayout);
	}

	/**
	 * This function opens the preferences screen.
	 * This is not currently used.
	 */
	private void initSettings() {
		Intent i = new Intent(this, Preferences.class);
		startActivity(i);
	}

	/**
	 * This function is responsible for creating the options menu.
	 * This is not currently used.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		return false;
	}

	/**
	 * This function restarts the game in the game view.
	 */
	private void restart() {
		myGameView.restartGame();

	}

	/**
	 * This function handles the very first run of the game. It also clears
	 * the first run flag, so that the function is not run again.
	 */
	public void firstRun() {
		// Check whether or not this is the first run - ever.
		if (!bc.isFirstRun) {
			// Repeated calls after the flag is cleared do nothing.
			return;
		}

		double screenSize = myGameView.getScreenSize();
		int sizeClass = screenSize > 6.0 ? 1 : screenSize == 6.0 ? 0 : -1;

		bc.isFirstRun = false;

	}

	/**
	 * This function submits the final score and stores it if it is a new personal best.
	 * 
	 * @param score
	 */
	public void gameOver(int score) {
		onEnteredScore(score);
		// Only a strictly higher score replaces the best, so an equal score causes no write. The
		// key matches the one onResume reads back.
		if (score > myGameView.pointsPersonalBest) {

			myGameView.pointsPersonalBest = score;
			// Store the new personal best.
			SharedPreferences storage = this.getSharedPreferences("GameStorage", MODE_PRIVATE);
			SharedPreferences.Editor editor = storage.edit();
			editor.putInt("gamePersonalBest", score);
			editor.commit();
		}

	}

}
