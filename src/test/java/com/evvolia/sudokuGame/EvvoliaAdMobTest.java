/*
 * Exercises EvvoliaAdMob in a bare activity on a 480 by 800 dp mdpi screen, where one dp is one
 * pixel. Each ad request is counted by overriding getAdRequest, and System.out is captured because
 * the listeners' callbacks are checked through their printed text. Loads answer on the main
 * looper, so tests idle before checking results; an empty first unit id makes its load fail and
 * the wrapper then builds a new ad from the second id. The tests follow that fallback, the
 * banner's size choice, when a show costs another request, and what destroy leaves behind.
 */
package com.evvolia.sudokuGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** EvvoliaAdMob's three ads in an activity that the caller hands in; an empty unit id fails to load. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class EvvoliaAdMobTest {

	/**
	 * Held so restoreStdout can put the real stream back after each test.
	 */
	private final PrintStream mStdout = System.out;
	private final ByteArrayOutputStream mOut = new ByteArrayOutputStream();
	private Activity mActivity;
	/**
	 * Counts getAdRequest calls made through the subclass in setUp; the tests use it as the number
	 * of requests the wrapper made.
	 */
	private int mRequests = 0;
	private EvvoliaAdMob mAds;

	@Before
	public void setUp() {
		// Autoflush makes text printed by the callbacks visible in mOut as soon as it is written.
		System.setOut(new PrintStream(mOut, true));
		mActivity = Robolectric.buildActivity(Activity.class).setup().get();
		// The override only counts and then returns the wrapper's own request, so loading behaves
		// as it would without it.
		mAds = new EvvoliaAdMob(mActivity) {

			@Override
			protected AdRequest getAdRequest() {
				mRequests++;
				return super.getAdRequest();
			}
		};
	}

	@After
	public void restoreStdout() {
		System.setOut(mStdout);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Uses a fixed 800 px design height and measures unconstrained, so the measured size is the
	 * chosen AdSize's own pixel size; returns null when getBannerAd has no banner.
	 */
	private AdView banner(AdSize adsize, int limitHeight) {
		mAds.createBannerAd(adsize, Gravity.BOTTOM, "banner", "banner", limitHeight, 800);
		AdView view = mAds.getBannerAd();
		if (view != null)
			view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		return view;
	}

	@Test
	public void bannerTypeFollowsTheHeightItMayTake() {
		// The screen is 800 px high and so is the design: a smart banner is 90 px high here.
		assertEquals(90, banner(AdSize.SMART_BANNER, 100).getMeasuredHeight());
		assertEquals(480, mAds.getBannerAd().getMeasuredWidth());
		// Allowed 60 px, the 90 px smart banner no longer fits, so a 320 by 50 banner is made
		// instead.
		assertEquals(50, banner(AdSize.SMART_BANNER, 60).getMeasuredHeight());
		assertEquals(320, mAds.getBannerAd().getMeasuredWidth());
		assertEquals(50, banner(AdSize.BANNER, 100).getMeasuredHeight());
		// 40 px fits neither the 90 px nor the 50 px size, so no banner is created at all.
		assertNull(banner(AdSize.SMART_BANNER, 40));
	}

	@Test
	public void bannerFallsBackToTheAdmobUnitAndShowsAndHides() {
		// The empty first id fails on idle and the banner is rebuilt from the second id, "admob".
		mAds.createBannerAd(AdSize.SMART_BANNER, Gravity.BOTTOM, "", "admob", 100, 800);
		AdView first = mAds.getBannerAd();
		idle();

		AdView fallback = mAds.getBannerAd();
		assertNotSame(first, fallback);
		// The replacement view is attached to the activity's content frame like the first one.
		assertSame(mActivity.findViewById(android.R.id.content), fallback.getParent());
		assertTrue(mOut.toString().contains("onAdFailedToLoad 11"));
		assertEquals(View.GONE, fallback.getVisibility());
		mAds.bannerOnlyView(true);
		assertEquals(View.VISIBLE, fallback.getVisibility());
		mAds.bannerOnlyView(false);
		assertEquals(View.GONE, fallback.getVisibility());

		// A failed fallback is not tried again.
		mAds.createBannerAd(AdSize.SMART_BANNER, Gravity.BOTTOM, "", "", 100, 800);
		idle();
		// Each create costs two requests, the first id and its fallback; in the second create the
		// fallback also fails, but no fifth request follows.
		assertEquals(4, mRequests);
	}

	@Test
	public void middleAdAsksOnceMoreWhileNotLoadedAndFallsBack() {
		mAds.createMiddleAd(AdSize.MEDIUM_RECTANGLE, Gravity.CENTER, "middle", "admob");
		mAds.middleOnlyView(true);
		mAds.middleOnlyView(true);
		// Creating costs one request, and showing before the ad has loaded adds one more; the
		// second show adds none, so the count is 2.
		assertEquals(2, mRequests);
		assertEquals(View.VISIBLE, mAds.getMiddleAd().getVisibility());
		mAds.middleOnlyView(false);
		assertEquals(View.GONE, mAds.getMiddleAd().getVisibility());
		idle();

		mAds.createMiddleAd(AdSize.MEDIUM_RECTANGLE, Gravity.CENTER, "", "admob");
		AdView first = mAds.getMiddleAd();
		idle();
		assertNotSame(first, mAds.getMiddleAd());
		assertTrue(mOut.toString().contains("onAdFailedToLoad 22"));
		mAds.middleOnlyView(true);
		// Four: the first middle ad's two, then the failed empty id and its fallback; showing the
		// loaded fallback makes no further request.
		assertEquals(4, mRequests);
	}

	@Test
	public void interstitialShowsWhenReadyElseLoadsAndReloadsAfterAClose() {
		mAds.createFullAd("full", "admob");
		InterstitialAd full = mAds.getFullAd();
		mAds.fullOnlyView();
		// One request from createFullAd and one from fullOnlyView, which loads instead of showing
		// because nothing is loaded yet.
		assertEquals(2, mRequests);
		idle();
		assertTrue(full.isLoaded());

		mAds.fullOnlyView();
		// Showing uses up the loaded ad at once, and no request is made until the close answer
		// arrives.
		assertFalse(full.isLoaded());
		assertEquals(2, mRequests);
		idle();
		// The close answer, delivered on idle, triggers the third request, and that load also
		// completes within the same idle.
		assertEquals(3, mRequests);
		assertTrue(full.isLoaded());

		mAds.createFullAd("", "admob");
		InterstitialAd failed = mAds.getFullAd();
		idle();
		// The failed empty id is replaced by a new InterstitialAd built from "admob", which is
		// loaded after the idle.
		assertNotSame(failed, mAds.getFullAd());
		assertTrue(mAds.getFullAd().isLoaded());
	}

	@Test
	public void admobsViewAppliesAllThreeAndDestroyReachesTheViews() {
		mAds.createBannerAd(AdSize.SMART_BANNER, Gravity.BOTTOM, "banner", "banner", 100, 800);
		mAds.createMiddleAd(AdSize.MEDIUM_RECTANGLE, Gravity.CENTER, "middle", "middle");
		mAds.createFullAd("full", "full");

		// The middle ad is not loaded yet, so it asks once more; the interstitial is not ready, so it loads.
		mAds.admobsView(true, true, true);
		// Three creates make three requests; the middle ad's extra request and the interstitial's
		// load bring the count to five.
		assertEquals(5, mRequests);
		assertEquals(View.VISIBLE, mAds.getBannerAd().getVisibility());
		assertEquals(View.VISIBLE, mAds.getMiddleAd().getVisibility());

		// Destroyed views answer no more, but the fields keep them; the interstitial is not destroyed.
		mAds.destroy();
		idle();
		assertNotNull(mAds.getBannerAd());
		assertFalse(mOut.toString().contains("onAdLoaded 11"));
		assertFalse(mOut.toString().contains("onAdLoaded 22"));
		assertTrue(mAds.getFullAd().isLoaded());

		// Even after destroy the wrapper still acts on the kept objects: showing uses up the
		// interstitial, and both views are set to GONE.
		mAds.admobsView(false, false, true);
		assertFalse(mAds.getFullAd().isLoaded());
		assertEquals(View.GONE, mAds.getBannerAd().getVisibility());
		assertEquals(View.GONE, mAds.getMiddleAd().getVisibility());
	}
}
