/*
 * Manages three AdMob placements for one Activity: a banner and a middle AdView added to the
 * Activity's content with a FrameLayout gravity, and an interstitial. Each public create method
 * builds its ad with the first unit id. If building throws or the first load fails, a matching
 * protected method builds it again from the second unit id kept in a field. Views are added
 * hidden. The view methods post to the UI thread to toggle visibility or show the interstitial,
 * reading flags that the listener callbacks set. pause, resume and destroy reach only the two
 * AdViews.
 */
package com.evvolia.sudokuGame;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class EvvoliaAdMob {

	public interface adListenerCallback {
		void adClosed();
		void adFailedToLoad();
		void adLeftApplication();
		void adOpened();
		void adLoaded();
	}
	
	/**
	 * Second unit ids, stored so the fallback builders can run later from a listener callback
	 * without the original arguments.
	 */
	protected String mBannerAdmobUnitId;
	protected String mMiddleAdmobUnitId;
	protected String mFullAdmobUnitId;
	
	/**
	 * Height budget and design-screen height, kept for getBannerType when the fallback banner is
	 * built.
	 */
	protected int mBannerlimitHeight;
	protected int mBannerdesignHeight;

	protected AdSize  mBannerSize;
	protected int     mBannerGrivity;
	protected AdSize  mMiddleSize;
	protected int     mMiddleGrivity;
	protected AdView mAdview = null;
	protected AdView mAdmiddleview = null;
	protected InterstitialAd mFullview = null;
	
	protected Activity mAct = null;
	
	/**
	 * Counts the extra middle-ad load requested from the view methods; it is reset to 0 on each
	 * rebuild so at most one such request is made per built view.
	 */
	private int    mRequestCount = 0;
	/**
	 * Set by onAdLoaded of either middle listener; while false, showing the middle ad may trigger
	 * that single extra load.
	 */
	private boolean mbMiddleLoaded = false;
	
	public EvvoliaAdMob(Activity act) {
		
		mAct = act;
		
		mAdview = null;
		mAdmiddleview = null;
		mFullview = null;
	}
	
	public AdView getBannerAd() {
		return mAdview;
	}
	
	public AdView getMiddleAd() {
		return mAdmiddleview;
	}
	
	public InterstitialAd getFullAd() {
		return mFullview;
	}
	
	public void createBannerAd(
			AdSize adsize, int grivity, String unitId,
			String admobUnitId, int limitHeight, int designHeight) {
		
		if (mAct == null)
			return;
		
		// The old view reference is dropped before rebuilding; it is not destroyed or removed from
		// the content here.
		mAdview = null;
		
		mBannerSize = adsize;
		mBannerGrivity = grivity;
		mBannerAdmobUnitId = admobUnitId;
		
		mBannerlimitHeight = limitHeight;
		mBannerdesignHeight = designHeight;
		
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, mBannerGrivity);
		try {
			AdSize sz = null;
			// The result comes from the screen and height budget. 0 means no banner fits, and
			// control passes to the fallback builder.
			switch (getBannerType(adsize, limitHeight, designHeight)) {
			case 1:
				sz = AdSize.SMART_BANNER;
				break;
			case 2:
				sz = AdSize.BANNER;
				break;
			default:
				createBannerAdmob();
				return;
			}
			
			mAdview = new AdView(mAct); 
			mAdview.setAdSize(sz); 
			mAdview.setAdUnitId(unitId);
			
			// The view is attached before loading and then left GONE, so it stays invisible until
			// bannerOnlyView or admobsView shows it.
			mAct.addContentView(mAdview, layoutParams);
			mAdview.loadAd(getAdRequest());
			mAdview.setVisibility(AdView.VISIBLE);
			mAdview.setVisibility(AdView.GONE);
			
			// On failure the first view is destroyed and replaced once from the second unit id.
			// The fallback listener has no failure handler, so the chain stops there.
			mAdview.setAdListener(new AdListener() {
				
				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
					
					if (mAdview != null) {
						mAdview.destroy();
						mAdview = null;
					}
					
					System.out.println("onAdFailedToLoad 11");
					createBannerAdmob();
				}

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					mAdview.bringToFront();
					System.out.println("onAdLoaded 11");
				}
				
			});
		}
		catch (Exception e) {
			if (mAdview != null) {
				mAdview.destroy();
				mAdview = null;
			}
		}
		
		// Reached only when building threw, since every other path either returned or left mAdview
		// set; the fallback is then tried.
		if (mAdview != null)
			return;
		
		createBannerAdmob();
	}
	
	/**
	 * Rebuilds the banner from the fields saved by createBannerAd, so it must not run before that
	 * method has stored them.
	 */
	protected void createBannerAdmob() {
		mAdview = null;
		
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, mBannerGrivity);
		try {
			AdSize sz = null;
			switch (getBannerType(mBannerSize, mBannerlimitHeight, mBannerdesignHeight)) {
			case 1:
				sz = AdSize.SMART_BANNER;
				break;
			case 2:
				sz = AdSize.BANNER;
				break;
			default:
				return;
			}
			
			mAdview = new AdView(mAct);
			mAdview.setAdSize(sz); 
			mAdview.setAdUnitId(mBannerAdmobUnitId);
			
			mAct.addContentView(mAdview, layoutParams);
			mAdview.loadAd(getAdRequest());
			mAdview.setVisibility(AdView.VISIBLE);
			mAdview.setVisibility(AdView.GONE);
			
			mAdview.setAdListener(new AdListener() {

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					mAdview.bringToFront();
				}
			});
		}
		catch (Exception e) {
			if (mAdview != null) {
				mAdview.destroy();
				mAdview = null;
			}
		}
	}
	
	public void createMiddleAd(AdSize adsize, int grivity, String unitId,
			String admobUnitId) {
		
		if (mAct == null)
			return;
		
		// Both the request counter and the loaded flag are reset because a new view starts
		// unloaded.
		mAdmiddleview  = null;
		
		mMiddleSize = adsize;
		mMiddleGrivity = grivity;
		mMiddleAdmobUnitId = admobUnitId;
		
		mRequestCount = 0;
		mbMiddleLoaded = false;
				
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, mMiddleGrivity);
		try {
			mAdmiddleview = new AdView(mAct);
			mAdmiddleview.setAdSize(mMiddleSize); 
			mAdmiddleview.setAdUnitId(unitId);
			
			mAct.addContentView(mAdmiddleview, layoutParams);
			mAdmiddleview.loadAd(getAdRequest());
			mAdmiddleview.setVisibility(AdView.VISIBLE);
			mAdmiddleview.setVisibility(AdView.GONE);
			
			mAdmiddleview.setAdListener(new AdListener() {

				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
					
					if (mAdmiddleview != null) {
						mAdmiddleview.destroy();
						mAdmiddleview = null;
					}
					
					System.out.println("onAdFailedToLoad 22");
					createMiddleAdmob();
				}

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					// Recorded before bringToFront so a later show does not request a further
					// load.
					mbMiddleLoaded = true;
					mAdmiddleview.bringToFront();
					System.out.println("onAdLoaded 22");
				}
			});
		}
		catch (Exception e) {
			if (mAdmiddleview != null) {
				mAdmiddleview.destroy();
				mAdmiddleview = null;
			}
		}
		
		if (mAdmiddleview != null)
			return;
		
		createMiddleAdmob();
	}
	
	protected void createMiddleAdmob() {
		mAdmiddleview  = null;
		
		mRequestCount = 0;
		mbMiddleLoaded = false;
				
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, mMiddleGrivity);
		try {
			mAdmiddleview = new AdView(mAct);
			mAdmiddleview.setAdSize(mMiddleSize); 
			mAdmiddleview.setAdUnitId(mMiddleAdmobUnitId);
			
			mAct.addContentView(mAdmiddleview, layoutParams);
			mAdmiddleview.loadAd(getAdRequest());
			mAdmiddleview.setVisibility(AdView.VISIBLE);
			mAdmiddleview.setVisibility(AdView.GONE);
			
			mAdmiddleview.setAdListener(new AdListener() {
				
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					
					mbMiddleLoaded = true;
					mAdmiddleview.bringToFront();
				}
			});
		}
		catch (Exception e) {
			if (mAdmiddleview != null) {
				mAdmiddleview.destroy();
				mAdmiddleview = null;
			}
		}
	}
	
	/**
	 * True only between an interstitial onAdLoaded and the next close or rebuild; the view methods
	 * call show only while it is set.
	 */
	private boolean bInterAdReady = false;
	
	public void createFullAd(String unitId, String admobUnitId) {
		
		if (mAct == null)
			return;
		
		mFullview = null;
		
		mFullAdmobUnitId = admobUnitId;
		bInterAdReady = false;
		
		try {
			mFullview = new InterstitialAd(mAct);
			mFullview.setAdUnitId(unitId);
			mFullview.loadAd(getAdRequest());
			mFullview.setAdListener(new AdListener() {
				
				@Override
				public void onAdClosed() {	
					super.onAdClosed();
					
					bInterAdReady = false;
					// The same interstitial is reloaded after closing so the next show can find an
					// ad ready.
					mFullview.loadAd(getAdRequest());
					System.out.println("onAdClosed 33");
				}

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					
					bInterAdReady = true;
					System.out.println("onAdLoaded 33");
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
					
					// The failed object is replaced by one built from the second unit id. That
					// object's listener has no failure handler, so there is no endless retry loop.
					mFullview = null;
					createFullAdmob();
					System.out.println("onAdFailedToLoad 33");
				}
			});
		}
		catch (Exception e) {
			mFullview = null;
		}
		
		if (mFullview != null)
			return;
		
		createFullAdmob();
	}
	
	/**
	 * Builds the interstitial from mFullAdmobUnitId, which createFullAd must have stored first.
	 */
	protected void createFullAdmob() {
		bInterAdReady = false;
		
		try {
			mFullview = new InterstitialAd(mAct);
			mFullview.setAdUnitId(mFullAdmobUnitId);
			mFullview.loadAd(getAdRequest());
			mFullview.setAdListener(new AdListener() {
				
				@Override
				public void onAdClosed() {	
					super.onAdClosed();
					
					bInterAdReady = false;
					mFullview.loadAd(getAdRequest());
				}

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					
					bInterAdReady = true;
				}
			});
		}
		catch (Exception e) {
			mFullview = null;
		}
	}
	
	/**
	 * All view changes run through runOnUiThread, so callers may use these methods from any
	 * thread.
	 */
	public void bannerOnlyView(final boolean bShow) {
		
		if (mAct != null) {
			mAct.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (mAdview != null) {
						if (bShow)
							mAdview.setVisibility(AdView.VISIBLE);
						else
							mAdview.setVisibility(AdView.GONE);
					}
				}
			});
		}	
	}
	
	public void middleOnlyView(final boolean bShow) {
		
		if (mAct != null) {
			mAct.runOnUiThread(new Runnable() {

				@Override
				public void run() {
		
					if (mAdmiddleview != null) {
						if (bShow) {
							// When shown before any load has succeeded, one more load is asked
							// for. The counter then blocks repeats until the view is rebuilt.
							if (mbMiddleLoaded == false && mRequestCount == 0) {
								mRequestCount = 1;
								mAdmiddleview.loadAd(getAdRequest());
							}
							
							mAdmiddleview.setVisibility(AdView.VISIBLE);
						}
						else {
							mAdmiddleview.setVisibility(AdView.GONE);
						}
					}
				}
			});
		}	
	}
	
	public void fullOnlyView() {
		
		if (mAct != null) {
			mAct.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (mFullview != null) {
						// If no ad is ready, a load is started instead of showing. A later call is
						// needed to show it once onAdLoaded sets the flag.
						if (bInterAdReady)
							mFullview.show();
						else {
							mFullview.loadAd(getAdRequest());
						}
					}
				}
			});
		}	
	}
	
	/**
	 * Applies the middle, interstitial and banner requests in that order in one UI-thread task. It
	 * uses the same rules as the three single methods.
	 */
	public void admobsView(final boolean bBanner,
			final boolean bMiddle, final boolean bFull) {
		
		if (mAct != null) {
			mAct.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (mAdmiddleview != null) {
						if (bMiddle) {
							if (mbMiddleLoaded == false && mRequestCount == 0) {
								mRequestCount = 1;
								mAdmiddleview.loadAd(getAdRequest());
							}
							
							mAdmiddleview.setVisibility(AdView.VISIBLE);
						}
						else {
							mAdmiddleview.setVisibility(AdView.GONE);
						}
					}
					
					if (mFullview != null && bFull) {
						if (bInterAdReady) {
							mFullview.show();
						}
						else {
							mFullview.loadAd(getAdRequest());
						}
					}
					
					if (mAdview != null) {
						if (bBanner)
							mAdview.setVisibility(AdView.VISIBLE);
						else
							mAdview.setVisibility(AdView.GONE);
					}
				}
			});
		}
	}
	
	/**
	 * Only the AdViews have pause and resume here; the interstitial is left alone.
	 */
	public void pause() {
		
		if (mAdview != null) {
			mAdview.pause();
		}
		
		if (mAdmiddleview != null) {
			mAdmiddleview.pause();
		}
	}
	
	public void resume() {
		
		if (mAdview != null) {
			mAdview.resume();
		}
		
		if (mAdmiddleview != null) {
			mAdmiddleview.resume();
		}
	}
	
	/**
	 * References are kept after destroy, so a later view call would still reach destroyed views
	 * unless a create method runs again.
	 */
	public void destroy() {
		if (mAdview != null) {
			mAdview.destroy();
		}
		
		if (mAdmiddleview != null) {
			mAdmiddleview.destroy();
		}
	}
	
	/**
	 * A fresh request is built for every load; the listed device ids are registered as test
	 * devices on each one.
	 */
	protected AdRequest getAdRequest() {
		return new AdRequest.Builder()
			.addTestDevice("93BCABAB8C8B2761E4E3334DF3118DCB")
			.addTestDevice("257F6AB701173F8EA1B2F632FCC28CE5")
			.addTestDevice("5E5AA659F254454B8596FBC84EBC4AF5")
			.addTestDevice("B52A607F2BAEAC14BFBA34866AA1B93D")
			.addTestDevice("9D5DD8955CED071DD9716A994E71471C")
			.addTestDevice("73CDDB8CD15B4E851094D8371F003B71")
			.addTestDevice("99A45C31DABF2908BFE8C9D195760007")
			.addTestDevice("BBA517D3742B2ED52AAAC528CA0130F4")
			.addTestDevice("03FEA25B4A80CF5688E599C4B9B62196")
			.addTestDevice("68225861E3B5DC704527EB720CE16FED")
			.addTestDevice("3443E0CA4E96BDB5EC58D610C3566D4A")
			.addTestDevice("91134840A658C8E759F7B97701B4337A")
			.addTestDevice("3D7A76BB6D7B410070EA4EF0E9FE01CA")
			.addTestDevice("1ABCE60CE6896A99EE40EF70B25D67CA")
			.addTestDevice("19C55E20EF82198CFC58F5F21B38FAE3")
			.addTestDevice("04FB4C3475024C52441B6CAE019C570B")
			.addTestDevice("482A64D3C11BA221AA48F8D49BDDAC3D")
			.addTestDevice("393932F0167D5C1408C02C1AFF9AD014")
			.addTestDevice("B1BEE8B68DE75730FBC5A2F9DA094398")
			.addTestDevice("B6B1E15FC0A7C936A63E60DAF13146E4")
			.addTestDevice("79C8E7A52E1C6B5B97B3AF77FA496E8C")
			.addTestDevice("58580C8449FD887CF31DE50F2765CAD1")
			.addTestDevice("22400F530E407D40A788024387E53BFF")
			.addTestDevice("9C3BAF20701235EEFCDC11BDCC3375FD")
			.addTestDevice("CAB8AC0719DD8D7DD8414209AFD323D8")
			.addTestDevice("D5395373038EB1B9A8C57C93DB001E80")
			.addTestDevice("95BFF63F0F88F1D2B2E282DB2202442F")
			.addTestDevice("9EB3135A2C50D68BE301113E3019F1D7")
			.build();
	}

	// 1: smart banner fits, 2: standard banner fits, 0: neither fits the allowed height
	private int getBannerType(AdSize adsize, int limitHeight, int designHeight) {
		
		// Scales the height budget from design pixels to this screen. For a 1920-pixel-high
		// screen, designHeight 960 and limitHeight 60, the scale is 2 and the allowed height is
		// 120 px.
		float heightScale = (float)mAct.getResources().getDisplayMetrics().heightPixels / designHeight;
		
		int smartHeight = AdSize.SMART_BANNER.getHeightInPixels(mAct);
		int bannerHeight = AdSize.BANNER.getHeightInPixels(mAct);
		
		float allowedHeight = limitHeight * heightScale;
		
		// Smart banner wins when it fits, unless plain BANNER was asked for. With 120 px allowed,
		// a 150 px smart banner and a 100 px standard banner, the result is 2.
		if (smartHeight <= allowedHeight && adsize != AdSize.BANNER)
			return 1;
		
		if (bannerHeight <= allowedHeight)
			return 2;
		
		return 0;
	}
}
