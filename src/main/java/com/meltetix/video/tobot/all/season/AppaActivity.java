/*
 * Application object that holds state shared across screens and manages one interstitial ad.
 * onCreate stores itself in the static me, turns on event logging and sets up the image loader. It
 * also loads an interstitial, which is loaded again after each close. showInterstitial shows the
 * ad only when it is loaded and no 60-second cooldown from doWait is running.
 */
package com.meltetix.video.tobot.all.season;

import android.os.Handler;
import android.support.multidex.MultiDexApplication;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class AppaActivity extends MultiDexApplication implements meltetix {
	
	/**
	 * Set in onCreate, which runs before any activity, so every screen gets this object back from
	 * getInstance.
	 */
	public static AppaActivity me;
	/**
	 * Beranda's background parse fills this list, and MenuAdapter and PlayerGan read it by
	 * position.
	 */
	public ArrayList<MenuInfo> menulist = new ArrayList<>();
	public ArrayList<AdsInfo> adList = new ArrayList<>();
	public Boolean adsWait = false;
	/**
	 * Created while the application is built on the main thread, so the reset that doWait posts
	 * runs there.
	 */
	public Handler dHandler = new Handler();
	
	public String JSONUrl = LINK_INDUK;
	
	/**
	 * Cooldown in milliseconds, that is 60 seconds.
	 */
	private int waitTime = 60000;
	
	private InterstitialAd mInterstitial;

	@Override
	public void onCreate() {
		super.onCreate();
		
		me = this;
		
		AppEventsLogger.activateApp(this);
		
		ImageLoaderConfiguration config =
				new ImageLoaderConfiguration.Builder(this).build();
		
		ImageLoader.getInstance().init(config);
		
		mInterstitial = new InterstitialAd(getApplicationContext());
		mInterstitial.setAdUnitId(KODE_ADMOB_INTERS);
		mInterstitial.loadAd(new AdRequest.Builder().build());
		mInterstitial.setAdListener(new AdListener () {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				// Loads the next ad after each close, so a later showInterstitial call can find
				// one ready.
				mInterstitial.loadAd(new AdRequest.Builder().build());
			}
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
			}
		});
	}

	public static AppaActivity getInstance() {
		return me;
	}
	
	public void doWait() {
		adsWait = true;
		dHandler.postDelayed( new Runnable() {
			@Override
			public void run() {
				adsWait = false;
			}
		},waitTime);
	}
	
	public void showInterstitial() {
		// Example: an ad shown at 0 s starts the cooldown, a call at 30 s is skipped because
		// adsWait is true, and a call at 61 s shows an ad again if a new one has loaded.
		if (mInterstitial.isLoaded() && !adsWait) {
			mInterstitial.show();
			doWait();
		}
	}
}
