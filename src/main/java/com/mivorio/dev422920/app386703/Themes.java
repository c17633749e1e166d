/*
 * Styles ActionBarSherlock bars with colour resources found by name, and inflates and handles the
 * options menu. ThemeResolver turns a name into a colour resource id, with 0 meaning none. The
 * apply methods treat 0 as "leave the bar's default background alone".
 */
package com.mivorio.dev422920.app386703;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

/**
 * The action bar's look and the options menu, from the app's own resources.
 */
public final class Themes {

	/**
	 * Finds a theme's action bar colour by name (color actionbar_&lt;name&gt;); 0 when the app has
	 * none.
	 */
	public static final class ThemeResolver {
		public int resolve(Context context, String name) {
			// getIdentifier returns 0 when no such colour resource exists, and callers test for
			// that 0.
			return context.getResources().getIdentifier("actionbar_" + name, "color", context.getPackageName());
		}
	}

	/**
	 * The app theme's tint, the colour actionbar_tint.
	 */
	public static int themeIdFor(Context context) {
		// The result is a colour resource id, or 0, that applyActionBarTint expects. It is not a
		// theme resource.
		return new ThemeResolver().resolve(context, "tint");
	}

	/**
	 * A wide bar leaves out the home icon. The bar takes the colour the resolver found, if any.
	 */
	public static void applyActionBar(ActionBar ab, boolean wide, int colorId) {
		ab.setDisplayShowHomeEnabled(!wide);
		// A zero id keeps the bar's default background and changes only whether the home icon
		// shows.
		if (colorId != 0) ab.setBackgroundDrawable(colour(ab, colorId));
	}

	/**
	 * The stacked and split bars take the theme's tint.
	 */
	public static void applyActionBarTint(ActionBar ab, int themeId) {
		if (themeId != 0) {
			// Each bar gets its own new ColorDrawable, so no drawable is shared between the
			// stacked and split backgrounds.
			ab.setStackedBackgroundDrawable(colour(ab, themeId));
			ab.setSplitBackgroundDrawable(colour(ab, themeId));
		}
	}

	/**
	 * Called as the screen comes back: the title is the app's name again.
	 */
	public static void updateActionBar(ActionBar ab, int themeId) {
		// A null bar is ignored, so screens without an action bar can call this safely.
		if (ab != null) ab.setTitle(R.string.app_name);
	}

	private static ColorDrawable colour(ActionBar ab, int colorId) {
		// The colour is read through the bar's themed context resources.
		return new ColorDrawable(ab.getThemedContext().getResources().getColor(colorId));
	}

	public static void inflateOptionsMenu(MenuInflater inflater, Menu menu) {
		inflater.inflate(R.menu.options, menu);
	}

	/**
	 * The About item shows dialog 0; every other item is left to the activity.
	 */
	public static boolean handleOptionsItem(Activity activity, MenuItem item) {
		if (item.getItemId() == R.id.menu_about) {
			// The activity must build the About dialog for id 0 in its own dialog callback.
			// Returning true stops other handlers from seeing the item.
			activity.showDialog(0);
			return true;
		}
		// Returning false lets the caller fall back to its own or its superclass handling.
		return false;
	}
}
