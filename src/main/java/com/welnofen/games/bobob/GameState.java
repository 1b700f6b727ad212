package com.welnofen.games.bobob;

/**
 * What is carried from one game session to another. BobobActivity saves and loads the three
 * gameScore slots as "gameState_1" to "gameState_3" in the "GameStorage" preferences.
 */
public class GameState {

	int[] gameScore = new int[3];
}
