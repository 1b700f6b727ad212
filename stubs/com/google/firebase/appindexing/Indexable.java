// Stand-in for Firebase App Indexing's indexable content, which can't be had here.
package com.google.firebase.appindexing;

public interface Indexable {
}
