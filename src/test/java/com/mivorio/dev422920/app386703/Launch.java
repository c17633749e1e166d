/*
 * Runs the launcher activity under Robolectric as a way to start the app, then prints its screen.
 * It prints the action bar title, the grid's columns and photo count, each cell's thumbnail size
 * or "(loading)", and the class of the banner, if any. It waits for the thumbnails with
 * GalleryIndexTest's helpers, so it sees the same decoded images the tests do.
 */
package com.mivorio.dev422920.app386703;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start here, where Robolectric is the host: runs the launcher activity and prints what
 * its screen shows. Not a test: run it with mvn -B test -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void start() throws Exception {
		Gallery44881 activity = Robolectric.buildActivity(Gallery44881.class).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.gridview);
		// The thumbnails are decoded off the UI thread and arrive through the main looper.
		GalleryIndexTest.idleUntil(GalleryIndexTest.thumbnailsLoaded(grid));
		System.out.println("Action bar: " + activity.getSupportActionBar().getTitle());
		System.out.println("Grid: " + grid.getNumColumns() + " columns, " + grid.getAdapter().getCount() + " photos");
		for (int i = 0; i < grid.getChildCount(); i++) {
			Drawable d = ((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable();
			System.out.println("  cell " + i + ": " + (d == null ? "(loading)" : "thumbnail " + d.getIntrinsicWidth() + "x" + d.getIntrinsicHeight()));
		}
		ViewGroup content = (ViewGroup) activity.findViewById(R.id.contentLayout);
		// A banner is the last view added to the content layout. When the last child is the grid
		// itself, no slot attached one.
		View banner = content.getChildAt(content.getChildCount() - 1);
		System.out.println("Banner: " + (banner == grid ? "none" : banner.getClass().getName()));
	}
}
