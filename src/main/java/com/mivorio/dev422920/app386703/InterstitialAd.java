/*
 * The base class for full-screen ads. AdManager checks isEnabled before calling loadAd, calls
 * onActivityPaused as the activity pauses, and calls release on destroy.
 */
package com.mivorio.dev422920.app386703;

import android.app.Activity;

/**
 * A full-screen ad that AdManager drives through the activity's lifecycle.
 */
public abstract class InterstitialAd {

	protected abstract boolean isEnabled();

	protected abstract boolean loadAd(Activity activity);

	protected abstract void release();

	/**
	 * Does nothing by default, so a subclass only overrides it when pausing matters to it.
	 */
	protected void onActivityPaused(Activity activity) {
	}
}
