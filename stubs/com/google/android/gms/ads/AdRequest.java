/*
 * Stand-in for the Google Mobile Ads SDK's AdRequest and its Builder (the SDK is an ad service's
 * client, not rebuilt here). A request carries nothing that the stand-in's loads read.
 */
package com.google.android.gms.ads;

public final class AdRequest {

	private AdRequest() {
	}

	public static final class Builder {

		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
