package com.google.android.gms.common.api;

import android.content.Context;

/**
 * Stand-in for Google Play services' sign-in client, which is not rebuilt here. Connecting always
 * succeeds at once, as for a player who signs in.
 */
public class GoogleApiClient {

	private boolean connected = false;

	public void connect() {
		// Connected at once; Play services connects asynchronously through callbacks.
		connected = true;
	}

	public boolean isConnected() {
		return connected;
	}

	public static class Builder {

		public Builder(Context context) {
		}

		public Builder addApi(Api api) {
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient();
		}
	}
}
