package com.welnofen.games.bobob;

/**
 * Lets BobobView tell its activity about the end of a game.
 */
public interface TheObserver {

	/**
	 * Called with the score when no group is left to remove, a cleared board included, or when the
	 * time is up.
	 */
	void callback(int score);

	/**
	 * Called whenever the end-of-game dialog is shown.
	 */
	void callback2();
}
