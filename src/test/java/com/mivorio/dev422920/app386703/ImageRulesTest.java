/*
 * Unit checks of the sizes and positions the photo screens depend on. Sampling is checked with and
 * without a texture limit, rotated bounds for quarter and half turns, the tracker's span and focus
 * from two-finger events, the matrix at zoom 1, and ImageProvider's delivery and caching. Each
 * test builds its own inputs, and only the sampling test changes shared static state, which it
 * puts back in a finally block.
 */
package com.mivorio.dev422920.app386703;

import static com.mivorio.dev422920.app386703.GalleryIndexTest.idleUntil;
import static com.mivorio.dev422920.app386703.PhotoDetailTest.twoFingers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the photo screens rest on: sampling, rotated bounds, the two-finger spans, the fit at
 * zoom 1, and which view a loaded image goes to.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageRulesTest {

	@Test
	public void theSampleSizeHalvesUntilBothSidesFitTheTextureLimit() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.outWidth = 3000;
		options.outHeight = 2000;
		// For example, 3000x2000 asked to fit 1024x1024 is expected to give a sample size of 4.
		assertEquals(4, ImageUtils.calculateSampleSize(options, 1024, 1024));
		ImageUtils.maxTextureWidth = 512;
		// A 512 texture limit forces one more halving. At 4 the width is still 750, while at 8 the
		// image is 375x250 and fits.
		ImageUtils.maxTextureHeight = 512;
		try {
			assertEquals(8, ImageUtils.calculateSampleSize(options, 1024, 1024));
		} finally {
			// The static limits are set back to 0 in finally, so the override can't carry into
			// other tests even when the assertion fails.
			ImageUtils.maxTextureWidth = 0;
			ImageUtils.maxTextureHeight = 0;
		}
		options.outWidth = 0;
		options.outHeight = 0;
		// Zero bounds, as from a failed bounds decode, are expected to give 1, meaning no
		// sampling.
		assertEquals(1, ImageUtils.calculateSampleSize(options, 1024, 1024));
	}

	@Test
	public void aQuarterTurnSwapsTheRotatedBounds() {
		Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		RotatedBitmap turned = new RotatedBitmap(bitmap, 450);
		// 450 is expected to reduce to a quarter turn of 90.
		assertEquals(90, turned.getRotation());
		// A quarter turn swaps the bounds, so 400x300 reads as 300x400, while a half turn keeps
		// them.
		assertEquals(300, turned.rotatedWidth);
		assertEquals(400, turned.rotatedHeight);
		RotatedBitmap upsideDown = new RotatedBitmap(bitmap, 180);
		assertEquals(400, upsideDown.rotatedWidth);
		assertEquals(300, upsideDown.rotatedHeight);
	}

	@Test
	public void theTrackerMeasuresSpansAndFocusAndForgetsThemOnReset() {
		TwoFingerTracker tracker = new TwoFingerTracker(RuntimeEnvironment.getApplication(), new TwoFingerTracker.SimpleScaleListener());
		tracker.previousEvent = twoFingers(MotionEvent.ACTION_MOVE, 100, 200, 300, 200);
		tracker.processEvent(twoFingers(MotionEvent.ACTION_MOVE, 100, 200, 130, 240));
		// The fingers start 200 apart at (100,200) and (300,200), then move to (100,200) and
		// (130,240). The new span is sqrt(30² + 40²) = 50, and the focus is the midpoint
		// (115,220).
		assertEquals(50f, tracker.getCurrentSpan(), 0.001f);
		assertEquals(200f, tracker.getPreviousSpan(), 0.001f);
		assertEquals(115f, tracker.focusX, 0.001f);
		assertEquals(220f, tracker.focusY, 0.001f);
		tracker.reset();
		// reset must drop the saved event, since PhotoPagerImageView only tracks while
		// previousEvent is non-null.
		assertNull(tracker.previousEvent);
	}

	@Test
	public void atZoomOneThePhotoFitsTheViewCentred() {
		PhotoPagerImageView view = new PhotoPagerImageView(RuntimeEnvironment.getApplication(), null);
		// The view is laid out before the bitmap is set, so reset sees a real size and builds the
		// fit at once.
		view.layout(0, 0, 320, 400);
		view.setImageBitmapReset(Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888));
		float[] values = new float[9];
		view.getImageMatrix().getValues(values);
		// 640x480 in 320x400 scales by 0.5 to 320x240, which is centred with no horizontal offset
		// and 80 pixels above.
		assertEquals(0.5f, values[Matrix.MSCALE_X], 0.001f);
		assertEquals(0f, values[Matrix.MTRANS_X], 0.001f);
		assertEquals(80f, values[Matrix.MTRANS_Y], 0.001f);
	}

	@Test
	public void aLoadedImageGoesOnlyToAViewStillWaitingForItAndIsKept() throws Exception {
		final ImageView waiting = new ImageView(RuntimeEnvironment.getApplication());
		// This tag differs from the path only in letter case, yet this view is still expected to
		// receive the image.
		waiting.setTag("Gallery44881/gallery_386703_422920_44881/THUMB_PHOTO1.JPG");
		ImageView recycled = new ImageView(RuntimeEnvironment.getApplication());
		recycled.setTag("Gallery44881/gallery_386703_422920_44881/thumb_photo2.jpg");
		String path = "Gallery44881/gallery_386703_422920_44881/thumb_photo1.jpg";
		ImageProvider provider = ImageProvider.from(RuntimeEnvironment.getApplication());

		// Both calls return null because nothing is cached until the first decode is posted back.
		// Each call queues its own decode, with a callback for a different view.
		assertNull(provider.load(path, new ImageTagCallback(waiting, path)));
		assertNull(provider.load(path, new ImageTagCallback(recycled, path)));
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return waiting.getDrawable() != null;
			}
		});
		// Delivery is expected to clear the waiting view's tag. The view tagged with another path
		// must stay empty.
		assertNull(waiting.getTag());
		assertNull(recycled.getDrawable());
		// A non-null result shows the decoded image is now served straight from the cache.
		assertNotNull(provider.load(path, null));
	}
}
