/*
 * Logs interstitial load results and shows the activity's interstitial as soon as it loads,
 * logging failures with readable error text.
 */
package com.telrinix.bouncybit;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

class InterstitialAdListener extends AdListener {
	final MainActivity activity;
	
	InterstitialAdListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onAdFailedToLoad(int errorCode) {
		Log.d("Flat Line", String.format("onAdFailedToLoad (%s)",
				activity.adErrorText(errorCode)));
	}

	@Override
	public void onAdLoaded() {		
		Log.d("Flat Line", "onAdLoaded");
		// Checked again so show is only called on a loaded ad.
		if (activity.interstitialAd.isLoaded()) {
			activity.interstitialAd.show();
		} else {
			Log.d("Flat Line", "Interstitial ad was not ready to be shown.");
		}
	}

}
