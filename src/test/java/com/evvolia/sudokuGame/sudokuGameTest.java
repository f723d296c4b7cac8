/*
 * Starts the launcher activity the way the system would, from the package manager's launch intent,
 * and checks that onCreate attaches both ad views hidden to the content frame. Pausing holds the
 * banner and middle answers until resume. The rest drives sudokuNetwork's static entry points,
 * which leave values in the activity's public fields and post codes to sendHandler; the tests read
 * those fields and either idle so the activity's handler acts, or swap in a recording handler.
 */
package com.evvolia.sudokuGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The program as it starts from its manifest, and the bridge that the game's engine calls. */
@RunWith(RobolectricTestRunner.class)
public class sudokuGameTest {

	/**
	 * Held so the test that captures System.out can restore it afterwards.
	 */
	private final PrintStream mStdout = System.out;

	@After
	public void restoreStdout() {
		System.setOut(mStdout);
	}

	/** Creates, starts and resumes the activity of the package manager's launch intent. */
	@SuppressWarnings("unchecked")
	private static ActivityController<sudokuGame> launch() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.evvolia.sudokuGame");
		// The class is found from the manifest's launcher entry, not named directly, so the cast
		// is unchecked.
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// Creating and resuming runs onCreate, which builds the three ads, and onResume, which
		// resumes them.
		return (ActivityController<sudokuGame>) Robolectric.buildActivity(cls, intent).create().start().resume();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startsFromTheLaunchIntentWithItsAdsHiddenAndLoading() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		ActivityController<sudokuGame> controller = launch();
		sudokuGame game = controller.get();

		// onCreate publishes the instance in the static mAct.
		assertSame(game, sudokuGame.mAct);
		View content = game.findViewById(android.R.id.content);
		assertSame(content, game.mAdMob.getBannerAd().getParent());
		assertSame(content, game.mAdMob.getMiddleAd().getParent());
		assertEquals(View.GONE, game.mAdMob.getBannerAd().getVisibility());
		assertEquals(View.GONE, game.mAdMob.getMiddleAd().getVisibility());

		// Paused, the banner and the middle ad hold their answers; the interstitial has no pause.
		controller.pause();
		idle();
		assertTrue(game.mAdMob.getFullAd().isLoaded());
		assertFalse(out.toString().contains("onAdLoaded 11"));
		assertFalse(out.toString().contains("onAdLoaded 22"));

		// Resuming reposts the held answers, so the next idle delivers both successes.
		controller.resume();
		idle();
		assertTrue(out.toString().contains("onAdLoaded 11"));
		assertTrue(out.toString().contains("onAdLoaded 22"));
	}

	@Test
	public void intMessagesLeaveTheirValuesAndReachTheHandler() throws Exception {
		sudokuGame game = launch().get();
		idle();

		// Code 116 stores num1 as m_leaderStar and num2 times a thousand as m_leaderChallenge, so
		// 5 becomes 5000, and posts 116, for which the activity's switch has no case.
		sudokuNetwork.doJniMessage(116, 7, 5);
		assertEquals(7, game.m_leaderStar);
		assertEquals(5000L, game.m_leaderChallenge);
		assertTrue(game.sendHandler.hasMessages(116));
		sudokuNetwork.doJniMessage(117, 3, 2);
		assertEquals(3, game.mWin);
		assertEquals(2, game.mLose);
		assertTrue(game.sendHandler.hasMessages(117));
		// Code 52 reaches enemyAnswerMsg, checked through its log line, which joins the parts with
		// no separators.
		sudokuNetwork.doJniMessage(52, 9, 4);
		assertEquals("enemyAnswerMsg Msg :52num1 :9num2 :4", ShadowLog.getLogsForTag("sudokuGame").get(0).msg);

		// num2 is left in m_SendJniMsg[2] at once; only after idle does the handler read
		// m_SendJniMsg[1] and show the banner.
		sudokuNetwork.doJniMessage(sudokuGame.MSG_BANNER, 1, 7);
		assertEquals(7, game.m_SendJniMsg[2]);
		idle();
		assertEquals(View.VISIBLE, game.mAdMob.getBannerAd().getVisibility());
		sudokuNetwork.doJniMessage(sudokuGame.MSG_BANNER, 0, 0);
		idle();
		assertEquals(View.GONE, game.mAdMob.getBannerAd().getVisibility());
	}

	@Test
	public void moreGamesOpensTheUrl() throws Exception {
		sudokuGame game = launch().get();
		// The address is GPLUS_ONE_URL followed by the package name.
		String url = sudokuNetwork.GPLUS_ONE_URL + "com.evvolia.sudokuGame";

		// The url is left in m_Strurl, and the handler's MSG_MORE_GAMES case turns it into an
		// ACTION_VIEW intent, which Robolectric records.
		sudokuNetwork.doMoreGamesUrl(sudokuGame.MSG_MORE_GAMES, 0, url);
		idle();

		Intent opened = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(url, opened.getDataString());
	}

	@Test
	public void analyticsFileAndStringMessageReachTheHandler() throws Exception {
		sudokuGame game = launch().get();
		final StringBuilder handled = new StringBuilder();
		// The replacement records each message's code and its "str" bundle entry, so the codes can
		// be seen without the activity acting on them.
		game.sendHandler = new Handler(Looper.getMainLooper()) {

			@Override
			public void handleMessage(Message msg) {
				handled.append(msg.what).append(':').append(msg.getData().getString("str")).append(' ');
			}
		};

		sudokuNetwork.doAnalyticFile("stage1.log");
		sudokuNetwork.doJniMessage(200, "hello");
		idle();

		assertEquals("stage1.log", game.m_Filename);
		// The file name reaches m_Filename and posts 114 with no "str" entry, hence null; the
		// string message carries its text under "str", and both arrive in call order.
		assertEquals("114:null 200:hello ", handled.toString());
	}
}
