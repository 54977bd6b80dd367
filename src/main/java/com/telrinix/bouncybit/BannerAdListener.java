/*
 * Logs each banner load result under MainActivity's tag, turning a failure's error code into words
 * through the activity's adErrorText.
 */
package com.telrinix.bouncybit;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

/**
 * Only logs what becomes of the banner request, under the activity's tag.
 */
class BannerAdListener extends AdListener {
	/**
	 * Only the activity's tag and its adErrorText method are used.
	 */
	final MainActivity activity;
	
	BannerAdListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onAdFailedToLoad(int errorCode) {
		Log.d(activity.tag, String.format("Banner onAdFailedToLoad (%s)",
				activity.adErrorText(errorCode)));
	}

	@Override
	public void onAdLoaded() {
		Log.d(activity.tag, "Banner onAdLoaded");
	}

}
