/*
 * Runnable that lets the activity run showInterstitial through runOnUiThread when a round ends.
 */
package com.telrinix.bouncybit;

/** Shows interstitials */
class ShowInterstitialTask implements Runnable {
	final MainActivity activity;
	
	ShowInterstitialTask(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.showInterstitial();
	}
}
