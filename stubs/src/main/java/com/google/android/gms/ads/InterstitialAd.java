package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for AdMob's full-screen ad, which is not rebuilt here: a load serves a blank ad at
 * once, and show() shows nothing and uses it up.
 */
public final class InterstitialAd {

	private AdListener listener;

	private boolean loaded = false;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		loaded = true;
		if (listener != null) {
			listener.onAdLoaded();
		}
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		// Shows nothing and calls no listener, unlike AdMob's full-screen ad.
		loaded = false;
	}
}
