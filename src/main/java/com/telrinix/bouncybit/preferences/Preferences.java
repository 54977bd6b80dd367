/*
 * Static helpers that keep a score and a play count in a private shared-preferences file. Each
 * write commits at once, before the call returns.
 */
package com.telrinix.bouncybit.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {

	public static int getScore(Context context) {

		// Returns 0 when no score has been saved.
		return getPrefs(context).getInt("score", 0);
	}

	public static void setScore(Context context, int score) {

		getPrefs(context).edit().putInt("score", score).commit();
	}

	public static int getGamePlayCount(Context context) {

		return getPrefs(context).getInt("game_player", 0);
	}

	// Method for incrementing the total number of games
	public static void incrementGamePlayCount(Context context) {

		// Reads the current count, which is 0 if absent, and stores it plus one, so the first call
		// stores 1.
		getPrefs(context).edit().putInt("game_player", getGamePlayCount(context) + 1).commit();

	}

	private static SharedPreferences getPrefs(Context context) {

		return context.getSharedPreferences("line2014", Context.MODE_PRIVATE);
	}
}
