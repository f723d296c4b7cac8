/*
 * Stand-in for the Google Mobile Ads SDK's AdSize (the SDK is an ad service's client, not rebuilt
 * here): the three sizes that this project uses, in dp. SMART_BANNER takes the screen's width and
 * is 32 dp high on a screen at most 400 dp high, 50 dp up to 720 dp, and 90 dp above.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public final class AdSize {

	public static final AdSize BANNER = new AdSize(320, 50);
	public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
	public static final AdSize SMART_BANNER = new AdSize(0, 0);

	private final int mWidth;
	private final int mHeight;

	private AdSize(int width, int height) {
		mWidth = width;
		mHeight = height;
	}

	public int getHeightInPixels(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int height = mHeight;
		if (this == SMART_BANNER) {
			float screenHeight = metrics.heightPixels / metrics.density;
			height = screenHeight <= 400 ? 32 : screenHeight <= 720 ? 50 : 90;
		}
		return Math.round(height * metrics.density);
	}

	int getWidthInPixels(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return this == SMART_BANNER ? metrics.widthPixels : Math.round(mWidth * metrics.density);
	}
}
