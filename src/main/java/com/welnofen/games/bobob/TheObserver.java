package com.welnofen.games.bobob;

/**
 * Lets BobobView tell its activity about the end of a game.
 */
public interface TheObserver {

	/**
	 * Called once per game, when no group is left to remove, with the final score.
	 */
	void callback(int score);

	/**
	 * Called whenever the end-of-game dialog is shown.
	 */
	void callback2();
}
