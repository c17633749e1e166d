/*
 * Extends ViewPager so it cooperates with the image view on the current page. While that image
 * view carries a Boolean true under pager_tag, the pager is drag-locked: it leaves touches to the
 * image and instead moves pages with a fake drag. goToPrevious or goToNext starts that drag, and
 * it follows the finger in the chosen direction. Moving the finger the other way ends the fake
 * drag and marks the image as dragging again. When the pager is unlocked, any leftover fake drag
 * is ended and events go to ViewPager as usual. The current image view is looked up through the
 * adapter and cached weakly, and only resetImageView clears that cache.
 */
package com.mivorio.dev422920.app386703;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class PhotoViewPager extends ViewPager {
	/**
	 * Created once per pager and attached to each image view when getCurrentImageView first caches
	 * it.
	 */
	private PhotoPagerController controller = null;

	/**
	 * Held weakly, so the pager does not keep a destroyed page's view alive.
	 */
	private WeakReference<PhotoPagerImageView> imageViewRef = null;

	public PhotoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		controller = new PhotoPagerController(this);
	}

	/**
	 * X of the last ACTION_DOWN and the pager's scrollX at that moment; each fake drag step is
	 * measured from this baseline.
	 */
	private float lastTouchX;
	private int lastScrollX;

	enum PageDirection {
		TO_PREVIOUS,
		TO_NEXT
	}

	/**
	 * Set only by goToPrevious and goToNext, just before the fake drag begins.
	 */
	private PageDirection direction;
	
	@Override
	public final void endFakeDrag() {
		super.endFakeDrag();
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event == null)
			return super.onInterceptTouchEvent(event);
		// While locked, every event returns false, so the child image view keeps receiving touches
		// and the pager moves only through the fake drag.
		if (isDragLocked()) {
			final int action = (event.getAction() & MotionEvent.ACTION_MASK);
			if (action == MotionEvent.ACTION_DOWN) {
				lastTouchX = event.getX();
				lastScrollX = getScrollX();
			} else if (action == MotionEvent.ACTION_MOVE) {
				final float currentX = event.getX();
				if (isFakeDragging()) {

					// The finger moved against the chosen direction (left of the DOWN point for
					// TO_PREVIOUS, right of it for TO_NEXT), so paging stops and control goes back
					// to dragging the image.
					if ((direction == PageDirection.TO_PREVIOUS && currentX < lastTouchX) ||
							(direction == PageDirection.TO_NEXT && currentX > lastTouchX)) {

						super.endFakeDrag();
						setImageDragging(getCurrentImageView(), true);

					} else {

						// Example: DOWN at x=300 with scrollX 1000, now x=250 and scrollX still
						// 1000: dx=-50, xOffset=1050, offset=-50, so fakeDragBy(-50) takes scrollX
						// to 1050.
						final float dx = currentX - lastTouchX;
						final float xOffset = lastScrollX - dx;
						final float scrollX = getScrollX();
						// Offset is scrollX - lastScrollX + dx, so the total scroll always equals
						// the finger's travel since DOWN instead of adding up per-event deltas.
						final float offset = scrollX - xOffset;
						if (isFakeDragging()) {
							fakeDragBy(offset);
						}
					}
				}
			} else if (action == MotionEvent.ACTION_UP) {
				if (isFakeDragging()) {
					super.endFakeDrag();
				}
			}
			return false;
		}
		// Clears a fake drag left over from a locked phase before normal ViewPager handling
		// resumes.
		if (isFakeDragging()) {
			super.endFakeDrag();
		}
		// An ArrayIndexOutOfBoundsException from ViewPager is swallowed and reported as not
		// intercepting.
		try {
			return super.onInterceptTouchEvent(event);
		} catch (ArrayIndexOutOfBoundsException aiobe) {
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When locked, touches are not consumed here at all.
		if (!isDragLocked()) {
			if (isFakeDragging()) {
				super.endFakeDrag();
			}
			return super.onTouchEvent(event);
		}
		return false;
	}

	public final void goToPrevious() {
		setDirection(PageDirection.TO_PREVIOUS);
	}

	public final void goToNext() {
		setDirection(PageDirection.TO_NEXT);
	}

	/**
	 * Only starts the fake drag; the actual page movement happens on later ACTION_MOVE events in
	 * onInterceptTouchEvent.
	 */
	private void setDirection(PageDirection direction) {
		this.direction = direction;
		beginFakeDrag();
	}

	/**
	 * The adapter must return a PhotoViewerFragment here. A null image view is not cached, so the
	 * lookup is retried on the next call. controller is attached once, when the view is first
	 * cached.
	 */
	public PhotoPagerImageView getCurrentImageView() {
		// getAdapter() must be non-null here, and the cast fails with ClassCastException for any
		// other item type.
		if (imageViewRef == null) {
			final PhotoViewerFragment fragment = 
					(PhotoViewerFragment) getAdapter().instantiateItem(this, getCurrentItem());
			final PhotoPagerImageView view = fragment.getImageView();
			if (view != null) {
				imageViewRef = new WeakReference<PhotoPagerImageView>(view);
				view.setController(controller);
			}
		}
		// The weak reference can be cleared while imageViewRef itself stays non-null; this then
		// returns null, and the lookup is not retried until resetImageView is called.
		return imageViewRef != null ? imageViewRef.get() : null;		
	}

	public final void resetImageView() {
		imageViewRef = null;
	}

	/**
	 * img must not be null. Clearing the flag also ends a fake drag in progress.
	 */
	public final void setImageDragging(ImageView img, boolean isDragging) {
		// Stores a Boolean under pager_tag; isDragLocked reads this same tag.
		img.setTag(R.id.pager_tag, isDragging);
		if (!isDragging && isFakeDragging()) {
			super.endFakeDrag();
		}
	}

	/**
	 * Locked only when the current image view exists and its tag is Boolean true; no view or any
	 * other tag value means unlocked.
	 */
	private boolean isDragLocked() {
		final PhotoPagerImageView img = getCurrentImageView();
		if (img != null) {
			final Object isDragging = img.getTag(R.id.pager_tag);
			if (isDragging instanceof Boolean) {
				return ((Boolean) isDragging);
			}
		}
		return false;
	}
}
