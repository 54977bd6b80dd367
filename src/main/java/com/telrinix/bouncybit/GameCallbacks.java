/*
 * Actions the game view asks its host to perform, such as sharing.
 */
package com.telrinix.bouncybit;

public interface GameCallbacks {
	void showAchievements();
	void onRoundEnd();
	void showLeaderboards();
	void shareScore();
	void rateApp();
}
