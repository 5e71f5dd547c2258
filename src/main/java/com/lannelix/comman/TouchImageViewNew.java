/*
 * Drives the image through a single Matrix, shown via ScaleType.MATRIX. fitImage resets it to a
 * centred fit whenever the drawable or the view size changes. Pinches scale it around the focus
 * point; single-finger moves translate it. After each pinch or drag step fixTranslation corrects
 * the position. saveScale records zoom relative to the fitted scale, not the matrix's absolute
 * scale.
 */
package com.lannelix.comman;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that fits its image centred in the view, zooms it by pinch between 1x and 4x around
 * the pinch point, and lets the zoomed image be dragged. A new image resets the zoom.
 */
public class TouchImageViewNew extends ImageView {
	/**
	 * Relative to the fitted scale: 4 means four times the fit-to-view size.
	 */
	private static final float MAX_SCALE = 4f;
	private Matrix matrix;
	private ScaleGestureDetector scaleDetector;
	/**
	 * Zoom relative to the fit, kept between 1 and MAX_SCALE by onScale and reset to 1 by
	 * fitImage.
	 */
	private float saveScale = 1f;
	/**
	 * True while a drag may move the image; a finger-count change clears it so the next move only
	 * records a position.
	 */
	private boolean dragging;
	private float lastX;
	private float lastY;

	public TouchImageViewNew(Context context) {
		super(context);
		init(context);
	}

	public TouchImageViewNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TouchImageViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		matrix = new Matrix();
		scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
		// With MATRIX the view draws through setImageMatrix; the other scale types compute their
		// own transform.
		setScaleType(ScaleType.MATRIX);
		fitImage();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fitImage();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitImage();
	}

	private float viewWidth() {
		return getWidth() - getPaddingLeft() - getPaddingRight();
	}

	private float viewHeight() {
		return getHeight() - getPaddingTop() - getPaddingBottom();
	}

	/**
	 * Scales the image to fit the view, centred, at zoom 1x. The super constructor may set an image
	 * before this object's fields exist, and the view has no size before layout; both wait.
	 */
	private void fitImage() {
		Drawable drawable = getDrawable();
		if (matrix == null || drawable == null || drawable.getIntrinsicWidth() <= 0
				|| drawable.getIntrinsicHeight() <= 0 || viewWidth() <= 0 || viewHeight() <= 0) {
			return;
		}
		float dw = drawable.getIntrinsicWidth();
		float dh = drawable.getIntrinsicHeight();
		// Takes the smaller ratio so the whole image fits. Example: a 400x800 content area and a
		// 200x200 image give min(2, 4) = 2, so 400x400 shifted down by (800 - 400) / 2 = 200.
		float fit = Math.min(viewWidth() / dw, viewHeight() / dh);
		matrix.setScale(fit, fit);
		matrix.postTranslate((viewWidth() - dw * fit) / 2f, (viewHeight() - dh * fit) / 2f);
		saveScale = 1f;
		setImageMatrix(matrix);
	}

	/**
	 * Centres the image on an axis where it is smaller than the view, and otherwise keeps its
	 * edges from moving inside the view.
	 */
	private void fixTranslation() {
		Drawable drawable = getDrawable();
		// Mapping the drawable's bounds through the matrix gives where the image lies in the
		// content area now.
		RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		matrix.mapRect(rect);
		matrix.postTranslate(fixOffset(rect.left, rect.right, viewWidth()),
				fixOffset(rect.top, rect.bottom, viewHeight()));
	}

	private float fixOffset(float start, float end, float size) {
		// A smaller-than-view axis is centred. Example: size 400, image width 300, start -20 gives
		// (400 - 300) / 2 + 20 = 70, which moves start to 50.
		if (end - start <= size) {
			return (size - (end - start)) / 2f - start;
		} else if (start > 0) {
			return -start;
		} else if (end < size) {
			return size - end;
		}
		return 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getDrawable() == null) {
			return super.onTouchEvent(event);
		}
		// The scale detector sees every event first, so isInProgress reflects this event when the
		// move case checks it.
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				// Drags with one finger only; after a pinch the drag starts again from the next move.
				if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
					if (dragging) {
						// Moves by the finger's delta since the last event, e.g. (100,100) to
						// (110,95) shifts by (10,-5). At 1x the image fits on both axes, so
						// fixTranslation recentres it and dragging has no visible effect.
						matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
						fixTranslation();
						setImageMatrix(matrix);
					}
					dragging = true;
					lastX = event.getX();
					lastY = event.getY();
				}
				break;
			case MotionEvent.ACTION_DOWN:
				dragging = true;
				lastX = event.getX();
				lastY = event.getY();
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Any change in finger count ends the drag, so the first move afterwards only
				// records a position and does not jump.
				dragging = false;
				break;
		}
		// Returning true keeps the view receiving the rest of the gesture.
		return true;
	}

	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			// Clamps the accumulated zoom. Example: saveScale 3.5 and factor 1.5 give 5.25,
			// clamped to 4, so the applied factor is 4 / 3.5, about 1.14.
			float newScale = Math.max(1f, Math.min(MAX_SCALE, saveScale * detector.getScaleFactor()));
			float factor = newScale / saveScale;
			saveScale = newScale;
			// Subtracting padding turns the touch point into content coordinates, the frame the
			// matrix works in.
			matrix.postScale(factor, factor, detector.getFocusX() - getPaddingLeft(),
					detector.getFocusY() - getPaddingTop());
			// Zooming out can open gaps at the edges; fixTranslation closes them or recentres the
			// image.
			fixTranslation();
			setImageMatrix(matrix);
			return true;
		}
	}
}
