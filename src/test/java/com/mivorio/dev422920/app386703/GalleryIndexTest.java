/*
 * Runs the launcher activity under Robolectric and checks what it shows and records. It checks the
 * grid and its thumbnails, the About dialog and the toast for a link that can't be opened, the
 * banner and the exit ad's failure, and the update report. What was recorded is read back from the
 * log lines Analytics writes under its tag. The helpers idleUntil and thumbnailsLoaded are also
 * used by ImageRulesTest and Launch, for images that are decoded off the UI thread.
 */
package com.mivorio.dev422920.app386703;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.startapp.android.publish.banner.Banner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The launcher screen: the photo index, its About dialog, its ads and what it reports.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryIndexTest {

	/** Runs the main looper until the condition holds, for work that comes back from other threads. */
	static void idleUntil(Callable<Boolean> condition) throws Exception {
		// Polls up to 500 times, 10 ms apart, or about five seconds. Each round idles the main
		// looper so that results ImageProvider has posted get delivered.
		for (int i = 0; i < 500 && !condition.call(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The condition is checked once more, so success on the final round still passes and only
		// a real timeout fails.
		assertTrue("timed out", condition.call());
	}

	/** Every cell of the grid shows its thumbnail. */
	static Callable<Boolean> thumbnailsLoaded(final GridView grid) {
		return new Callable<Boolean>() {
			public Boolean call() {
				// Only cells the grid has created are checked. Any cell with no drawable means
				// loading is not done.
				for (int i = 0; i < grid.getChildCount(); i++) {
					if (((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() == null) return false;
				}
				// An empty grid counts as not loaded, so the wait can't succeed before the grid
				// has made its cells.
				return grid.getChildCount() > 0;
			}
		};
	}

	static List<String> analytics() {
		List<String> messages = new ArrayList<String>();
		// Collects every message logged under the tag Analytics.record uses, in the order they
		// were logged.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) messages.add(item.msg);
		return messages;
	}

	@Test
	public void startShowsOneCellPerPhotoWithItsThumbnail() throws Exception {
		Gallery44881 activity = Robolectric.buildActivity(Gallery44881.class).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.gridview);
		// The adapter count and the child count must both be 3, so all photos fit on screen and
		// every one of them gets a cell.
		assertEquals(3, grid.getAdapter().getCount());
		assertEquals(3, grid.getChildCount());
		idleUntil(thumbnailsLoaded(grid));
		// thumb_photo1.jpg is 160x120.
		assertEquals(160, ((ImageView) grid.getChildAt(0).findViewById(R.id.thumbnail)).getDrawable().getIntrinsicWidth());
		assertEquals("Los mejores MEMES", activity.getSupportActionBar().getTitle());
		// The screen report goes through Analytics.trackScreen, which gives the "screen: " prefix.
		assertTrue(analytics().contains("screen: Photo Index"));
	}

	@Test
	public void aboutItemShowsTheManifestVersionAndTheLogoWithNothingToOpenItToasts() {
		Gallery44881 activity = Robolectric.buildActivity(Gallery44881.class).setup().get();
		assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_about));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		// The version and build lines must match the manifest values exactly as the dialog formats
		// them.
		assertEquals("Version 4.0.11", ((TextView) dialog.findViewById(R.id.app_version)).getText().toString());
		assertEquals("Build 4.0.11/313", ((TextView) dialog.findViewById(R.id.build_version)).getText().toString());
		assertTrue(analytics().contains("event: About Dialog / Shown"));

		// With activity checking on, the shadow application throws when no app can take the
		// intent, so clicking the logo exercises the path that shows the toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		dialog.findViewById(R.id.mivorio_logo).performClick();
		assertEquals("The web page could not be opened", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theStartAppBannerTakesAndTheExitAdsFailedLoadIsReported() {
		ActivityController<Gallery44881> controller = Robolectric.buildActivity(Gallery44881.class).setup();
		ViewGroup content = (ViewGroup) controller.get().findViewById(R.id.contentLayout);
		// The layout's own child comes first, so the banner AdManager.attachBanner added is the
		// second child.
		assertEquals(2, content.getChildCount());
		assertTrue(content.getChildAt(1) instanceof Banner);

		controller.get().onBackPressed();
		// Back is expected to lead to the exit ad. The failed load must then show up in the "log:
		// name / result" form that Analytics.logEvent writes.
		assertTrue(analytics().contains("log: StartApp Interstitial (User Pool) / Failed"));
	}

	@Test
	public void onlyAStartAfterAnUpdateReportsIt() {
		Robolectric.buildActivity(Gallery44881.class).setup();
		Context context = RuntimeEnvironment.getApplication();
		// The first start stores the installed versionCode of 313, and with no earlier value it
		// reports nothing.
		assertEquals(313, context.getSharedPreferences(Updates.PREFS, Context.MODE_PRIVATE).getInt(Updates.KEY_VERSION, -1));
		assertFalse(analytics().toString().contains("Updated"));

		// Storing an older code of 300 makes the next start see 300 -> 313, which Updates reports
		// through trackEvent's three-part format.
		context.getSharedPreferences(Updates.PREFS, Context.MODE_PRIVATE).edit().putInt(Updates.KEY_VERSION, 300).commit();
		Robolectric.buildActivity(Gallery44881.class).setup();
		assertTrue(analytics().contains("event: Updates / Updated / 300 -> 313"));
	}
}
