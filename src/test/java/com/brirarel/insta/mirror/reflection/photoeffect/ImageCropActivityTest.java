/*
 * Tests for the crop screen. Each one writes a generated JPEG, passes its path as "imageUri" and
 * builds the screen, then reads the bitmap the CropImageView stub shows, or drives the stub's crop
 * window with touches and buttons.
 */
package com.brirarel.insta.mirror.reflection.photoeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.MotionEvent;

import com.edmodo.cropper.CropImageView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowEnvironment;

/** The crop screen: job 5. Robolectric's screen is 320x470 px, so the image fits into 240x390. */
@RunWith(RobolectricTestRunner.class)
public class ImageCropActivityTest {
	@Before
	public void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@Test
	public void photoIsFittedIntoTheScreenLessPadding() throws Exception {
		// For 400x300, the 240 px width limits: 240/400 = 0.6, giving 240x180. For 300x600, the
		// 390 px height limits: 390/600 = 0.65, giving 195x390.
		assertSize(240, 180, shown(open(400, 300)));
		assertSize(195, 390, shown(open(300, 600)));
	}

	@Test
	public void rotateRightTurnsAWideImageTall() throws Exception {
		ImageCropActivity crop = open(400, 300);
		crop.findViewById(R.id.rotaterightbtn).performClick();
		// A quarter turn swaps the fitted 240x180 into 180x240.
		assertSize(180, 240, shown(crop));
	}

	@Test
	public void dragThenCropWritesTheWindowAndOpensEffects() throws Exception {
		ImageCropActivity crop = open(400, 300);
		CropImageView view = (CropImageView) crop.findViewById(R.id.CropImageView);
		// A drag from the right edge of the 240x180 image to x = 180.
		touch(view, MotionEvent.ACTION_DOWN, 240, 90);
		// The window starts at 0..240 by 0..180, and the down at x = 240 lies on the right edge.
		// At x = 180, the distances are 180 to the left edge, 60 to the right, and 90 to the top
		// and to the bottom, so the right edge moves to 180.
		touch(view, MotionEvent.ACTION_MOVE, 180, 90);
		touch(view, MotionEvent.ACTION_UP, 180, 90);
		crop.findViewById(R.id.cropbtn).performClick();
		Intent next = shadowOf(crop).getNextStartedActivity();
		assertEquals(MasterActivity.class.getName(), next.getComponent().getClassName());
		File temp = new File(Environment.getExternalStorageDirectory(),
				crop.getString(R.string.app_name) + "/DCIM/photo_effects_temp_photo.jpg");
		assertEquals(temp.getAbsolutePath(), next.getStringExtra("ImageUri"));
		// The window is now 180 by 180, so the crop writes a 180x180 image.
		assertSize(180, 180, BitmapFactory.decodeFile(temp.getPath()));
		assertTrue(crop.isFinishing());
	}

	@Test
	public void cancelClosesTheScreenAndOpensNothing() throws Exception {
		ImageCropActivity crop = open(400, 300);
		crop.findViewById(R.id.cancelbtn).performClick();
		assertTrue(crop.isFinishing());
		assertNull(shadowOf(crop).getNextStartedActivity());
	}

	@Test
	public void aPathThatNamesNoImageClosesTheScreen() {
		// As on a device, a file that is missing or no image decodes to null.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		Intent intent = new Intent().putExtra("imageUri", "/no/such/photo.jpg");
		// The screen finishes itself when the image cannot be decoded.
		assertTrue(Robolectric.buildActivity(ImageCropActivity.class, intent).setup().get().isFinishing());
	}

	private static ImageCropActivity open(int width, int height) throws Exception {
		Intent intent = new Intent().putExtra("imageUri", Photos.jpeg(width, height).getPath());
		return Robolectric.buildActivity(ImageCropActivity.class, intent).setup().get();
	}

	private static Bitmap shown(ImageCropActivity crop) {
		return ((BitmapDrawable) ((CropImageView) crop.findViewById(R.id.CropImageView)).getDrawable()).getBitmap();
	}

	/** Touches the view where the image's pixel (x, y) is shown. */
	private static void touch(CropImageView view, int action, float x, float y) {
		float[] point = { x, y };
		// The image matrix maps the bitmap's pixels to view coordinates, which is where the stub's
		// onTouchEvent inverts them back.
		view.getImageMatrix().mapPoints(point);
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, point[0], point[1], 0));
	}

	private static void assertSize(int width, int height, Bitmap bitmap) {
		// Comparing "WxH" strings makes a failure show both sides in full.
		assertEquals(width + "x" + height, bitmap.getWidth() + "x" + bitmap.getHeight());
	}
}
