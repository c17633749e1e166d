/*
 * Works out two-finger pinch measurements from pairs of motion events. processEvent compares an
 * event with previousEvent and stores the span between the two pointers on each axis, their
 * midpoint, the time between events and the summed pressures. It also clears the cached span
 * lengths. getCurrentSpan and getPreviousSpan compute those lengths only when first asked and
 * cache them until the next processEvent. reset recycles the held events and clears the progress
 * flags. A ScaleListener receives the tracker itself so it can read these values.
 */
package com.mivorio.dev422920.app386703;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public final class TwoFingerTracker {

	float edgeSlop;
	private float spanX;
	private float spanY;
	float focusX;
	float focusY;
	private float previousSpanX;
	private float previousSpanY;
	float spanMarginX;
	float spanMarginY;
	private float cachedSpan;
	private float cachedPreviousSpan;
	float lastSpanRatio;
	float pressureSum;
	float previousPressureSum;
	long timeDelta;
	MotionEvent previousEvent;
	private MotionEvent previousEventCopy;
	boolean hasSecondPointer;
	boolean inProgress;
	Context context;

	ScaleListener listener;

	/**
	 * Callback for scale events reported by the tracker.
	 */
	public interface ScaleListener {

		/**
		 * Responds to scaling events for a gesture in progress.
		 * 
		 * @param detector
		 *            The tracker reporting the event.
		 * @return Whether or not the event should be considered handled.
		 */
		public boolean onScale(TwoFingerTracker detector);

	}

	public TwoFingerTracker(Context context, ScaleListener listener) {

		final ViewConfiguration configuration = ViewConfiguration
				.get(context);
		this.context = context;
		this.listener = listener;
		this.edgeSlop = configuration.getScaledEdgeSlop();
	}

	/**
	 * Returns pointer 1's x shifted by pointer 0's local minus raw x; with pointer 0 at local 50
	 * and raw 150 and pointer 1 at 80, the result is 50 - 150 + 80 = -20.
	 */
	static float getFocusX(MotionEvent event) {
		return (event.getX() - event.getRawX() + event.getX(1));
	}

	static float getFocusY(MotionEvent event) {
		return (event.getY() - event.getRawY() + event.getY(1));
	}

	final void processEvent(MotionEvent event) {

		// The old copy is recycled before it is replaced, so each processEvent keeps only one copy
		// of the event.
		if (previousEventCopy != null) {
			previousEventCopy.recycle();
		}
		previousEventCopy = MotionEvent.obtain(event);

		// -1 marks both span lengths as not yet computed for this event.
		cachedSpan = -1;
		cachedPreviousSpan = -1;
		lastSpanRatio = -1;

		final MotionEvent prev = previousEvent;

		// previousEvent must be non-null and, like event, hold at least two pointers, since index
		// 1 is read from both.
		final float px0 = prev.getX(0);
		final float py0 = prev.getY(0);
		final float px1 = prev.getX(1);
		final float py1 = prev.getY(1);
		final float cx0 = event.getX(0);
		final float cy0 = event.getY(0);
		final float cx1 = event.getX(1);
		final float cy1 = event.getY(1);

		// Spans are pointer 1 minus pointer 0 and can be negative; for pointers at (100,200) and
		// (300,400), spanX=200, spanY=200, focus=(200,300).
		final float spanX = cx1 - cx0;
		final float spanY = cy1 - cy0;

		previousSpanX = px1 - px0;
		previousSpanY = py1 - py0;

		this.spanX = spanX;
		this.spanY = spanY;
		focusX = cx0 + spanX * 0.5f;
		focusY = cy0 + spanY * 0.5f;

		final long time = event.getEventTime();
		// Time between the two events, in the milliseconds that getEventTime uses.
		timeDelta = time - prev.getEventTime();
		pressureSum = event.getPressure(0) + event.getPressure(1);
		previousPressureSum = prev.getPressure(0) + prev.getPressure(1);

	}

	/**
	 * Call between gestures so the held events are returned and no stale previousEvent is reused.
	 */
	final void reset() {

		if (previousEvent != null) {
			previousEvent.recycle();
			previousEvent = null;
		}
		if (previousEventCopy != null) {
			previousEventCopy.recycle();
			previousEventCopy = null;
		}
		this.inProgress = false;
		hasSecondPointer = false;

	}

	/**
	 * Return the current distance between the two pointers forming the gesture
	 * in progress.
	 * 
	 * @return Distance between pointers in pixels.
	 */
	public final float getCurrentSpan() {
		// The -1 sentinel cannot clash with a real value, because a square root is never negative;
		// with spans 200 and 200 this gives about 282.8.
		if (cachedSpan == -1) {
			final float spanX = this.spanX;
			final float spanY = this.spanY;
			cachedSpan = (float) Math.sqrt(spanX * spanX + spanY * spanY);
		}
		return cachedSpan;
	}

	public final float getPreviousSpan() {
		if (cachedPreviousSpan == -1) {
			final float previousSpanX = this.previousSpanX;
			final float previousSpanY = this.previousSpanY;
			// Same caching as getCurrentSpan, but using the span of previousEvent.
			cachedPreviousSpan = (float) Math.sqrt(previousSpanX * previousSpanX
					+ previousSpanY * previousSpanY);
		}
		return cachedPreviousSpan;
	}

	/**
	 * A convenience listener whose {@link ScaleListener#onScale} always
	 * returns true.
	 */
	public static class SimpleScaleListener implements ScaleListener {

		@Override
		public boolean onScale(TwoFingerTracker detector) {
			return true;
		}

	}
}
