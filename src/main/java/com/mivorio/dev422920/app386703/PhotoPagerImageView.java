/*
 * Shows one bitmap through two matrices. baseMatrix fits the image to the view at zoom 1, and
 * zoomMatrix holds the user's zoom and pan in view coordinates on top of it. onTouchEvent sends
 * two-finger moves through TwoFingerTracker into onScale, and sends one-finger moves into pan once
 * the image is zoomed. Both paths clamp with keepInside and then call update. update rebuilds the
 * display matrix and tells the controller when zoom crosses 1, which locks or frees the pager. A
 * pan that goes past a side edge asks the pager for the next or previous page.
 */
package com.mivorio.dev422920.app386703;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A photo page's image: at zoom 1 it fits the view, centred; two fingers zoom it up to MAX_ZOOM
 * and one finger pans it while zoomed. While zoomed, the pager is drag-locked through the
 * controller; a pan that runs into the left or right edge hands the drag on to the pager.
 */
public class PhotoPagerImageView extends ImageView implements TwoFingerTracker.ScaleListener {
	static final float MAX_ZOOM = 4f;

	/**
	 * Rebuilt only by reset, on a new bitmap or a layout change. It depends on the view's size and
	 * the bitmap's rotated bounds.
	 */
	private final Matrix baseMatrix = new Matrix();
	/**
	 * Holds only uniform scales and translations, which is why getZoom can read its X scale as the
	 * zoom.
	 */
	private final Matrix zoomMatrix = new Matrix();
	/**
	 * A scratch matrix that shownRect and update overwrite with base followed by zoom, so its
	 * contents mean nothing between calls.
	 */
	private final Matrix displayMatrix = new Matrix();
	private final float[] values = new float[9];
	private final TwoFingerTracker tracker;
	private RotatedBitmap rotated = null;
	private PhotoPagerController controller = null;
	/**
	 * The zoom state last reported to the controller. update compares against it, so the
	 * controller hears only about changes.
	 */
	private boolean zoomed = false;
	private float lastX;
	private float lastY;

	public PhotoPagerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		tracker = new TwoFingerTracker(context, this);
	}

	public final void setController(PhotoPagerController controller) {
		this.controller = controller;
		// The controller gets a reference back to this view, so the two point at each other from
		// here on.
		controller.setImage(this);
	}

	public final void setImageBitmapReset(Bitmap bitmap) {
		// Bitmaps set here always get rotation 0. A null bitmap leaves rotated null, and touches
		// then fall through to ImageView.
		rotated = bitmap != null ? new RotatedBitmap(bitmap, 0) : null;
		setImageBitmap(bitmap);
		reset();
	}

	/**
	 * Back to zoom 1: the image fits the view, centred.
	 */
	public final void reset() {
		baseMatrix.reset();
		zoomMatrix.reset();
		// Before the first layout the view has no size, so the matrices stay at identity. onLayout
		// runs reset again once the size is known.
		if (rotated != null && getWidth() > 0 && getHeight() > 0) {
			// For example, a 640x480 bitmap in a 320x400 view gives min(0.5, 0.833) = 0.5, so the
			// image is shown at 320x240.
			final float scale = Math.min((float) getWidth() / rotated.rotatedWidth,
					(float) getHeight() / rotated.rotatedHeight);
			// The steps run in this order: centre the bitmap on the origin, rotate it about its
			// centre, scale it, then move it to the view's centre. In the 640x480 example the
			// translation is (-320,-240), then (-160,-120) after scaling, then (0,80) after adding
			// (160,200). The image ends up flush left and right, with 80 pixels above and below.
			baseMatrix.postTranslate(-rotated.width / 2f, -rotated.height / 2f);
			baseMatrix.postRotate(rotated.getRotation());
			baseMatrix.postScale(scale, scale);
			baseMatrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
		}
		update();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed) reset();
	}

	final float getZoom() {
		zoomMatrix.getValues(values);
		// Reads the X scale from zoomMatrix alone, so this is the zoom relative to the fit and 1
		// means unzoomed.
		return values[Matrix.MSCALE_X];
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Without an image the view behaves as a plain ImageView. With one, every event is taken.
		if (rotated == null) return super.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// Tracking starts only when the second finger lands. A third finger does not restart
			// it.
			if (event.getPointerCount() == 2) {
				tracker.reset();
				// A copy is kept because the system may reuse the event object after this call
				// returns.
				tracker.previousEvent = MotionEvent.obtain(event);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Two or more fingers zoom. One finger pans only while zoomed, so at zoom 1 a
			// single-finger drag does not move the image.
			if (tracker.previousEvent != null && event.getPointerCount() >= 2) {
				tracker.processEvent(event);
				onScale(tracker);
				// The old copy is recycled before it is replaced, so each move keeps exactly one
				// saved event.
				tracker.previousEvent.recycle();
				tracker.previousEvent = MotionEvent.obtain(event);
			} else if (zoomed) {
				pan(event.getX() - lastX, event.getY() - lastY);
			}
			// The last point is updated after every move, zoom or pan, so the next pan delta
			// starts from here.
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The finger that stays down carries on the pan from where it is.
			final int stays = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(stays);
			lastY = event.getY(stays);
			tracker.reset();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			tracker.reset();
			break;
		}
		return true;
	}

	@Override
	public boolean onScale(TwoFingerTracker detector) {
		final float previousSpan = detector.getPreviousSpan();
		// A zero previous span would divide by zero, so the event is skipped.
		if (previousSpan <= 0) return false;
		final float zoom = getZoom();
		// For example, at zoom 2 with the span growing from 100 to 300, 2 × 300 / 100 = 6 is
		// clamped to MAX_ZOOM, which is 4. Pinching in below 1 is clamped to 1.
		final float target = Math.max(1f, Math.min(MAX_ZOOM, zoom * detector.getCurrentSpan() / previousSpan));
		if (target == 1f) {
			// At zoom 1 the matrix is reset completely, so any leftover pan goes too and the image
			// snaps back to the fit.
			zoomMatrix.reset();
		} else {
			// Scaling by the ratio around the fingers' midpoint keeps the point under the fingers
			// still. In the example above, 4 / 2 doubles the current zoom.
			zoomMatrix.postScale(target / zoom, target / zoom, detector.focusX, detector.focusY);
			keepInside();
		}
		update();
		return true;
	}

	private void pan(float dx, float dy) {
		// The rect is taken before the move, so the edge test below uses where the edge was plus
		// the finger's delta, not the clamped result.
		final RectF shown = shownRect();
		zoomMatrix.postTranslate(dx, dy);
		keepInside();
		update();
		final PhotoViewPager pager = controller != null ? controller.pager : null;
		// Only hands the drag to the pager while the pager is not fake-dragging already.
		if (pager != null && !pager.isFakeDragging()) {
			// For example, with the left edge at -10 and a rightward drag of 30, -10 + 30 = 20 >
			// 0. The image would leave a gap on the left, so the pager goes back a page. The right
			// edge works the same way against the view's width.
			if (dx > 0 && shown.left + dx > 0) {
				pager.goToPrevious();
			} else if (dx < 0 && shown.right + dx < getWidth()) {
				pager.goToNext();
			}
		}
	}

	/**
	 * An image smaller than the view on an axis is centred on it; a larger one keeps the view
	 * covered.
	 */
	private void keepInside() {
		final RectF shown = shownRect();
		zoomMatrix.postTranslate(inside(shown.left, shown.right, getWidth()), inside(shown.top, shown.bottom, getHeight()));
	}

	private static float inside(float start, float end, int size) {
		// When the image is no larger than the view on an axis, it is centred. For example, with
		// size 320 and the image running from 20 to 220, the shift is (320 - 200) / 2 - 20 = 40,
		// giving 60 on each side.
		if (end - start <= size) return (size - (end - start)) / 2f - start;
		// When the image is larger than the view, a gap at the start or the end is closed by
		// moving that edge back to the view's border. If the view is already covered, nothing
		// moves.
		if (start > 0) return -start;
		if (end < size) return size - end;
		return 0;
	}

	private RectF shownRect() {
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(zoomMatrix);
		// Maps the unrotated bitmap bounds, so the rect includes the rotation and comes out in
		// view coordinates.
		final RectF rect = new RectF(0, 0, rotated.width, rotated.height);
		displayMatrix.mapRect(rect);
		return rect;
	}

	private void update() {
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(zoomMatrix);
		setImageMatrix(displayMatrix);
		// The controller is told only when the zoom crosses 1, starting image dragging on the way
		// up and stopping it on the way back.
		final boolean nowZoomed = getZoom() > 1f;
		if (nowZoomed != zoomed) {
			zoomed = nowZoomed;
			if (controller != null) {
				if (zoomed) controller.startImageDragging();
				else controller.stopImageDragging();
			}
		}
	}
}
