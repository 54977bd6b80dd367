package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Play Games service, which is not rebuilt here. It keeps the unlocked
 * achievements and each leaderboard's best score in memory, and its screens are intents with
 * actions of its own.
 */
public final class Games {

	public static final Api API = new Api();

	public static final AchievementsApi Achievements = new AchievementsApi();

	public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();

	public static final class AchievementsApi {

		public final Set<String> unlocked = new HashSet<String>();

		public void unlock(GoogleApiClient client, String id) {
			// Kept in memory here; Play Games records unlocks on its servers.
			unlocked.add(id);
		}

		public Intent getAchievementsIntent(GoogleApiClient client) {
			// Only an action name here, not Play Games' achievements screen.
			return new Intent("stub.games.SHOW_ACHIEVEMENTS");
		}
	}

	public static final class LeaderboardsApi {

		public final Map<String, Long> bestScores = new HashMap<String, Long>();

		public void submitScore(GoogleApiClient client, String id, long score) {
			Long best = bestScores.get(id);
			if (best == null || score > best) {
				bestScores.put(id, score);
			}
		}

		public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			return new Intent("stub.games.SHOW_LEADERBOARDS");
		}
	}
}
