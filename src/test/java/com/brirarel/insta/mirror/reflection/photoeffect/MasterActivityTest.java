/*
 * Tests for the effects screen. Before each test, a four-colour JPEG is written, decoded into
 * photo as the reference, and its path is passed as "ImageUri". The tests click gallery items,
 * read the bitmap shown in imgMaster, and use save to click Save and read the file back from the
 * share intent.
 */
package com.brirarel.insta.mirror.reflection.photoeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.Gallery;
import android.widget.ImageView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** The effects screen: job 6, on a 40x30 photo with a colour of its own in each quarter. */
@RunWith(RobolectricTestRunner.class)
public class MasterActivityTest {
	private MasterActivity master;
	private Bitmap photo;

	@Before
	public void open() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String path = Photos.jpeg(40, 30).getPath();
		photo = BitmapFactory.decodeFile(path);
		master = Robolectric.buildActivity(MasterActivity.class, new Intent().putExtra("ImageUri", path))
				.setup().get();
	}

	@Test
	public void eachMirrorKeepsItsHalfAndMirrorsItOntoTheOther() {
		// The gallery must offer one item per mirror thumbnail.
		assertEquals(EffectIds.mirrorThumbnails.length, gallery(R.id.mirrorGallery).getAdapter().getCount());
		for (int mode = 0; mode < 4; mode++) {
			// The view argument can be null because onItemClick only reads the gallery's id and
			// the position.
			gallery(R.id.mirrorGallery).performItemClick(null, mode, mode);
			Bitmap shown = shown();
			for (int y = 0; y < 30; y++) {
				for (int x = 0; x < 40; x++) {
					// Modes 0 and 1 mirror across x, and modes 2 and 3 across y. For example, mode
					// 0 pairs x = 5 with 34, and mode 2 pairs y = 3 with 26; every pair must
					// match.
					int mirrorX = mode < 2 ? 39 - x : x, mirrorY = mode < 2 ? y : 29 - y;
					assertEquals(shown.getPixel(mirrorX, mirrorY), shown.getPixel(x, y));
					// Half of 40 is 20 and half of 30 is 15. Mode 0 keeps x < 20 because
					// MasterActivity overwrites x >= w / 2.
					boolean kept = mode == 0 ? x < 20 : mode == 1 ? x >= 20 : mode == 2 ? y < 15 : y >= 15;
					if (kept) {
						// The mirror copies pixels unchanged, so the kept half matches the decoded
						// photo exactly.
						assertEquals(photo.getPixel(x, y), shown.getPixel(x, y));
					}
				}
			}
		}
	}

	@Test
	public void aFrameIsDrawnOverTheImageStaysOverANewMirrorAndIsReplacedByAnother() {
		ImageView thumbnail = (ImageView) gallery(R.id.frameGallery).getAdapter().getView(2, null, null);
		assertEquals(EffectIds.frameThumbnails[2], shadowOf(thumbnail.getDrawable()).getCreatedFromResId());
		gallery(R.id.frameGallery).performItemClick(null, 2, 2);
		// The test expects frame 2 to be the resource creative_2_203.
		assertTrue(drawnOnShown().contains("drawable/creative_2_203"));
		gallery(R.id.mirrorGallery).performItemClick(null, 0, 0);
		// A new mirror rebuilds the shown image, but frameId is kept, so the same frame is drawn
		// again.
		assertTrue(drawnOnShown().contains("drawable/creative_2_203"));
		gallery(R.id.frameGallery).performItemClick(null, 3, 3);
		// Each showImage draws on a fresh copy of the mirrored image, so the old frame is not left
		// underneath the new one.
		assertFalse(drawnOnShown().contains("drawable/creative_2_203"));
		assertTrue(drawnOnShown().contains("drawable/creative_2_204"));
	}

	@Test
	public void saveWritesANewJpegEachTimeAndOpensShare() {
		File first = save(), second = save();
		assertEquals(new File(Environment.getExternalStorageDirectory(),
				master.getString(R.string.app_name) + "/DCIM"), first.getParentFile());
		// Each save goes to a new file name.
		assertNotEquals(first, second);
		Bitmap saved = BitmapFactory.decodeFile(first.getPath());
		assertEquals(40, saved.getWidth());
		// Saving keeps the photo's 40x30 size.
		assertEquals(30, saved.getHeight());
	}

	private File save() {
		master.findViewById(R.id.savebtn).performClick();
		Intent share = shadowOf(master).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		Uri saved = Uri.parse(share.getStringExtra("mImageUri"));
		// The share screen receives a file: Uri string, so its path names the saved file.
		assertEquals("file", saved.getScheme());
		return new File(saved.getPath());
	}

	private Gallery gallery(int id) {
		return (Gallery) master.findViewById(id);
	}

	private Bitmap shown() {
		return ((BitmapDrawable) ((ImageView) master.findViewById(R.id.imgMaster)).getDrawable()).getBitmap();
	}

	/** What Robolectric's canvas records as drawn on the shown image. */
	private String drawnOnShown() {
		return shadowOf(shown()).getDescription();
	}
}
