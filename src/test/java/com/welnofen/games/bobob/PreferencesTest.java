/*
 * Checks the settings screen's two switches, sound on and swarm off at first, then turns both
 * round and starts the game screen: swarm must be active in its config, and a removal must leave
 * the first sound player silent.
 */
package com.welnofen.games.bobob;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.SwitchPreference;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PreferencesTest extends GameScreenDriver {

	@Test
	@SuppressWarnings("deprecation")
	public void theSwitchesStoreWhatTheGameScreenReads() throws Exception {
		Preferences preferences = Robolectric.buildActivity(Preferences.class).setup().get();
		SwitchPreference sound = (SwitchPreference) preferences.findPreference("sound");
		SwitchPreference swarm = (SwitchPreference) preferences.findPreference("swarm");
		assertTrue(sound.isChecked());
		assertFalse(swarm.isChecked());

		sound.setChecked(false);
		swarm.setChecked(true);
		start();
		assertTrue(activity.bc.isSwarmActive);
		board(GROUP_OF_THREE);
		tap(2, 4);
		assertFalse(view.gameSounds.mediaPlayerDzyn[0].isPlaying());
	}
}
