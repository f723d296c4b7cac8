/*
 * Stand-in for the Google Mobile Ads SDK's InterstitialAd (the SDK is an ad service's client, not
 * rebuilt here). A load answers later on the main thread, as the SDK does: onAdFailedToLoad(1),
 * an invalid request, when the unit id is null or empty, else the ad is loaded and onAdLoaded
 * called. show() uses a loaded ad up and reports onAdClosed, as if the player closed it at once.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private String mAdUnitId;
	private AdListener mAdListener;
	private boolean mLoaded = false;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		mAdListener = adListener;
	}

	public void loadAd(AdRequest request) {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				mLoaded = mAdUnitId != null && !mAdUnitId.isEmpty();
				if (mAdListener != null && !mLoaded)
					mAdListener.onAdFailedToLoad(1);
				else if (mAdListener != null)
					mAdListener.onAdLoaded();
			}
		});
	}

	public boolean isLoaded() {
		return mLoaded;
	}

	public void show() {
		if (!mLoaded)
			return;
		mLoaded = false;
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				if (mAdListener != null)
					mAdListener.onAdClosed();
			}
		});
	}
}
