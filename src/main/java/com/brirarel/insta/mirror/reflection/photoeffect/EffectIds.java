/*
 * Holds the drawable resource ids for effect previews: one mirror thumbnail list and two frame
 * lists of equal length.
 */
package com.brirarel.insta.mirror.reflection.photoeffect;

public final class EffectIds {
	/**
	 * EffectGalleryAdapter shows these in array order and uses the position as the index, so
	 * reordering or removing entries changes which image each gallery position shows.
	 */
	public static final int[] mirrorThumbnails = { R.drawable.creative_1_101,
			R.drawable.creative_1_102, R.drawable.creative_1_103,
			R.drawable.creative_1_104 };
	/**
	 * mirrorThumbnails has 4 entries; frames and frameThumbnails have 15 each.
	 */
	public static final int[] frames = { R.drawable.creative_2_201,
			R.drawable.creative_2_202, R.drawable.creative_2_203,
			R.drawable.creative_2_204, R.drawable.creative_2_205,
			R.drawable.creative_2_206, R.drawable.creative_2_207,
			R.drawable.creative_2_208, R.drawable.creative_2_209,
			R.drawable.creative_2_220, R.drawable.creative_2_221,
			R.drawable.creative_2_222, R.drawable.creative_2_223,
			R.drawable.creative_2_224, R.drawable.creative_2_225 };

	public static final int[] frameThumbnails = { R.drawable.creative_3_301,
			R.drawable.creative_3_302, R.drawable.creative_3_303,
			R.drawable.creative_3_304, R.drawable.creative_3_305,
			R.drawable.creative_3_306, R.drawable.creative_3_307,
			R.drawable.creative_3_308, R.drawable.creative_3_309,
			R.drawable.creative_3_320, R.drawable.creative_3_321,
			R.drawable.creative_3_322, R.drawable.creative_3_323,
			R.drawable.creative_3_324, R.drawable.creative_3_325 };

}
