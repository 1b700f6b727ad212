package com.welnofen.games.bobob;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen with the "sound" and "swarm" switches that BobobActivity.loadPrefs reads from the
 * default shared preferences.
 */
public class Preferences extends PreferenceActivity {

	@Override
	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
