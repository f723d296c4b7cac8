/*
 * Shows a medium-rectangle ad centred at the top of a full-size RelativeLayout laid over the
 * activity's content, with show and hide calls posted to the UI thread. The constructor attaches
 * the view, sends the first request and leaves the view hidden. The listener sets isLoad when an
 * ad arrives, and showMiddleAD sends a new request through InitAd while that flag is still false,
 * then makes the view visible. The lifecycle methods forward resume, pause and destroy to the ad
 * view.
 */
package com.evvolia.admob;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AdmobMiddle {

	final String TAG 		= "AdmobMiddle";

	/**
	 * Ad unit ID, handed to the view once in the constructor.
	 */
	final String ADMOB_ID;
	final boolean DEBUG 	= false;
	
	Activity _activity;
	AdView _adview;
	
	/**
	 * Becomes true only in onAdLoaded and is never cleared, so later shows skip the new request.
	 */
	boolean isLoad  = false; 
	
	private RelativeLayout layout;
	
	public AdmobMiddle(Activity activity, String unit_id)
	{	
		_activity = activity;
		ADMOB_ID = unit_id;
		
		_adview = new AdView(activity);
		_adview.setAdSize(AdSize.MEDIUM_RECTANGLE);
		_adview.setAdUnitId(ADMOB_ID);

	    layout = new RelativeLayout(activity);	   
	    
	    // These rules centre the ad horizontally and pin it to the top edge of the overlay layout.
	    RelativeLayout.LayoutParams adViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	    adViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
	    adViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

	    RelativeLayout.LayoutParams adLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	    // The overlay fills the whole content area in both directions, so the rules above place
	    // the ad relative to that full area.
	    activity.addContentView(layout, adLayoutParams);

	    layout.addView(_adview, adViewParams);
				
		InitAd();
		_adview.setVisibility(View.VISIBLE);
		// Leaves the ad hidden until showMiddleAD is called.
		_adview.setVisibility(View.GONE);
			
		_adview.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				isLoad = true;
				Log.i(TAG,"load success banner admob");
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				// Only logged; with isLoad still false, showMiddleAD will send another request.
				Log.d(TAG,"fail load ad, "+errorCode);
			}

		});
	}
	
	/**
	 * Creates a request with the listed hashed test device IDs and loads it into the rectangle
	 * view; each call sends a new request.
	 */
	public void InitAd()
	{
		String MY_NOT_TEST_MD5 = "";
				
		// Devices that receive test ads
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("03FEA25B4A80CF5688E599C4B9B62196")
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
		
		_adview.loadAd(adRequest);
	}
	
	public final static String md5(final String s) {	
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(s.getBytes());
			byte messageDigest[] = digest.digest();
	 
			StringBuffer hexString = new StringBuffer();
			for (int i=0; i<messageDigest.length; i++) {
				// The 0xFF mask turns the signed byte into 0..255, e.g. byte 5 gives "5", which
				// the loop pads to "05", and byte -16 gives 240, which is "f0".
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

	
	public void showMiddleAD()
	{
		_activity.runOnUiThread( new Runnable()
		{
	
			@Override
			public void run() {
				try
				{	
					if(isLoad)
					{
						_adview.setVisibility(View.VISIBLE);
						
					}
					else{
						// A new request is sent on every show until a load succeeds, and the view
						// becomes visible without waiting for the result.
						InitAd();
						_adview.setVisibility(View.VISIBLE);	
					}
					
				}
				catch(Exception e)
				{			
					e.printStackTrace();
				}		
			}
		});	
	}
	
	public void hideMiddleAD()
	{
		_activity.runOnUiThread( new Runnable()
		{
	
			@Override
			public void run() {
				try
				{
					// Posted to the UI thread like showMiddleAD, so callers on any thread can hide
					// the ad.
					_adview.setVisibility(View.GONE);
				}
				catch(Exception e)
				{			
					e.printStackTrace();
				}		
			}
		});	
		
	}
	
	public void onResume()
	{
		// Skipped when _adview is null; these three methods belong in the activity's matching
		// lifecycle callbacks.
		if(_adview != null )
			_adview.resume();
	}
	
	public void onPause()
	{
		if(_adview != null )
			_adview.pause();
	}
	
	public void onDestroy()
	{
		if(_adview != null )
			_adview.destroy();
	}
}
