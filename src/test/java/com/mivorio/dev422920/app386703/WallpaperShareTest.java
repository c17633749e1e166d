/*
 * Robolectric tests of the index grid's long-press menu, where item 0 sets the photo as wallpaper
 * and item 1 shares it. The `WallpaperService` shadow stands in for WallpaperManager.setStream and
 * keeps the decoded image in a static field for the tests to read. Expected bytes always come from
 * the app's own asset, read through `asset`. This lets the copied file, the media-store entry and
 * the provider's stream each be compared byte for byte.
 */
package com.mivorio.dev422920.app386703;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The index's long-press menu: set as wallpaper and share.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperShareTest.WallpaperService.class)
public class WallpaperShareTest {
	/**
	 * Stand-in for the device's wallpaper service: Robolectric 4.18.1's own shadow of
	 * WallpaperManager needs a class of SDK 36 and can't load on SDK 35. It keeps the image set.
	 */
	@Implements(WallpaperManager.class)
	public static class WallpaperService {
		/**
		 * Static, so it holds the last image set by any test and is not cleared between tests;
		 * only setStream writes it.
		 */
		static Bitmap wallpaper;

		@Implementation
		protected int setStream(InputStream data, Rect visibleCropHint, boolean allowBackup, int which) {
			// Decodes the whole stream, so the test can check the decoded width.
			wallpaper = BitmapFactory.decodeStream(data);
			// A fixed value, returned in place of a wallpaper id.
			return 1;
		}
	}
	/**
	 * The asset behind the first cell. It gives the expected bytes and also forms the provider
	 * URI's path.
	 */
	private static final String PHOTO = "Gallery44881/gallery_386703_422920_44881/photo1.jpg";

	/** Long-presses the first cell and picks the menu's item at that place. */
	private static Gallery44881 longPressFirstCellAndPick(Gallery44881 activity, int item) {
		GridView grid = (GridView) activity.findViewById(R.id.gridview);
		// A true return means a menu was opened. Robolectric presents it as an alert dialog, which
		// is why the item is clicked through the latest dialog.
		assertTrue(grid.showContextMenuForChild(grid.getChildAt(0)));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		return activity;
	}

	private static byte[] bytes(InputStream in) throws IOException {
		// The finally block closes the stream even when reading throws.
		try {
			return in.readAllBytes();
		} finally {
			in.close();
		}
	}

	private static byte[] asset(String path) throws IOException {
		return bytes(RuntimeEnvironment.getApplication().getAssets().open(path));
	}

	@Test
	public void setAsWallpaperCopiesThePhotoAndOffersItToTheSetAsChooser() throws IOException {
		Gallery44881 activity = longPressFirstCellAndPick(Robolectric.buildActivity(Gallery44881.class).setup().get(), 0);
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Los mejores MEMES");
		assertArrayEquals(asset(PHOTO), bytes(new FileInputStream(new File(folder, "wallpaper.jpg"))));

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
		assertTrue(setAs.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
		assertArrayEquals(asset(PHOTO), bytes(activity.getContentResolver().openInputStream(setAs.getData())));

		// A second pick must not overwrite the first copy, so the new file gets a numbered name.
		longPressFirstCellAndPick(activity, 0);
		assertTrue(new File(folder, "wallpaper1.jpg").exists());
	}

	@Test
	public void withNoChooserTargetTheWallpaperIsSetDirectlyAndTheChangeToasts() {
		// With activity checking on, starting an intent that nothing resolves throws. This is how
		// the test reaches the path where the app sets the wallpaper itself through the shadow.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Gallery44881 activity = longPressFirstCellAndPick(Robolectric.buildActivity(Gallery44881.class).setup().get(), 0);
		assertEquals(640, WallpaperService.wallpaper.getWidth());

		// The shadow sends no change broadcast, so the test sends one; idle() then delivers it to
		// the receiver that shows the toast.
		activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareSendsTheProvidersUriWhichServesThePhotosBytes() throws IOException {
		Gallery44881 activity = longPressFirstCellAndPick(Robolectric.buildActivity(Gallery44881.class).setup().get(), 1);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The URI is the provider authority followed by the asset path.
		assertEquals("content://com.mivorio.dev422920.app386703.provider.FileAssetProvider/" + PHOTO, uri.toString());
		assertArrayEquals(asset(PHOTO), bytes(activity.getContentResolver().openInputStream(uri)));
		assertEquals("image/jpeg", activity.getContentResolver().getType(uri));

		try {
			// A name with no matching asset must make opening fail with FileNotFoundException.
			activity.getContentResolver().openInputStream(Uri.parse("content://com.mivorio.dev422920.app386703.provider.FileAssetProvider/none.jpg"));
			fail();
		} catch (FileNotFoundException expected) {
		}
	}
}
