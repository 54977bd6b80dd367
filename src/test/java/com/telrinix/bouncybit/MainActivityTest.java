/*
 * Checks MainActivity's launch, sounds, ads and Play Games wiring under Robolectric, reusing
 * GameTest's helpers to tap and end rounds. Fields are read by reflection. The tests rely on the
 * stubs shown: ads load at once, sign-in connects at once, and Games keeps unlocks and best scores
 * in static collections that this class clears before use. Log lines are read back through
 * ShadowLog by tag.
 */
package com.telrinix.bouncybit;

import static com.telrinix.bouncybit.GameTest.panel;
import static com.telrinix.bouncybit.GameTest.playRound;
import static com.telrinix.bouncybit.GameTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.graphics.Bitmap;
import android.media.SoundPool;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.games.Games;
import com.telrinix.bouncybit.preferences.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Launch, sounds, ads and Play Games through MainActivity, on a 1080x1920 screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MainActivityTest {

	static List<String> logs(String tag) {
		// Only the message text is kept, so checks compare whole messages.
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
	}

	@Test
	public void launchSizesPanelLoadsIconsAndBanner() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Panel's static size is the @Config screen: 360dp × 3 by 640dp × 3.
		assertEquals(1080, Panel.screenWidth);
		assertEquals(1920, Panel.screenHeight);
		// Both icons are 270 px wide, a quarter of the 1080 px width.
		assertEquals(270, ((Bitmap) getField(panel(activity), "rankIcon")).getWidth());
		assertEquals(270, ((Bitmap) getField(panel(activity), "achievementIcon")).getWidth());
		// The banner stub reports a load at once, so this line is logged during setup.
		assertTrue(logs(activity.tag).contains("Banner onAdLoaded"));
	}

	@Test
	public void tapAndRoundEndPlayTheirSounds() {
		Panel panel = panel(Robolectric.buildActivity(MainActivity.class).setup().get());
		// The pool is private to SoundPlayer; its shadow records which raw resources were played.
		ShadowSoundPool pool = shadowOf((SoundPool) getField(Panel.sounds, "pool"));
		tap(panel, 540, 900);
		assertTrue(pool.wasResourcePlayed(R.raw.jump));
		// A tap alone must not play the game-over sound; only the round end plays it.
		assertFalse(pool.wasResourcePlayed(R.raw.game_over));
		playRound(panel, 1);
		assertTrue(pool.wasResourcePlayed(R.raw.game_over));
	}

	@Test
	public void iconsOpenPlayGamesScreensOnceSignedIn() {
		// Only create has run, not start, so the first taps come before sign-in, which start()
		// brings on below.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
		MainActivity activity = controller.get();
		Panel panel = panel(activity);
		playRound(panel, 45);
		// The icons at (200, 600) and (800, 600) open achievements and leaderboards; without
		// sign-in, each shows a toast instead.
		tap(panel, 200, 600);
		assertEquals(activity.getString(R.string.achievements_not_available), ShadowToast.getTextOfLatestToast());
		tap(panel, 800, 600);
		assertEquals(activity.getString(R.string.leaderboards_not_available), ShadowToast.getTextOfLatestToast());

		controller.start();
		// These collections are static and outlive a test, so they are cleared first.
		Set<String> unlocked = Games.Achievements.unlocked;
		unlocked.clear();
		Games.Leaderboards.bestScores.clear();
		tap(panel, 200, 600);
		IntentForResult achievements = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("stub.games.SHOW_ACHIEVEMENTS", achievements.intent.getAction());
		// Both screens are started for a result under the activity's uiRequestCode.
		assertEquals(activity.uiRequestCode, achievements.requestCode);

		// 45 is the stored best already, so it unlocks and is not submitted.
		tap(panel, 800, 600);
		assertEquals(Set.of("achievement_1", "achievement_2", "achievement_3"), unlocked);
		assertTrue(Games.Leaderboards.bestScores.isEmpty());
		IntentForResult leaderboards = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("stub.games.SHOW_LEADERBOARDS", leaderboards.intent.getAction());
		assertEquals(activity.uiRequestCode, leaderboards.requestCode);

		// 60 is submitted and unlocks achievement_4, while achievement_5 stays locked.
		activity.reportScore(60);
		assertEquals(60L, (long) Games.Leaderboards.bestScores.get("leaderboard_1"));
		assertTrue(unlocked.contains("achievement_4"));
		assertFalse(unlocked.contains("achievement_5"));
	}

	@Test
	public void roundEndFromGameThreadShowsInterstitialSometimes() throws InterruptedException {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Panel panel = panel(activity);
		int rounds = 0;
		// Runs at most 200 rounds until an interstitial exists, ending each round on a separate
		// thread the way the game loop would.
		while (activity.interstitialAd == null && rounds++ < 200) {
			panel.state = 1;
			Thread gameThread = new Thread(() -> panel.onCollision(0, 0));
			gameThread.start();
			gameThread.join();
			// Still null right after the thread returns: the ad appears only once the main looper
			// runs what the round end posted.
			assertNull(activity.interstitialAd);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The interstitial listener logs under "Flat Line", not under the activity's tag.
		assertTrue(logs("Flat Line").contains("onAdLoaded"));
		// loadAd set loaded and only show clears it, so the ad was shown.
		assertFalse(activity.interstitialAd.isLoaded());
		// Each round counts one game, so the count equals the rounds taken.
		assertEquals(rounds, Preferences.getGamePlayCount(activity));
	}

	@Test
	public void adFailuresLogTheirErrorText() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The listeners are built directly and handed error codes, with no ad load involved.
		new BannerAdListener(activity).onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
		new InterstitialAdListener(activity).onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
		assertTrue(logs(activity.tag).contains("Banner onAdFailedToLoad (No fill)"));
		assertTrue(logs("Flat Line").contains("onAdFailedToLoad (Network Error)"));
		assertEquals("Internal error", activity.adErrorText(AdRequest.ERROR_CODE_INTERNAL_ERROR));
		assertEquals("Invalid request", activity.adErrorText(AdRequest.ERROR_CODE_INVALID_REQUEST));
		// A code outside the four known ones gives empty text.
		assertEquals("", activity.adErrorText(99));
	}
}
