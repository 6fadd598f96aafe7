package com.brirarel.insta.mirror.reflection.photoeffect;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Wraps an AdMob interstitial. Loading starts in the constructor, so an ad may be ready by the
 * first showAd.
 */
public final class InterstitialAdHelper {
	private InterstitialAd interstitialAd;
	/**
	 * One request is reused for every load.
	 */
	AdRequest adRequest = new AdRequest.Builder().build();

	/**
	 * 
	 * @param activityContext
	 *            - context the interstitial ad is created in
	 */
	public InterstitialAdHelper(Context activityContext) {
		this.interstitialAd = new InterstitialAd(activityContext);
		interstitialAd.setAdUnitId(activityContext.getString(R.string.ADMOB_INTRESTITIAL_ADUNIT_ID));
		interstitialAd.loadAd(adRequest);
	}

	/**
	 * Method to load ad Interstitial Ad
	 */
	public final void loadAd() {
		interstitialAd.loadAd(adRequest);
	}

	/**
	 * Show interstitial Ad
	 */
	public final void showAd() {
		interstitialAd.show();
		// Loads the next ad right after showing, so a later showAd has one ready.
		loadAd();
	}

}
