/*
 * Stand-in for the Google Mobile Ads SDK's AdView (the SDK is an ad service's client, not rebuilt
 * here): an empty view of its ad size. A load answers later on the main thread, as the SDK does:
 * onAdFailedToLoad(1), an invalid request, when the unit id is null or empty, else onAdLoaded.
 * Answers wait while the view is paused, and a destroyed view answers no more.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private AdSize mAdSize;
	private String mAdUnitId;
	private AdListener mAdListener;
	private boolean mPaused = false;
	private boolean mDestroyed = false;
	private int mHeldAnswers = 0;

	private final Runnable mAnswer = new Runnable() {

		@Override
		public void run() {
			if (mDestroyed)
				return;
			if (mPaused)
				mHeldAnswers++;
			else if (mAdListener != null && (mAdUnitId == null || mAdUnitId.isEmpty()))
				mAdListener.onAdFailedToLoad(1);
			else if (mAdListener != null)
				mAdListener.onAdLoaded();
		}
	};

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		mAdSize = adSize;
		requestLayout();
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		mAdListener = adListener;
	}

	public void loadAd(AdRequest request) {
		mHandler.post(mAnswer);
	}

	public void pause() {
		mPaused = true;
	}

	public void resume() {
		mPaused = false;
		for (; mHeldAnswers > 0; mHeldAnswers--)
			mHandler.post(mAnswer);
	}

	public void destroy() {
		mDestroyed = true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mAdSize == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		setMeasuredDimension(resolveSize(mAdSize.getWidthInPixels(getContext()), widthMeasureSpec),
				resolveSize(mAdSize.getHeightInPixels(getContext()), heightMeasureSpec));
	}
}
