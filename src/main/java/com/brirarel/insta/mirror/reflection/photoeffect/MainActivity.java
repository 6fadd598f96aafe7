/*
 * Home screen that gets a photo from the camera, saved to a fixed temp file, or from the gallery,
 * resolved to a file path, and sends that path to ImageCropActivity. In onActivityResult, request
 * code 1 marks a camera result and 2 a gallery result. A banner ad and the Chartboost SDK start in
 * onCreate and receive each lifecycle callback, and an interstitial is requested on every onStart.
 * The temp file is deleted when this activity is destroyed.
 */
package com.brirarel.insta.mirror.reflection.photoeffect;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.Libraries.CBLogging;

import java.io.File;

public class MainActivity extends Activity implements OnClickListener {
	private File tempFile;
	Intent cameraIntent;
	private String externalDir, storageState;
	private BannerAdHelper bannerHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		bannerHelper = new BannerAdHelper(this);

		// Chartboost is started with the app id and signature before its onCreate hook, and set to
		// log at every level.
		Chartboost.startWithAppId(this, getResources().getString(R.string.CHARTBOOST_APP_ID), getResources().getString(R.string.CHARTBOOST_APP_SIGNATURE));
		Chartboost.setLoggingLevel(CBLogging.Level.ALL);
		Chartboost.onCreate(this);
		findViewById(R.id.btn_camera).setOnClickListener(this);
		findViewById(R.id.btn_gallery).setOnClickListener(this);
		externalDir = Environment.getExternalStorageDirectory().toString();
		File dirFile = new File(externalDir + "/"
				+ getString(R.string.app_name) + "/DCIM");
		dirFile.mkdirs();

		// Mounted external storage puts the temp file in the app-named DCIM folder, otherwise in
		// internal app storage; ImageCropActivity builds the same path.
		storageState = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(storageState)) {
			tempFile = new File(externalDir + "/" + getString(R.string.app_name)
					+ "/DCIM/", "photo_effects_temp_photo.jpg");
		} else {
			tempFile = new File(getFilesDir(), "photo_effects_temp_photo.jpg");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_camera:
			cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			try {
				Uri tempUri = null;
				// The output URI is set only when external storage is mounted; otherwise
				// EXTRA_OUTPUT is put as null.
				if (Environment.MEDIA_MOUNTED.equals(Environment
						.getExternalStorageState())) {
					tempUri = Uri.fromFile(tempFile);
				}
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
				cameraIntent.putExtra("return-data", true);
				startActivityForResult(cameraIntent, 1);
			} catch (ActivityNotFoundException e) {
				Log.d("DocScanner", "cannot take picture", e);
			}

			break;
		case R.id.btn_gallery:
			cameraIntent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(cameraIntent, 2);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1: {
				// The camera wrote to tempFile, so its path is sent as it is.
				Intent intent = new Intent(this, ImageCropActivity.class);
				intent.putExtra("imageUri",
						tempFile.getAbsolutePath());
				startActivity(intent);
				break;
			}
			case 2: {
				// The picked content URI is queried for its DATA column to get a plain file path
				// that the crop screen can decode.
				Uri selectedImageUri = data.getData();
				String[] filePathColumn = { MediaStore.Images.Media.DATA };
				Cursor cursor = getContentResolver().query(selectedImageUri,
						filePathColumn, null, null, null);
				cursor.moveToFirst();
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				String filePath = cursor.getString(columnIndex);
				cursor.close();

				Intent intent = new Intent(this, ImageCropActivity.class);
				intent.putExtra("imageUri", filePath);
				startActivity(intent);
				overridePendingTransition(R.anim.left_to_right,
						R.anim.right_to_left);
				break;
			}
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		Chartboost.onStart(this);
		// An interstitial named "Default" is requested each time the screen becomes visible,
		// including returns from camera, gallery and crop.
		Chartboost.showInterstitial("Default");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Chartboost.onStop(this);
	}
	
	@Override
	public void onBackPressed()	
	{
		// Back leaves the screen only when Chartboost reports it did not handle the press.
		if (!Chartboost.onBackPressed())
			super.onBackPressed();
	}
	@Override
	protected void onResume() {
		super.onResume();
		if (bannerHelper.adView != null) {
			bannerHelper.adView.resume();
		}
		Chartboost.onResume(this);
	}

	@Override
	protected void onPause() {
		Chartboost.onPause(this);

		if (bannerHelper.adView != null) {
			bannerHelper.adView.pause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		Chartboost.onDestroy(this);

		if (bannerHelper.adView != null) {
			bannerHelper.adView.destroy();
		}
		// This removes the camera capture and any crop output saved under the same path.
		if (tempFile.exists()) {
			tempFile.delete();
		}
		super.onDestroy();
	}
}
