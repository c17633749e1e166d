/*
 * Fixed answers for the wallpaper path: no chooser and no alternative set-as screen. The class
 * also has a helper that opens the system picker for ACTION_SET_WALLPAPER.
 */
package com.mivorio.dev422920.app386703;

import android.app.Activity;
import android.content.Intent;

public final class Compat {
	/**
	 * Below API 9 the wallpaper is set straight from the asset, without the chooser.
	 */
	public static boolean useChooserForWallpaper() {
			return false;
	}

	/**
	 * No alternative set-as screen is used, so with no chooser target the wallpaper is set
	 * directly.
	 */
	public static boolean hasAlternateSetAs() {
			return false;
	}

	/**
	 * Opens the system's wallpaper picker.
	 */
	public static void startAlternateSetAs(Activity activity) {
		// Wrapping the intent in a chooser shows the picker with the app's own title, even when
		// only one app handles the action.
		activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
				activity.getString(R.string.set_as_chooser_title)));
	}
}
