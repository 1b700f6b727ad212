// Stand-in for Google Play Games' leaderboards, which can't be had here. Each leaderboard keeps the
// player's best submitted score in memory, for as long as the app runs; the intent for its screen
// carries the leaderboard id and that score.
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class LeaderboardsClient {

	private static final Map<Context, Map<String, Long>> BEST_SCORES_BY_APP = new WeakHashMap<>();
	private final Map<String, Long> bestScores;

	LeaderboardsClient(Context app) {
		synchronized (BEST_SCORES_BY_APP) {
			bestScores = BEST_SCORES_BY_APP.computeIfAbsent(app, key -> new HashMap<>());
		}
	}

	public void submitScore(String leaderboardId, long score) {
		bestScores.merge(leaderboardId, score, Math::max);
	}

	public Task<Intent> getLeaderboardIntent(String leaderboardId) {
		Intent intent = new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES");
		intent.putExtra("leaderboardId", leaderboardId);
		if (bestScores.containsKey(leaderboardId)) {
			intent.putExtra("score", bestScores.get(leaderboardId).longValue());
		}
		return new Task<>(intent, true);
	}
}
