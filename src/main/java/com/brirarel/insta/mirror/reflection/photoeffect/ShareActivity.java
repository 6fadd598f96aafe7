/*
 * Shows the finished image from the "mImageUri" extra, scaled to leave room for the buttons, and
 * offers share and store-link buttons. Three share buttons each send the image to one named app
 * package and show a toast if starting the chooser throws; the general share button lets any app
 * take it. The other buttons open store listings with ACTION_VIEW. Screen size is read before
 * decoding because the fit limits come from it.
 */
package com.brirarel.insta.mirror.reflection.photoeffect;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

public class ShareActivity extends Activity implements OnClickListener {
	RelativeLayout container;

	Intent viewIntent;
	ImageView imageView;
	private Uri imageUri;
	Intent shareIntent;
	private Point screenSize;
	@SuppressWarnings("deprecation")
	private Display display;
	private int screenWidth;
	private int screenHeight;
	Bitmap scaledBitmap = null;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.share_activity);
		// The extra is parsed as a URI; only its path is used for decoding, while the whole URI is
		// sent as the shared stream.
		imageUri = Uri.parse(getIntent().getStringExtra("mImageUri"));
		container = (RelativeLayout) findViewById(R.id.imgShareLyt);
		imageView = (ImageView) findViewById(R.id.imgShare);
		display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			screenSize = new Point();
			display.getSize(screenSize);
			screenWidth = screenSize.x;
			screenHeight = screenSize.y;
		} else {
			screenWidth = display.getWidth();
			screenHeight = display.getHeight();
		}
		findViewById(R.id.share_facebook).setOnClickListener(this);
		findViewById(R.id.share_whatup).setOnClickListener(this);
		findViewById(R.id.share_instagram).setOnClickListener(this);
		findViewById(R.id.share_other).setOnClickListener(this);
		findViewById(R.id.photoCollage).setOnClickListener(this);
		findViewById(R.id.coolPix).setOnClickListener(this);
		findViewById(R.id.RetroEffect).setOnClickListener(this);
		findViewById(R.id.ColorSplashEffect).setOnClickListener(this);
		findViewById(R.id.AppManager).setOnClickListener(this);
		findViewById(R.id.magazineCollage).setOnClickListener(this);
		// A file that cannot be decoded leaves scaledBitmap null, so the image view stays empty.
		Bitmap originalBitmap = BitmapFactory.decodeFile(imageUri.getPath());
		if (originalBitmap != null) {

			// Height is capped at screen height minus 350 and width follows the aspect ratio; if
			// that width exceeds screen width minus 175, width is capped and height recomputed.
			// Example on 1080x1920: a 2000x1500 image keeps height 1500, under 1570, gets width
			// 2000*1500/1500 = 2000, which exceeds 905, so the final size is 905 by 1500*905/2000
			// = 678.
			int height = originalBitmap.getHeight();
			if (height > screenHeight - 350) {
				height = screenHeight - 350;
			}
			// Multiplying before dividing stops integer division from truncating the ratio to zero
			// or one.
			int width = originalBitmap.getWidth() * height
					/ originalBitmap.getHeight();
			if (width > screenWidth - 175) {
				width = screenWidth - 175;
				height = originalBitmap.getHeight() * width
						/ originalBitmap.getWidth();
			}
			scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, width,
					height, true);
		}

		imageView.setImageBitmap(scaledBitmap);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_facebook:
			try {
				// setPackage limits the send to one app; if starting it throws, the catch shows a
				// not-installed toast instead.
				shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/*");
				shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
				shareIntent.setPackage("com.facebook.katana");
				startActivity(Intent.createChooser(shareIntent,
						"Your Awesome Text and Pic..."));
			} catch (Exception e) {
				Toast.makeText(this,
						"facebook is not installed in your device !",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.share_whatup:
			try {
				shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/*");
				// This share also carries a line of text beside the image stream.
				shareIntent.putExtra(Intent.EXTRA_TEXT, "Your text here");
				shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
				shareIntent.setPackage("com.whatsapp");
				startActivity(Intent.createChooser(shareIntent,
						"Your Awesome Text and Pic..."));
			} catch (Exception e) {
				Toast.makeText(this,
						"whatsapp is not installed in your device !",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.share_instagram:
			try {
				shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/*");
				shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
				shareIntent.setPackage("com.instagram.android");
				startActivity(Intent.createChooser(shareIntent,
						"Your Awesome Text and Pic..."));
			} catch (Exception e) {
				Toast.makeText(this,
						"instagram is not installed in your device !",
						Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.share_other:
			// No package is set, so any app that accepts image sends can receive it, and no catch
			// surrounds this call.
			shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/*");
			shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
			startActivity(Intent.createChooser(shareIntent,"Share image using"));
			break;
		case R.id.photoCollage:
			// Each store button opens a fixed store listing through whatever app handles the view
			// intent.
			viewIntent = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=com.example.photo.grid.shape.collage"));
			startActivity(viewIntent);
			break;
		case R.id.coolPix:
			viewIntent = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=com.example.photo.collage.frame.effects.coolpix"));
			startActivity(viewIntent);
			break;
		case R.id.magazineCollage:
			viewIntent = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=com.example.magazine.collage.maker"));
			startActivity(viewIntent);
			break;
		case R.id.ColorSplashEffect:
			viewIntent = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=com.example.photo.color.splash.effect"));
			startActivity(viewIntent);
			break;
		case R.id.RetroEffect:
			viewIntent = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=com.example.photo.retro.grunge.effect"));
			startActivity(viewIntent);
			break;
		case R.id.AppManager:
			viewIntent = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=com.example.app.manager.cleaner"));
			startActivity(viewIntent);
			break;
		}
	}
}
