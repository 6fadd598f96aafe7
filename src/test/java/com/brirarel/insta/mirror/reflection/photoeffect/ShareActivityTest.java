/*
 * Tests for the share screen. open writes a JPEG, passes its file: Uri string as "mImageUri" and
 * builds the screen. The tests then click buttons and check the next activity started, or the
 * toast shown.
 */
package com.brirarel.insta.mirror.reflection.photoeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The share screen: job 7. Robolectric's screen is 320x470 px. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
	/**
	 * Set by each open call, so it holds the Uri that the last opened screen received.
	 */
	private Uri imageUri;

	@Test
	public void theImageIsScaledToFitBesideTheButtons() throws Exception {
		// At most 470 - 350 = 120 px high and 320 - 175 = 145 px wide.
		assertShownSize(145, 108, open(400, 300));
		// 400x300 is limited by width: 300 × 145/400 = 108.75, shown as 108. At 100x100, the image
		// already fits, so it keeps its own size rather than being enlarged.
		assertShownSize(100, 100, open(100, 100));
	}

	@Test
	public void eachShareButtonSendsTheImageThroughAChooserForItsApp() throws Exception {
		ShareActivity share = open(40, 30);
		int[] buttons = { R.id.share_facebook, R.id.share_whatup, R.id.share_instagram, R.id.share_other };
		// null means the last button sets no package on its send Intent.
		String[] packages = { "com.facebook.katana", "com.whatsapp", "com.instagram.android", null };
		for (int i = 0; i < buttons.length; i++) {
			share.findViewById(buttons[i]).performClick();
			// getNextStartedActivity takes each started Intent off the list, so each pass of the
			// loop sees only its own button's chooser.
			Intent chooser = shadowOf(share).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, send.getAction());
			assertEquals(imageUri, send.getParcelableExtra(Intent.EXTRA_STREAM));
			assertEquals(packages[i], send.getPackage());
		}
	}

	@Test
	public void aShareThatCannotStartShowsTheNotInstalledToast() throws Exception {
		ShareActivity share = open(40, 30);
		// With this set, starting an activity that nothing resolves throws, which is how a missing
		// app looks on a device.
		shadowOf(share.getApplication()).checkActivities(true);
		share.findViewById(R.id.share_facebook).performClick();
		assertEquals("facebook is not installed in your device !", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void eachPromoButtonOpensItsStorePage() throws Exception {
		ShareActivity share = open(40, 30);
		int[] buttons = { R.id.photoCollage, R.id.coolPix, R.id.RetroEffect, R.id.ColorSplashEffect,
				R.id.AppManager, R.id.magazineCollage };
		for (int button : buttons) {
			share.findViewById(button).performClick();
			Intent view = shadowOf(share).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			// Only the store prefix is checked, not which app id each button names.
			assertTrue(view.getDataString().startsWith("https://play.google.com/store/apps/details?id="));
		}
	}

	private ShareActivity open(int width, int height) throws Exception {
		// Photos writes the JPEG into the app's cache folder.
		imageUri = Uri.fromFile(Photos.jpeg(width, height));
		Intent intent = new Intent().putExtra("mImageUri", imageUri.toString());
		return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
	}

	private static void assertShownSize(int width, int height, ShareActivity share) {
		Bitmap shown = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.imgShare)).getDrawable()).getBitmap();
		assertEquals(width + "x" + height, shown.getWidth() + "x" + shown.getHeight());
	}
}
