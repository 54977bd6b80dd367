/*
 * Builds one Games client in onCreate, so signIn, isSignedIn and getApiClient need onCreate to
 * have run first. signIn calls connect and then checks isConnected straight away. It calls
 * onSignInSucceeded or onSignInFailed within that same call, depending on what the client reports
 * at that moment.
 */
package com.telrinix.bouncybit.util;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

/**
 * An Activity that owns the GoogleApiClient for the Games API. Subclasses call signIn() and hear
 * the result through onSignInSucceeded or onSignInFailed.
 */
public abstract class BaseGameActivity extends Activity {

	private GoogleApiClient apiClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		apiClient = new GoogleApiClient.Builder(this).addApi(Games.API).build();
	}

	public abstract void onSignInFailed();

	public abstract void onSignInSucceeded();

	public void signIn() {
		apiClient.connect();
		if (apiClient.isConnected()) {
			onSignInSucceeded();
		} else {
			onSignInFailed();
		}
	}

	/**
	 * Reads the client's state on each call; nothing about sign-in is stored in this class.
	 */
	public boolean isSignedIn() {
		return apiClient.isConnected();
	}

	public GoogleApiClient getApiClient() {
		return apiClient;
	}
}
