/*
 * Stand-in for the Google Mobile Ads SDK's AdListener (the SDK is an ad service's client, not
 * rebuilt here): the callbacks that this project overrides, doing nothing by default.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdClosed() {
	}
}
