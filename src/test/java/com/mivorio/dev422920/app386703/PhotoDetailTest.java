/*
 * Robolectric tests of the photo detail screen, driven the way a user would reach it. The `open`
 * helper builds the detail activity with an "index_position" extra. The `shownPage` helper finds
 * the view of the pager's current fragment, and `loadedPhoto` idles the looper until that
 * fragment's image has a drawable. Synthetic one- and two-finger events are dispatched to the
 * pager rather than to the image, so they pass through the pager's own touch handling. The gesture
 * tests must wait for the photo to load before pinching, and must end the pinch with an ACTION_UP
 * before panning.
 */
package com.mivorio.dev422920.app386703;

import static com.mivorio.dev422920.app386703.GalleryIndexTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The photo detail screen: opening a photo, the caption panel, zoom and pan.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoDetailTest {

	/**
	 * setup() takes the activity through create, start and resume, so its views and the pager's
	 * first page exist when this returns.
	 */
	private static ActivityController<Gallery44881_Content> open(int position) {
		Intent intent = new Intent().putExtra("index_position", position);
		return Robolectric.buildActivity(Gallery44881_Content.class, intent).setup();
	}

	private static View shownPage(Gallery44881_Content activity) {
		final PhotoViewPager pager = (PhotoViewPager) activity.findViewById(R.id.pager);
		// Asks the adapter for the item at the current position and takes that fragment's view, so
		// the result always follows the page the pager is showing.
		return ((PhotoViewerFragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
	}

	static MotionEvent twoFingers(int action, float x0, float y0, float x1, float y1) {
		MotionEvent.PointerProperties[] properties = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		// Pointer ids must differ within one event; the first keeps the default id 0.
		properties[1].id = 1;
		MotionEvent.PointerCoords[] coords = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		coords[0].x = x0;
		coords[0].y = y0;
		coords[1].x = x1;
		coords[1].y = y1;
		long now = SystemClock.uptimeMillis();
		// The arguments after the coordinates are metaState 0, buttonState 0, x and y precision 1,
		// deviceId 0, edgeFlags 0, source 0 and flags 0, so the coordinates are used as given.
		return MotionEvent.obtain(now, now, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	private static MotionEvent touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		return MotionEvent.obtain(now, now, action, x, y, 0);
	}

	@Test
	public void aTapOnTheSecondCellOpensThatPhoto() throws Exception {
		Gallery44881 index = Robolectric.buildActivity(Gallery44881.class).setup().get();
		GridView grid = (GridView) index.findViewById(R.id.gridview);
		// Position 1 and id 1 select the second cell, which the later asserts expect to be the
		// green square.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		Intent started = shadowOf(index).getNextStartedActivity();
		assertEquals(Gallery44881_Content.class.getName(), started.getComponent().getClassName());
		// The default of -1 would show that the extra was missing.
		assertEquals(1, started.getIntExtra("index_position", -1));

		// The detail activity is built from the very intent the index started, so the extra
		// reaches it unchanged.
		Gallery44881_Content activity = Robolectric.buildActivity(Gallery44881_Content.class, started).setup().get();
		assertEquals(1, ((PhotoViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
		View page = shownPage(activity);
		assertEquals("Green square", ((TextView) page.findViewById(R.id.title)).getText().toString());
		assertEquals(640, loadedPhoto(page).getDrawable().getIntrinsicWidth());
	}

	@Test
	public void theCaptionToggleHidesAndShowsThePanelAndSurvivesRecreation() {
		ActivityController<Gallery44881_Content> controller = open(0);
		assertEquals(View.VISIBLE, shownPage(controller.get()).findViewById(R.id.textHolder).getVisibility());

		assertTrue(shadowOf(controller.get()).clickMenuItem(R.id.menu_caption));
		// Lets main-looper work posted with a delay run before the panel is checked for GONE.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, shownPage(controller.get()).findViewById(R.id.textHolder).getVisibility());

		// The hidden state must outlive recreation. The second toggle below is checked without
		// idling, so showing the panel takes effect at once.
		controller.recreate();
		assertEquals(View.GONE, shownPage(controller.get()).findViewById(R.id.textHolder).getVisibility());

		assertTrue(shadowOf(controller.get()).clickMenuItem(R.id.menu_caption));
		assertEquals(View.VISIBLE, shownPage(controller.get()).findViewById(R.id.textHolder).getVisibility());
	}

	/** The page's photo view, once its image has arrived. */
	private static PhotoPagerImageView loadedPhoto(View page) throws Exception {
		final PhotoPagerImageView image = (PhotoPagerImageView) page.findViewById(R.id.photo);
		// Image loading finishes on the main looper, so this idles until the drawable is set
		// rather than checking it straight away.
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return image.getDrawable() != null;
			}
		});
		return image;
	}

	/** Once the shown photo has loaded, two fingers 100 apart spread to 200 through the pager. */
	private static PhotoPagerImageView zoomShownPhotoToTwo(Gallery44881_Content activity) throws Exception {
		PhotoViewPager pager = (PhotoViewPager) activity.findViewById(R.id.pager);
		PhotoPagerImageView image = loadedPhoto(shownPage(activity));
		// The fingers start at y 150 and 250, 100 apart.
		pager.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_DOWN, 160, 150, 160, 250));
		// ACTION_POINTER_DOWN carries the index of the new pointer (1) in the action's
		// pointer-index bits.
		pager.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 160, 150, 160, 250));
		// The spread widens from 100 to 200, a ratio of 2, which is the zoom the test asserts.
		pager.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 160, 100, 160, 300));
		return image;
	}

	@Test
	public void aPinchZoomsThePhotoAndLocksThePagerUntilItIsZoomedBackOut() throws Exception {
		Gallery44881_Content activity = open(0).get();
		PhotoViewPager pager = (PhotoViewPager) activity.findViewById(R.id.pager);
		PhotoPagerImageView image = zoomShownPhotoToTwo(activity);
		assertEquals(2f, image.getZoom(), 0.01f);
		// The tag on the image is TRUE while the photo is zoomed, the state in which the pager
		// must not page.
		assertEquals(Boolean.TRUE, image.getTag(R.id.pager_tag));

		// The spread shrinks from 200 to 20, which would scale the zoom of 2 down to 0.2. The
		// asserts expect it held at 1 and the tag back to FALSE.
		pager.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 160, 190, 160, 210));
		assertEquals(1f, image.getZoom(), 0.01f);
		assertEquals(Boolean.FALSE, image.getTag(R.id.pager_tag));
	}

	@Test
	public void aPanIntoTheZoomedPhotosEdgeDragsThePagerOnToTheNextPhoto() throws Exception {
		Gallery44881_Content activity = open(0).get();
		PhotoViewPager pager = (PhotoViewPager) activity.findViewById(R.id.pager);
		zoomShownPhotoToTwo(activity);
		// Ends the pinch so that the next ACTION_DOWN starts a fresh one-finger gesture.
		pager.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 160, 100));

		pager.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 300, 200));
		pager.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 200, 200));
		// The first 100-pixel drag to the left is taken up by panning the zoomed photo, so the
		// pager is not dragged yet.
		assertFalse(pager.isFakeDragging());
		pager.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 200));
		// Once the photo is at its edge, the next 100 pixels start the pager's fake drag.
		assertTrue(pager.isFakeDragging());
		pager.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 20, 200));
		pager.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 20, 200));
		// Gives the pager time to settle onto the next page before it is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(1, pager.getCurrentItem());
		assertEquals("Green square", ((TextView) shownPage(activity).findViewById(R.id.title)).getText().toString());
	}
}
