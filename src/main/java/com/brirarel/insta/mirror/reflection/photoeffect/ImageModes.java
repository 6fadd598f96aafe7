/*
 * Names the ways decodeCroppedBitmap can map an image onto the screen area.
 */
package com.brirarel.insta.mirror.reflection.photoeffect;

public final class ImageModes {
	public enum FitMode {
		CROP, FIT
	}
}
