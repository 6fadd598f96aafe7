// Stand-in for the crop view of com.edmodo.cropper, with just the members the crop screen calls:
// an ImageView that shows a bitmap with a crop window over it; a drag moves the window's nearest
// edge to the finger.
package com.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {
	private Bitmap bitmap;
	/** The crop window, in the bitmap's pixels. */
	private final Rect window = new Rect();
	private final Paint paint = new Paint();

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3);
		paint.setColor(Color.WHITE);
	}

	/** Shows the bitmap, with the crop window over the whole of it. */
	public void a(Bitmap bitmap) {
		this.bitmap = bitmap;
		window.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
		setImageBitmap(bitmap);
	}

	/** Returns a new bitmap of the part of the image inside the crop window. */
	public Bitmap a() {
		return Bitmap.createBitmap(bitmap, window.left, window.top, window.width(), window.height());
	}

	/** Turns the image clockwise by degrees and resets the window to the whole image. */
	public void a(int degrees) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		a(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
	}

	/** A display option of the real view, set once before the image; this stand-in has none. */
	public void b() {
	}

	/** A display option of the real view, set once before the image; this stand-in has none. */
	public void c() {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (bitmap == null) {
			return false;
		}
		Matrix toBitmap = new Matrix();
		getImageMatrix().invert(toBitmap);
		float[] point = { event.getX() - getPaddingLeft(), event.getY() - getPaddingTop() };
		toBitmap.mapPoints(point);
		int x = Math.max(0, Math.min(bitmap.getWidth(), Math.round(point[0])));
		int y = Math.max(0, Math.min(bitmap.getHeight(), Math.round(point[1])));
		int left = Math.abs(x - window.left), right = Math.abs(x - window.right);
		int top = Math.abs(y - window.top), bottom = Math.abs(y - window.bottom);
		int nearest = Math.min(Math.min(left, right), Math.min(top, bottom));
		if (nearest == left) {
			window.left = Math.min(x, window.right - 1);
		} else if (nearest == right) {
			window.right = Math.max(x, window.left + 1);
		} else if (nearest == top) {
			window.top = Math.min(y, window.bottom - 1);
		} else {
			window.bottom = Math.max(y, window.top + 1);
		}
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap != null) {
			RectF shown = new RectF(window);
			getImageMatrix().mapRect(shown);
			shown.offset(getPaddingLeft(), getPaddingTop());
			canvas.drawRect(shown, paint);
		}
	}
}
