// Stand-in for Firebase App Indexing's user action, which can't be had here.
package com.google.firebase.appindexing;

public interface Action {
}
