/*
 * Puts a standard-size banner ad into the calling activity's bannerAd layout and starts loading it
 * during construction. The owning activity forwards resume, pause and destroy to the public
 * adView.
 */
package com.brirarel.insta.mirror.reflection.photoeffect;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public final class BannerAdHelper {

	public AdView adView;

	LinearLayout container;

	/**
	 * 
	 * @param activity
	 *            - activity whose bannerAd layout receives the banner
	 */
	public BannerAdHelper(Activity activity) {
		// Create an ad.
		this.adView = new AdView(activity);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(activity.getString(R.string.ADMOB_BANNER_ADUNIT_ID));
		// The lookup only finds the layout once the activity's content view is set, so callers
		// build this helper after setContentView.
		container = (LinearLayout) activity.findViewById(R.id.bannerAd);
		container.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

}
