/*
 * Shows an animated splash for four seconds, then opens MainActivity, shows the interstitial
 * loaded since onCreate, and closes itself with a slide transition.
 */
package com.brirarel.insta.mirror.reflection.photoeffect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

public class LoadingActivity extends Activity {
	private static int DELAY = 4000;
	InterstitialAdHelper adHelper;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading_activity);
		adHelper = new InterstitialAdHelper(this);
		ImageView iv = (ImageView) findViewById(R.id.loadingImage);
		iv.setBackgroundResource(R.drawable.load);
		// The cast holds only when the load drawable is an animation list, and start is called
		// after the background is set.
		AnimationDrawable animation = (AnimationDrawable) iv.getBackground();

		animation.start();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent mainIntent = new Intent(LoadingActivity.this,
						MainActivity.class);
				LoadingActivity.this.startActivity(mainIntent);
				// The interstitial has had the whole delay to load; showAd also requests the next
				// one.
				adHelper.showAd();
				LoadingActivity.this.finish();
				overridePendingTransition(R.anim.left_to_right,
						R.anim.right_to_left);
			}
		}, DELAY);
	}

}
