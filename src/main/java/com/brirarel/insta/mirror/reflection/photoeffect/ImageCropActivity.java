/*
 * Takes an image file path from the intent, decodes it downsampled and fitted to the screen, and
 * shows it in a crop view with crop, rotate and cancel buttons. onCreate reads the screen size
 * before decoding because decodeCroppedBitmap fits the image using those fields. Crop saves the
 * result as a JPEG under the same temp file name MainActivity uses for camera shots, then hands
 * that path to MasterActivity. A banner ad is attached at the end of onCreate, and its view
 * follows this activity's resume, pause and destroy.
 */
package com.brirarel.insta.mirror.reflection.photoeffect;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;

import com.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@SuppressLint("NewApi")
public class ImageCropActivity extends Activity implements OnClickListener {
	private CropImageView cropImageView;
	private Point screenSize;
	@SuppressWarnings("deprecation")
	private Display display;
	Bitmap croppedBitmap;
	private int screenWidth;
	private int screenHeight;
	private File tempFile;
	BannerAdHelper bannerHelper;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.crop_image_activity);
		String dirPath = Environment.getExternalStorageDirectory().toString();
		cropImageView = (CropImageView) findViewById(R.id.CropImageView);
		// The app-named DCIM folder is requested on every launch; mkdirs just returns false when
		// it already exists or cannot be made.
		File dirFile = new File(dirPath + "/" + getString(R.string.app_name)
				+ "/DCIM");
		dirFile.mkdirs();
		// With external storage mounted the temp file goes in that folder, otherwise in
		// app-private internal storage.
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {

			tempFile = new File(dirPath + "/" + getString(R.string.app_name)
					+ "/DCIM/", "photo_effects_temp_photo.jpg");

		} else {
			tempFile = new File(getFilesDir(), "photo_effects_temp_photo.jpg");
		}
		cropImageView.c();
		cropImageView.b();
		// The key read here is lowercase "imageUri", unlike the "ImageUri" key this activity sends
		// onward.
		String imageUri = getIntent().getExtras().getString("imageUri");
		display = ((WindowManager) getBaseContext().getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay();

		// getSize needs API 13; older devices fall back to the deprecated width and height
		// getters.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			screenSize = new Point();
			display.getSize(screenSize);
			screenWidth = screenSize.x;
			screenHeight = screenSize.y;
		} else {
			screenWidth = display.getWidth();
			screenHeight = display.getHeight();
		}

		// The screen fields must already be set here, since the fit step divides the padded screen
		// area.
		Bitmap bitmap = decodeCroppedBitmap(imageUri);
		if (bitmap == null) {
			finish();
		} else {
			cropImageView.a(bitmap);
		}
		findViewById(R.id.cropbtn).setOnClickListener(this);
		findViewById(R.id.rotateleftbtn).setOnClickListener(this);
		findViewById(R.id.rotaterightbtn).setOnClickListener(this);
		findViewById(R.id.cancelbtn).setOnClickListener(this);
		bannerHelper = new BannerAdHelper(this);
	}

	/**
	 * Reads the file twice: first only its bounds, to pick a power-of-two sample size, then the
	 * pixels at that size; the result is redrawn into a new ARGB_8888 bitmap that fits the screen
	 * less 80 pixels each way. Example: a 3000x4000 image halves to 1500x2000, then 750x1000, so
	 * inSampleSize is 4; on a 1080x1920 screen the area is 1000x1840, the image aspect 0.75
	 * exceeds 1000/1840, about 0.54, so the output is 1000 wide and 1000/0.75 = 1333 high.
	 */
	private Bitmap decodeCroppedBitmap(String imgPath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imgPath, options);
		int width = options.outWidth, height = options.outHeight;
		int requiredSize = 1000;
		int scale = 1;
		// halve the sample size until both sides fit into requiredSize
		while (width > requiredSize || height > requiredSize) {
			width /= 2;
			height /= 2;
			scale *= 2;
		}
		BitmapFactory.Options mysamp = new BitmapFactory.Options();
		mysamp.inSampleSize = scale;
		Bitmap scaledBitmap = BitmapFactory.decodeFile(imgPath, mysamp);
		// A path that is missing or names no image decodes to null: there is nothing to crop.
		if (scaledBitmap == null) {
			return null;
		}
		final int PADDING_WIDTH = 80;
		final int PADDING_HEIGHT = 80;
		int mScalingWidth = screenWidth - PADDING_WIDTH;
		int mScalingHeight = screenHeight - PADDING_HEIGHT;
		ImageModes.FitMode mode = ImageModes.FitMode.FIT;
		final int srcWidth = scaledBitmap.getWidth();
		final int srcHeight = scaledBitmap.getHeight();
		final Rect src;
		if (mode == ImageModes.FitMode.CROP) {
			final float widthAspect = (float) mScalingWidth / mScalingHeight;
			final float srcAspect = (float) srcWidth / srcHeight;
			if (srcAspect > widthAspect) {
				final int dstWidth = (int) (srcHeight * widthAspect);
				final int left = (srcWidth - dstWidth) / 2;
				final int top = 0;
				final int right = left + dstWidth;
				final int bottom = top + srcHeight;
				src = new Rect(left, top, right, bottom);
			} else {
				final int dstHeight = (int) (srcWidth / widthAspect);
				final int left = 0;
				final int top = (srcHeight - dstHeight) / 2;
				final int right = left + srcWidth;
				final int bottom = top + dstHeight;
				src = new Rect(left, top, right, bottom);
			}
		} else {
			src = new Rect(0, 0, srcWidth, srcHeight);
		}

		final Rect dst;
		// In FIT the source is the whole decoded bitmap and the destination keeps its aspect ratio
		// inside the padded area.
		if (mode == ImageModes.FitMode.FIT) {
			final float widthAspect = (float) srcWidth / srcHeight;
			final float deviceAspect = (float) mScalingWidth / mScalingHeight;
			// An image wider than the area's ratio is bound by the width and a taller one by the
			// height, so neither padded side is exceeded.
			if (widthAspect > deviceAspect) {
				final int dstWidth = mScalingWidth;
				final int dstHeight = (int) (dstWidth / widthAspect);
				dst = new Rect(0, 0, dstWidth, dstHeight);
			} else {
				final int dstHeight = mScalingHeight;
				final int dstWidth = (int) (dstHeight * widthAspect);
				dst = new Rect(0, 0, dstWidth, dstHeight);
			}

		} else {
			dst = new Rect(0, 0, mScalingWidth, mScalingHeight);
		}
		final Bitmap bitmap = Bitmap.createBitmap(dst.width(), dst.height(),
				Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(bitmap);
		// FILTER_BITMAP_FLAG smooths the image while drawBitmap scales it from src to dst.
		final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(scaledBitmap, src, dst, paint);
		return bitmap;
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.cropbtn:

			croppedBitmap = cropImageView.a();
			FileOutputStream fos;
			try {
				// Writing here replaces a camera shot that MainActivity saved under the same name
				// when both resolve to the same folder.
				fos = new FileOutputStream(tempFile);
				croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
				// Nothing was written: the crop screen stays and the effects screen is not opened.
				break;
			}
			Intent intent = new Intent(this, MasterActivity.class);
			// The path is passed under the capitalised "ImageUri" key.
			intent.putExtra("ImageUri", tempFile.getAbsolutePath());
			startActivity(intent);
			// falls through: the crop screen closes once the image is handed on

		case R.id.cancelbtn:
			finish();
			break;
		case R.id.rotateleftbtn:
			cropImageView.a(270);
			break;
		case R.id.rotaterightbtn:
			cropImageView.a(90);
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		if (bannerHelper.adView != null) {
			bannerHelper.adView.resume();
		}
	}

	@Override
	protected void onPause() {
		// Pause and destroy reach the ad before the superclass call, while resume reaches it after
		// super.onResume.
		if (bannerHelper.adView != null) {
			bannerHelper.adView.pause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (bannerHelper.adView != null) {
			bannerHelper.adView.destroy();
		}
		super.onDestroy();
	}
}
