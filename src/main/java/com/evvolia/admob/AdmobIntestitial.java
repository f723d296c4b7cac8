/*
 * Keeps a full-screen interstitial ad ready to show. The constructor registers a listener and
 * requests the first ad, and a new ad is requested after each one is closed. Failed loads are
 * retried up to three times in a row, with _tryLoadCount reset on each success. showInterstitial
 * runs on the UI thread and either shows a ready ad or only starts a request, so an early call
 * shows nothing. loadInterstitial is the one place requests are built, and it skips the request
 * when an ad is already loaded.
 */
package com.evvolia.admob;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AdmobIntestitial {
	
	private final String TAG = "AdmobIntestitial";

	private final String ADMOB_ID;
	private final boolean DEBUG 	= false;
	/**
	 * Counts consecutive retries after failed loads; it is compared against 3 in onAdFailedToLoad
	 * and zeroed in onAdLoaded.
	 */
	private int _tryLoadCount		= 0;
	
	
	private InterstitialAd mInterstitial;
	private Activity _activity;
	
	public AdmobIntestitial(Activity activity, String unit_id)
	{
		_activity = activity;
		
		ADMOB_ID = unit_id;
		_tryLoadCount = 0;
	
		mInterstitial = new InterstitialAd(_activity);		
		mInterstitial.setAdUnitId(ADMOB_ID);		
		mInterstitial.setAdListener(new AdListener() {
			
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				
				Log.i(TAG, "load success");
				_tryLoadCount = 0;
			}
			
			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				
				Log.i(TAG, "load fail");
				
				// Retry a limited number of times before giving up
				if( _tryLoadCount < 3 )
				{
					loadInterstitial();
					_tryLoadCount++;
				}
			}
			
			/** Called when an interstitial ad is closed. */
			@Override
			public void onAdClosed() 
			{
				super.onAdClosed();
				
				Log.i(TAG, "ad closed and load");
				// Requesting right after a close lets the next showInterstitial find an ad already
				// loaded.
				loadInterstitial();
			}			
		});
		
		loadInterstitial();
	}
	
	
	
	
	public void showInterstitial()
	{
		Log.i(TAG, "call showInterstitial");		
		_activity.runOnUiThread( new Runnable()
		{	
			@Override
			public void run() {
				// The check and the show happen inside the runnable so that both run on the UI
				// thread.
				if( mInterstitial.isLoaded() )
				{
					Log.i(TAG, "call show");
					mInterstitial.show();					
				}
				else
				{					
					// No ad is ready, so only a request is started; this call does not show the ad
					// once it arrives.
					loadInterstitial();
				}				
			}
		});	
	}
	
	/**
	 * Builds the request with the listed hashed test device IDs and loads it, but only when no ad
	 * is loaded, so repeated calls from the listener or showInterstitial never replace a ready ad.
	 */
	private void loadInterstitial()
	{
		if( !mInterstitial.isLoaded() )
		{
			Log.i(TAG, "call load");
			
			String MY_NOT_TEST_MD5 = "";
						
			// Devices that receive test ads
			AdRequest adRequest = new AdRequest.Builder()
									.addTestDevice("03FEA25B4A80CF5688E599C4B9B62196")
									.addTestDevice("68225861E3B5DC704527EB720CE16FED")
									.addTestDevice("93BCABAB8C8B2761E4E3334DF3118DCB")
									.addTestDevice("257F6AB701173F8EA1B2F632FCC28CE5")
									.addTestDevice("5E5AA659F254454B8596FBC84EBC4AF5")
									.addTestDevice("9D5DD8955CED071DD9716A994E71471C")
									.addTestDevice("73CDDB8CD15B4E851094D8371F003B71")
									.addTestDevice("99A45C31DABF2908BFE8C9D195760007")
									.addTestDevice("BBA517D3742B2ED52AAAC528CA0130F4")
									.addTestDevice("3443E0CA4E96BDB5EC58D610C3566D4A")

									.addTestDevice("91134840A658C8E759F7B97701B4337A")
  
								 	.addTestDevice("3D7A76BB6D7B410070EA4EF0E9FE01CA")
										 
								 	.addTestDevice("1ABCE60CE6896A99EE40EF70B25D67CA")

								 	.addTestDevice("19C55E20EF82198CFC58F5F21B38FAE3")


								 	.addTestDevice("04FB4C3475024C52441B6CAE019C570B")
							
								 
									.addTestDevice("482A64D3C11BA221AA48F8D49BDDAC3D")
								 	 
								 	.addTestDevice("393932F0167D5C1408C02C1AFF9AD014")

								 	.addTestDevice("B1BEE8B68DE75730FBC5A2F9DA094398")

								 	.addTestDevice("1F83B9F03C183368ADA0A594BC2A77DD")


									.addTestDevice(MY_NOT_TEST_MD5)

							.build();	
			mInterstitial.loadAd(adRequest);
		}
	}
	
	/**
	 * Hex MD5 helper that gives two lower-case digits per byte, 32 in all, or an empty string when
	 * MD5 is unavailable; s must not be null.
	 */
	public final static String md5(final String s) {	
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(s.getBytes());
			byte messageDigest[] = digest.digest();
	 
			StringBuffer hexString = new StringBuffer();
			for (int i=0; i<messageDigest.length; i++) {
				String h = Integer.toHexString(0xFF & messageDigest[i]);
				while (h.length() < 2)
					h = "0" + h;
				hexString.append(h);
			}
			return hexString.toString();
		} catch (NoSuchAlgorithmException e) {
			Log.e("ADD TEST DEVICE", "ADD TEST DEVICE ERROR!!");
		}
		return "";
	}

}
