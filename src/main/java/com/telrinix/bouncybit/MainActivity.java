/*
 * Hosts the game panel and acts as its GameCallbacks, turning panel requests into Play Games
 * screens, share and rate intents, and ads. onCreate wires the panel's callbacks and loads a
 * banner whose pause, resume and destroy follow the activity's lifecycle. When a round ends the
 * panel calls onRoundEnd, which posts showInterstitial to the UI thread. Opening leaderboards
 * first reports the current score to the leaderboard and to achievements. Back asks for
 * confirmation before finishing.
 */
package com.telrinix.bouncybit;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;
import com.telrinix.bouncybit.preferences.Preferences;
import com.telrinix.bouncybit.util.BaseGameActivity;

import java.util.Random;

public class MainActivity extends BaseGameActivity implements GameCallbacks {
	
	
	private Panel panel;
	private AdView adView;
	private boolean initialized = true;
	InterstitialAd interstitialAd;
	final int signInRequestCode = 5000;
	final int uiRequestCode = 5001;
	PanelBase gameHelper = new PanelBase(this);
	final boolean enabled = true;
	final String tag = "BALL";
	
	/**
	 * Maps an ad error code to a short label for logging; any code outside the four listed returns
	 * the empty string.
	 */
	final String adErrorText(int code) {
		String msg = "";
		switch (code) {
			case AdRequest.ERROR_CODE_INTERNAL_ERROR:
				msg = "Internal error";
				break;
			case AdRequest.ERROR_CODE_INVALID_REQUEST:
				msg = "Invalid request";
				break;
			case AdRequest.ERROR_CODE_NETWORK_ERROR:
				msg = "Network Error";
				break;
			case AdRequest.ERROR_CODE_NO_FILL:
				msg = "No fill";
				break;
		}
		return msg;
	}
	
	/**
	 * Needs setContentView to have run first, because the ad view is looked up in the inflated
	 * layout.
	 */
	private void setupBannerAd() {
		adView = findViewById(R.id.adView);
		final AdRequest adRequest = new AdRequest.Builder().build();
		adView.setAdListener(new BannerAdListener(this));
		adView.loadAd(adRequest);
	}
	
	@Override
	protected void onStart() {
	 super.onStart();
	 signIn();
	}
	
	@Override
	protected void onDestroy() {
	 if (adView != null) {
	  adView.destroy();
	 }
	 // Drops the static sound player; the next Panel constructor creates and loads a fresh one.
	 Panel.sounds = null;
	 super.onDestroy();
	}
	
	@Override
	public void onPause() {
	 // The ad is paused before the superclass call here and resumed after it in onResume.
	 if (adView != null) {
	  adView.pause();
	 }
	 super.onPause();
	}
	
	@Override
	public void onSignInFailed() {
		
	}
	
	@Override
	public void onSignInSucceeded() {
		
	}
	
	@Override
	public void onResume() {
	 super.onResume();
	 if (adView != null) {
	  adView.resume();
	 }
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		panel = findViewById(R.id.panel);
	    // The panel checks its callbacks for null, so without this line game-over, share and rate
	    // requests would be ignored.
	    panel.setCallbackService(this);
	    setupBannerAd();
	    gameHelper.onStop(this);
	}
	
	/**
	 * Thresholds are cumulative: a score of 50 passes 45, 35 and 25 and unlocks three
	 * achievements, while 24 unlocks none. Unlocks are only sent when signed in.
	 */
	void unlockAchievements(int score) {
		if (!isSignedIn()) {
			gameHelper.onStart(this);
		} else {
			gameHelper.onStart(this);
			if (score >= 95)
				Games.Achievements.unlock(getApiClient(),
						getString(R.string.achievement_mr_bouncy_achievements_5));
			if (score >= 60)
				Games.Achievements.unlock(getApiClient(),
						getString(R.string.achievement_mr_bouncy_achievements_4));	
			if (score >= 45)
				Games.Achievements.unlock(getApiClient(),
					getString(R.string.achievement_mr_bouncy_achievements_3));
			if (score >= 35)
				Games.Achievements.unlock(getApiClient(),
						getString(R.string.achievement_mr_bouncy_achievements_2));
			if (score >= 25)
				Games.Achievements.unlock(getApiClient(),
				getString(R.string.achievement_mr_bouncy_achievements_1));
			gameHelper.onStart(this);
		}
	}
	
	public void openAchievements() {
	if (isSignedIn()) {
	  startActivityForResult(
	    Games.Achievements.getAchievementsIntent(getApiClient()),
	    uiRequestCode);
	   } else {
	    Toast.makeText(getApplicationContext(),
	      R.string.achievements_not_available, Toast.LENGTH_SHORT).show();
	 }
	}
	
	public void openLeaderboards() {
	 if (isSignedIn()) {
	  // The panel's current score goes to the leaderboard and achievements before the leaderboard
	  // screen opens.
	  reportScore(panel.getScore());
	  startActivityForResult(
	    Games.Leaderboards.getAllLeaderboardsIntent(getApiClient()),
	    uiRequestCode);
	 } else {
	  Toast.makeText(getApplicationContext(),
	    R.string.leaderboards_not_available, Toast.LENGTH_SHORT).show();
	}
	}
	
	void submitScore(int score) {
		// Only a score above the best stored in preferences is sent; enabled is constant true, so
		// the inner test always passes.
		if (score > Preferences.getScore(getApplicationContext()))
			if (enabled) {
				Games.Leaderboards.submitScore(getApiClient(),
					getString(R.string.leaderboard_mr_bouncy_leaderboards), score);
			}
	}
	
	void recordScores(int score, int count) {
	}

	@Override
	public void onBackPressed() {
		 AlertDialog.Builder builder = new AlertDialog.Builder(this);
		 // setCancelable(false) means the dialog closes only through its Yes or No button.
		 builder.setMessage("Do you want to Exit game?")
		        .setCancelable(false)
		        .setPositiveButton("Yes", new ExitDialogListener(this))
		        .setNegativeButton("No", new CancelClickListener(this));
		 AlertDialog alert = builder.create();
		 alert.show();
	}
	
	public void showInterstitial() {
		Random rand = new Random();
		// nextInt(7) returns 0 to 6, so matching 3 gives a one-in-seven chance per call; each
		// attempt builds a new ad, and its listener shows it once loaded.
		int n = rand.nextInt(7);
		if (n == 3) {
			 interstitialAd = new InterstitialAd(this);
			 interstitialAd.setAdUnitId( "ca-app-pub-0000000000000000/0000000000");
			 interstitialAd.setAdListener(new InterstitialAdListener(this));
			 final AdRequest adRequest = new AdRequest.Builder().build();
			 interstitialAd.loadAd(adRequest);
		 }
	}
	
	public void reportScore(int score) {
		// The same score is recorded, then submitted to the leaderboard, then checked for
		// achievement unlocks.
		recordScores(score, score);
		submitScore(score);
		unlockAchievements(score);
	}
	
	@Override
	public void showAchievements() {
		openAchievements();
	}
	
	@Override
	public void showLeaderboards() {
		openLeaderboards();
	}
	
	@Override
	public void shareScore() {
		final Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent
				.putExtra(
						Intent.EXTRA_TEXT,
						"https://play.google.com/store/apps/details?id=com.telrinix.bouncybit");
		// The chooser lets the user pick any app that accepts plain text; the text is the game's
		// store page address.
		startActivity(Intent.createChooser(shareIntent, "Share with"));
	}
	
	@Override
	public void rateApp() {
		// Opens the game's store page in whichever app handles the web address.
		startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://play.google.com/store/apps/details?id=com.telrinix.bouncybit")));
	}
	
	@Override
	public void onRoundEnd() {
		// Posted with runOnUiThread so the ad is created on the UI thread, whichever thread ends
		// the round.
		runOnUiThread(new ShowInterstitialTask(this));
	}
}
