/*
 * Drives AdmobBanner, AdmobMiddle and AdmobIntestitial in a bare Robolectric activity and checks
 * their view visibility and the exact log lines each writes under its own tag. Load answers are
 * posted to the main looper, so every test idles before reading the logs. An empty unit id makes
 * every load fail, which brings out the interstitial's retries. md5 is compared across all three
 * classes.
 */
package com.evvolia.admob;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The other version's ad classes in an activity that the caller hands in; an empty unit id fails to load. */
@RunWith(RobolectricTestRunner.class)
public class AdmobTest {

	private Activity mActivity;

	@Before
	public void setUp() {
		// setup() takes the activity through create, start and resume, so each test begins with a
		// fresh, resumed activity.
		mActivity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private static void idle() {
		// Runs every task posted to the main looper, including tasks posted while it runs, which
		// is where the load answers arrive.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Keeps only the message text of each entry under one tag, in logging order, so whole
	 * sequences can be compared with List.of.
	 */
	private static List<String> logs(String tag) {
		List<String> msgs = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			msgs.add(item.msg);
		return msgs;
	}

	@Test
	public void bannerLoadsHiddenThenShowsAndHides() {
		AdmobBanner banner = new AdmobBanner(mActivity, "banner");
		// The view stays hidden until the caller asks to show it, even before any load has
		// answered.
		assertEquals(View.GONE, banner._adview.getVisibility());
		idle();
		assertEquals(List.of("load success banner admob"), logs("AdmobBanner"));

		banner.showBannerAD();
		assertEquals(View.VISIBLE, banner._adview.getVisibility());
		banner.hideBannerAD();
		assertEquals(View.GONE, banner._adview.getVisibility());
	}

	@Test
	public void middleLoadsHiddenThenShowsAndHides() {
		AdmobMiddle middle = new AdmobMiddle(mActivity, "middle");
		assertEquals(View.GONE, middle._adview.getVisibility());
		idle();
		// The middle ad logs the same success text as the banner, but under its own AdmobMiddle
		// tag.
		assertEquals(List.of("load success banner admob"), logs("AdmobMiddle"));

		middle.showMiddleAD();
		assertEquals(View.VISIBLE, middle._adview.getVisibility());
		middle.hideMiddleAD();
		assertEquals(View.GONE, middle._adview.getVisibility());
	}

	@Test
	public void interstitialShowsWhenLoadedAndReloadsAfterAClose() {
		AdmobIntestitial interstitial = new AdmobIntestitial(mActivity, "full");
		// Asked to show before its first load has answered, the interstitial starts a second load
		// instead, so two successes arrive on one idle.
		interstitial.showInterstitial();
		idle();
		assertEquals(List.of("call load", "call showInterstitial", "call load", "load success", "load success"),
				logs("AdmobIntestitial"));

		// Clearing the log lets the second round's sequence be compared on its own.
		ShadowLog.clear();
		interstitial.showInterstitial();
		idle();
		// Now loaded, the ad shows; its close answer starts the next load, which the same idle
		// delivers because idle keeps running newly posted tasks.
		assertEquals(List.of("call showInterstitial", "call show", "ad closed and load", "call load", "load success"),
				logs("AdmobIntestitial"));
	}

	@Test
	public void interstitialRetriesThreeTimesAfterFailedLoads() {
		// With an empty id the expected log holds the first load and three retries, each failing,
		// and no load after the fourth failure.
		new AdmobIntestitial(mActivity, "");
		idle();
		assertEquals(List.of("call load", "load fail", "call load", "load fail", "call load", "load fail",
				"call load", "load fail"), logs("AdmobIntestitial"));
	}

	@Test
	public void md5IsLowercaseHex() {
		// The lowercase hex MD5 of "hello"; each class must return exactly this.
		String digest = "5d41402abc4b2a76b9719d911017c592";
		assertEquals(digest, AdmobBanner.md5("hello"));
		assertEquals(digest, AdmobMiddle.md5("hello"));
		assertEquals(digest, AdmobIntestitial.md5("hello"));
	}
}
