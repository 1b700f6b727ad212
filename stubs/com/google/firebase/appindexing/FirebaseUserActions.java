// Stand-in for Firebase App Indexing's user actions, which can't be had here: actions go nowhere.
package com.google.firebase.appindexing;

public final class FirebaseUserActions {

	public static FirebaseUserActions getInstance() {
		return new FirebaseUserActions();
	}

	public void start(Action action) {
	}

	public void end(Action action) {
	}
}
