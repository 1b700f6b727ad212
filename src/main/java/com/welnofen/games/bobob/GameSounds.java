package com.welnofen.games.bobob;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Sounds of the game view. BobobView plays the three players in turn, one per removal, so a quick
 * series of removals does not cut off the previous sound.
 */
public class GameSounds {

	MediaPlayer[] mediaPlayerDzyn = new MediaPlayer[3];

	public GameSounds(Context context) {
		for (int i = 0; i < mediaPlayerDzyn.length; i++) {
			mediaPlayerDzyn[i] = MediaPlayer.create(context, R.raw.dzyn);
		}
	}
}
