// Stand-in for Firebase App Indexing's action builders, which can't be had here.
package com.google.firebase.appindexing.builders;

import com.google.firebase.appindexing.Action;

public final class Actions {

	public static Action newView(String name, String url) {
		return new Action() {
		};
	}
}
