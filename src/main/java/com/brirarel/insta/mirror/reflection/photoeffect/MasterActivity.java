package com.brirarel.insta.mirror.reflection.photoeffect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Gallery;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Effects screen. It shows the image from the "ImageUri" extra, mirrors it (the mirrors' thumbnails
 * are EffectIds.mirrorThumbnails) and draws a frame over it (EffectIds.frames). Save writes the
 * result as JPEG to a new file and opens ShareActivity with its file: Uri under "mImageUri".
 */
public class MasterActivity extends Activity implements OnClickListener, OnItemClickListener {
	private ImageView imageView;
	private Bitmap originalBitmap, mirroredBitmap, shownBitmap;
	// The chosen frame's drawable id, 0 while none is chosen.
	private int frameId;
	BannerAdHelper bannerHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.master_activity);
		imageView = (ImageView) findViewById(R.id.imgMaster);
		originalBitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("ImageUri"));
		mirroredBitmap = originalBitmap;
		showImage();
		Gallery mirrorGallery = (Gallery) findViewById(R.id.mirrorGallery);
		mirrorGallery.setAdapter(new EffectGalleryAdapter(this, 1));
		mirrorGallery.setOnItemClickListener(this);
		// Frame thumbnails come from EffectIds.frameThumbnails; the frame drawn is EffectIds.frames.
		Gallery frameGallery = (Gallery) findViewById(R.id.frameGallery);
		frameGallery.setAdapter(new EffectGalleryAdapter(this, 2));
		frameGallery.setOnItemClickListener(this);
		findViewById(R.id.savebtn).setOnClickListener(this);
		bannerHelper = new BannerAdHelper(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent.getId() == R.id.mirrorGallery) {
			mirroredBitmap = mirror(originalBitmap, position);
		} else {
			frameId = EffectIds.frames[position];
		}
		showImage();
	}

	/**
	 * Copies one half of the image mirrored onto the other: 0 left onto right, 1 right onto left,
	 * 2 top onto bottom, 3 bottom onto top.
	 */
	private static Bitmap mirror(Bitmap source, int mode) {
		int w = source.getWidth(), h = source.getHeight();
		int[] pixels = new int[w * h];
		source.getPixels(pixels, 0, w, 0, 0, w, h);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				if (mode == 0 && x >= w / 2 || mode == 1 && x < w / 2) {
					pixels[y * w + x] = pixels[y * w + w - 1 - x];
				} else if (mode == 2 && y >= h / 2 || mode == 3 && y < h / 2) {
					pixels[y * w + x] = pixels[(h - 1 - y) * w + x];
				}
			}
		}
		Bitmap mirrored = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		mirrored.setPixels(pixels, 0, w, 0, 0, w, h);
		return mirrored;
	}

	/** Shows the mirrored image with the chosen frame drawn over the whole of it. */
	private void showImage() {
		shownBitmap = mirroredBitmap.copy(Bitmap.Config.ARGB_8888, true);
		if (frameId != 0) {
			Bitmap frame = BitmapFactory.decodeResource(getResources(), frameId);
			new Canvas(shownBitmap).drawBitmap(frame, null,
					new Rect(0, 0, shownBitmap.getWidth(), shownBitmap.getHeight()), null);
		}
		imageView.setImageBitmap(shownBitmap);
	}

	@Override
	public void onClick(View view) {
		// Same folder rule as the other screens; a new file each time, never the temp file.
		String dirPath = Environment.getExternalStorageDirectory().toString();
		File dirFile = new File(dirPath + "/" + getString(R.string.app_name) + "/DCIM");
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			dirFile = getFilesDir();
		}
		dirFile.mkdirs();
		try {
			File savedFile = File.createTempFile("photo_effect_", ".jpg", dirFile);
			FileOutputStream fos = new FileOutputStream(savedFile);
			shownBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
			fos.close();
			Intent intent = new Intent(this, ShareActivity.class);
			intent.putExtra("mImageUri", Uri.fromFile(savedFile).toString());
			startActivity(intent);
		} catch (IOException e) {
			e.printStackTrace();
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
