// Stand-in for Firebase App Indexing, which can't be had here: updates go nowhere.
package com.google.firebase.appindexing;

public final class FirebaseAppIndex {

	public static FirebaseAppIndex getInstance() {
		return new FirebaseAppIndex();
	}

	public void update(Indexable... indexables) {
	}
}
