package com.evvolia.sudokuGame;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;

import com.google.android.gms.ads.AdSize;

/**
 * The launcher activity. sudokuNetwork leaves the game engine's values here and posts its codes
 * to sendHandler; the activity's own codes show and hide the ads of EvvoliaAdMob.
 */
public class sudokuGame extends Activity {

	// The activity's own codes: below 128, since sudokuNetwork sends the code as a byte, and none
	// of the codes that sudokuNetwork handles itself. num1 arrives in m_SendJniMsg[1].
	static public final int MSG_BANNER = 100;		// num1: 1 shows the banner, 0 hides it
	static public final int MSG_MIDDLE = 101;		// num1: 1 shows the middle ad, 0 hides it
	static public final int MSG_FULL = 102;			// shows the interstitial
	static public final int MSG_MORE_GAMES = 103;	// opens m_Strurl, sent with doMoreGamesUrl

	static final String BANNER_UNIT_ID = "ca-app-pub-3940256099942544/6300978111";
	static final String FULL_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";
	// The game's layout is designed 800 px high, and the banner may take 100 px of it.
	static final int BANNER_LIMIT_HEIGHT = 100;
	static final int BANNER_DESIGN_HEIGHT = 800;

	static public sudokuGame mAct = null;

	public byte[] m_SendJniMsg = new byte[3];
	public long m_leaderStar;
	public long m_leaderChallenge;
	public int mWin;
	public int mLose;
	public int m_iclearStage;
	public byte m_mode;
	public byte m_iEScore;
	public String m_Filename;
	public String m_Strurl;

	protected EvvoliaAdMob mAdMob;

	public Handler sendHandler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_BANNER:
				mAdMob.bannerOnlyView(m_SendJniMsg[1] != 0);
				break;
			case MSG_MIDDLE:
				mAdMob.middleOnlyView(m_SendJniMsg[1] != 0);
				break;
			case MSG_FULL:
				mAdMob.fullOnlyView();
				break;
			case MSG_MORE_GAMES:
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(m_Strurl)));
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mAct = this;

		mAdMob = new EvvoliaAdMob(this);
		mAdMob.createBannerAd(AdSize.SMART_BANNER, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
				BANNER_UNIT_ID, BANNER_UNIT_ID, BANNER_LIMIT_HEIGHT, BANNER_DESIGN_HEIGHT);
		mAdMob.createMiddleAd(AdSize.MEDIUM_RECTANGLE, Gravity.CENTER, BANNER_UNIT_ID, BANNER_UNIT_ID);
		mAdMob.createFullAd(FULL_UNIT_ID, FULL_UNIT_ID);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mAdMob.resume();
	}

	@Override
	protected void onPause() {
		mAdMob.pause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		mAdMob.destroy();
		super.onDestroy();
	}

	public void enemyAnswerMsg(int msg, int num1, int num2) {
		Log.i("sudokuGame", "enemyAnswerMsg Msg :" + msg + "num1 :" + num1 + "num2 :" + num2);
	}
}
