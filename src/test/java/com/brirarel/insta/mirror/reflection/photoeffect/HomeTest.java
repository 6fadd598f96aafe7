/*
 * Robolectric tests for the splash and home screens. Before each test, external storage is marked
 * mounted and MediaProvider is registered under the media authority, so the camera and gallery
 * flows resolve against it. Each test clicks a button, answers the started request with
 * receiveResult, and then checks the crop-screen intent through assertCropOpensWith. tempFile
 * gives the path the home screen is expected to use for camera output while storage is mounted.
 */
package com.brirarel.insta.mirror.reflection.photoeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.LinearLayout;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The splash and the home screen: jobs 1 to 4. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	/**
	 * Stands in for the media provider: a scan (which Android runs on a camera's file: output for
	 * apps that target below 30) answers with the file's own Uri, and a query's DATA column names
	 * the picked file.
	 */
	public static class MediaProvider extends ContentProvider {
		/**
		 * Returning true marks the provider as loaded, so the resolver hands it calls.
		 */
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			// The method name is ignored and arg is taken as a file path, so any call answers the
			// same way.
			Bundle scanned = new Bundle();
			scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return scanned;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			// The cursor takes its columns from the caller's projection, and addRow throws unless
			// exactly one column was asked for, since the row holds one value.
			MatrixCursor cursor = new MatrixCursor(projection);
			// The Uri and selection are ignored, so every query names this file, which is the path
			// the gallery test expects the crop screen to receive.
			cursor.addRow(new Object[] { "/sdcard/DCIM/picked.jpg" });
			return cursor;
		}

		/**
		 * The remaining operations answer with null or zero, so a write through this provider
		 * changes nothing.
		 */
		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	@Before
	public void mountStorageAndMedia() {
		// Each test starts with storage mounted; the no-storage test overrides this before it
		// builds its activity.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registering under MediaStore.AUTHORITY makes content-resolver calls on media Uris reach
		// MediaProvider.
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
	}

	@Test
	public void splashPlaysThenOpensHomeAfterFourSeconds() {
		// Only created, so the app's clock stands still until the test moves it.
		LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).create().get();
		// The animation must already be running after create alone, before any resume.
		assertTrue(((AnimationDrawable) splash.findViewById(R.id.loadingImage).getBackground()).isRunning());
		// 3999 ms is one short of the four-second delay, so nothing has started yet; the next 1 ms
		// reaches 4000 and the home screen starts.
		ShadowLooper.idleMainLooper(3999, TimeUnit.MILLISECONDS);
		assertNull(shadowOf(splash).getNextStartedActivity());
		ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
		assertEquals(MainActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
		assertEquals(R.anim.left_to_right, shadowOf(splash).getPendingTransitionEnterAnimationResourceId());
	}

	@Test
	public void homeShowsBannerAndMenuLetsBackWorkAndDeletesTempFileWhenDestroyed() throws Exception {
		// setup drives the activity through create, start and resume, so the banner and menu are
		// built.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity home = controller.get();
		// The banner container must hold exactly one view.
		assertEquals(1, ((LinearLayout) home.findViewById(R.id.bannerAd)).getChildCount());
		assertTrue(home.onCreateOptionsMenu(new RoboMenu(home)));
		File temp = tempFile(home);
		// createNewFile returns true only if the file did not exist yet, so the test owns a fresh
		// temp file.
		assertTrue(temp.createNewFile());
		// The Chartboost stub's onBackPressed returns false, so back reaches the activity and
		// finishes it.
		home.onBackPressed();
		assertTrue(home.isFinishing());
		// The rest of the lifecycle runs to destroy, which must delete the temp file.
		controller.pause().stop().destroy();
		assertFalse(temp.exists());
	}

	@Test
	public void cameraPhotoGoesToCropScreen() {
		MainActivity home = Robolectric.setupActivity(MainActivity.class);
		home.findViewById(R.id.btn_camera).performClick();
		ShadowActivity.IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// Request code 1 is the camera; the gallery test expects 2.
		assertEquals(1, camera.requestCode);
		assertEquals(Uri.fromFile(tempFile(home)), camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		// The result has no data Intent, because the camera writes into the EXTRA_OUTPUT file; the
		// crop screen must therefore get the temp file's path.
		shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK, null);
		assertCropOpensWith(home, tempFile(home).getAbsolutePath());
	}

	@Test
	public void withoutStorageTheTempFileIsPrivateAndCameraGetsNoOutput() {
		// Set after the mounted state from the @Before method, but before the activity exists, so
		// the home screen sees no storage from the start.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		MainActivity home = Robolectric.setupActivity(MainActivity.class);
		home.findViewById(R.id.btn_camera).performClick();
		Intent camera = shadowOf(home).getNextStartedActivityForResult().intent;
		assertNull(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		shadowOf(home).receiveResult(camera, Activity.RESULT_OK, null);
		// The temp file keeps its name but moves into the app's private files folder.
		assertCropOpensWith(home, new File(home.getFilesDir(), "photo_effects_temp_photo.jpg").getAbsolutePath());
	}

	@Test
	public void galleryPickGoesToCropScreenWithFilePath() {
		MainActivity home = Robolectric.setupActivity(MainActivity.class);
		home.findViewById(R.id.btn_gallery).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
		assertEquals(2, pick.requestCode);
		// The id in this content Uri does not matter, because the provider answers every query
		// with the same fixed path.
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
		assertCropOpensWith(home, "/sdcard/DCIM/picked.jpg");
	}

	private static File tempFile(Activity activity) {
		// The same folder rule MasterActivity uses: the app name and DCIM under external storage.
		return new File(Environment.getExternalStorageDirectory(),
				activity.getString(R.string.app_name) + "/DCIM/photo_effects_temp_photo.jpg");
	}

	private static void assertCropOpensWith(Activity home, String path) {
		// The crop screen is started with a plain start, not for a result, and its "imageUri"
		// extra carries a file path rather than a Uri.
		Intent crop = shadowOf(home).getNextStartedActivity();
		assertEquals(ImageCropActivity.class.getName(), crop.getComponent().getClassName());
		assertEquals(path, crop.getStringExtra("imageUri"));
	}
}
