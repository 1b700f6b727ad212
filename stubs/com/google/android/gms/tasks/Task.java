// Stand-in for Google Play services' Task, which can't be had here: the stand-ins in stubs/ answer
// at once, so every task is already complete, with a result or without one.
package com.google.android.gms.tasks;

public class Task<TResult> {

	private final TResult result;
	private final boolean successful;

	public Task(TResult result, boolean successful) {
		this.result = result;
		this.successful = successful;
	}

	public boolean isSuccessful() {
		return successful;
	}

	public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
		if (successful) {
			listener.onSuccess(result);
		}
		return this;
	}
}
