/*
 * Feeds a Gallery with thumbnail drawables from EffectIds, one fixed-size image per array entry,
 * with the array picked once from the constructor's type.
 */
package com.brirarel.insta.mirror.reflection.photoeffect;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

public final class EffectGalleryAdapter extends BaseAdapter {

	private int[] imageIds;
	private Context context;

	/**
	 * Type 1 selects the mirror thumbnails and type 2 the frame thumbnails; any other value leaves
	 * imageIds unset.
	 */
	public EffectGalleryAdapter(Context c, int type) {
		context = c;
		if (type == 1)
			this.imageIds = EffectIds.mirrorThumbnails;
		if (type == 2)
			this.imageIds = EffectIds.frameThumbnails;

	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = null;
		// A recycled view is reused as it is, so size and scale type are set only on a new
		// ImageView; the 70 by 70 size is in pixels.
		if (convertView == null) {
			imageView = new ImageView(context);
			imageView.setLayoutParams(new Gallery.LayoutParams(70, 70));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		} else {
			imageView = (ImageView) convertView;
		}
		imageView.setImageResource(imageIds[position]);
		return imageView;
	}

	@Override
	public final int getCount() {
		return imageIds.length;
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}
}
