package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's AdListener: what an ad tells of its load.
 */
public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
