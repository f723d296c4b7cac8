/*
 * Static entry points that copy their arguments into fields of the running sudokuGame activity and
 * then post a message to its sendHandler. The handler then acts on the UI side using those fields.
 * Every method dereferences sudokuGame.mAct, so it must already be set when they are called.
 */
package com.evvolia.sudokuGame;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

public class sudokuNetwork {

	static public final String GPLUS_ONE_URL = "https://play.google.com/store/apps/details?id=";
    private static final int PLUS_ONE_REQUEST_CODE = 191911;

	/**
	 * The message code is stored through a byte cast and read back as the Message what, so codes
	 * outside -128..127 wrap: 200 becomes -56. Some codes route num1 and num2 to dedicated fields;
	 * any other code places them in slots 1 and 2 as bytes.
	 */
	static public void doJniMessage(int Msg, int num1, int num2)
	{
		Log.i("sudokunetwork", "JniMessage Msg :" +Msg + "num1 :" +num1 + "num2 :" +num2);
		 
		sudokuGame.mAct.m_SendJniMsg[0] = (byte)Msg;
		if(Msg == 116) {
			sudokuGame.mAct.m_leaderStar = num1;
			// Multiplying by 1000L widens to long first, so large num2 values do not overflow int:
			// 5 gives 5000.
			sudokuGame.mAct.m_leaderChallenge = num2*1000L;
		}	
		else if (Msg == 117) {
			sudokuGame.mAct.mWin = num1;
			sudokuGame.mAct.mLose = num2;
		}
		else if(Msg == 113) {
			sudokuGame.mAct.m_iclearStage = num1;
		}
		else if(Msg == 112) {
			sudokuGame.mAct.m_mode = (byte)num1;
		}
		else if(Msg == 52 || Msg == 53) {
			sudokuGame.mAct.enemyAnswerMsg(  Msg, num1, num2) ;
		}
		else if(Msg == 51) {
			sudokuGame.mAct.m_iEScore = (byte)num1;	
		}
		else {
			sudokuGame.mAct.m_SendJniMsg[1] = (byte)num1;
			sudokuGame.mAct.m_SendJniMsg[2] = (byte)num2;
		}

		Message msg = Message.obtain(sudokuGame.mAct.sendHandler, sudokuGame.mAct.m_SendJniMsg[0]);
		sudokuGame.mAct.sendHandler.sendMessage(msg);
	}
	
	/**
	 * The string travels in the message Bundle under the key "str"; Msg is used unchanged as the
	 * what code.
	 */
	static public void doJniMessage(int Msg, String Str1)
	{	
		Bundle bundle =  new Bundle();
		bundle.putString("str", Str1);
		
		Message msg = Message.obtain(sudokuGame.mAct.sendHandler, Msg);
		msg.setData(bundle);
		sudokuGame.mAct.sendHandler.sendMessage(msg);
	}
	
	 /**
	  * Any exception is swallowed, so a missing activity or handler simply drops the request.
	  */
	 static public void doAnalyticFile(String m_Filename) {
		 
		 try {
			 sudokuGame.mAct.m_Filename = m_Filename;
			 Message msg = Message.obtain(sudokuGame.mAct.sendHandler, 114);
			 sudokuGame.mAct.sendHandler.sendMessage(msg);
		 }
		 catch (Exception e) { 
		  }
	  }
	 
	 static public void doMoreGamesUrl(int Msg, int num, String m_Strurl) {
	  
		 try {
			sudokuGame.mAct.m_SendJniMsg[0] = (byte)Msg;
			sudokuGame.mAct.m_SendJniMsg[1] = (byte)num;
			 sudokuGame.mAct.m_Strurl = m_Strurl;
			 Message msg = Message.obtain(sudokuGame.mAct.sendHandler, sudokuGame.mAct.m_SendJniMsg[0]);
			 sudokuGame.mAct.sendHandler.sendMessage(msg);
		 }
		catch (Exception e) {
			}
	 }
	
	static public native void sudokuTest(int Msg);
}
