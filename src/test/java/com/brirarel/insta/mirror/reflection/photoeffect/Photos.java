package com.brirarel.insta.mirror.reflection.photoeffect;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.RuntimeEnvironment;

/** Makes the photos the tests hand to the screens. */
final class Photos {
	/** Writes a width x height JPEG with a colour of its own in each quarter. */
	static File jpeg(int width, int height) throws IOException {
		int[] colours = { Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW };
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				bitmap.setPixel(x, y, colours[x * 2 / width + 2 * (y * 2 / height)]);
			}
		}
		File file = File.createTempFile("photo", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
		return file;
	}
}
