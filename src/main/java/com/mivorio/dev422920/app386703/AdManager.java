/*
 * Picks one banner for a screen and keeps the full-screen ads for the time between start and
 * destroy. attachBanner tries a fixed list of AdSlot objects in order, and the first one that
 * attaches ends the search. The interstitials live in one static array that start fills and
 * destroy clears. onActivityPaused, showExitAd and destroy all read that array and do nothing
 * while it is null, so they only act after start.
 */
package com.mivorio.dev422920.app386703;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Attaches the first banner slot that takes and drives the interstitials through the activity's
 * lifecycle.
 */
public final class AdManager {

	/**
	 * Handed to the slots as they attach; no slot reports anything back yet.
	 */
	public interface Listener {
	}

	static final String STARTAPP_DEVELOPER_ID = "";
	static final String STARTAPP_APP_ID = "";

	/**
	 * Stays null until start runs and goes back to null in destroy. The null check in each
	 * lifecycle method turns calls made before start or after destroy into no-ops.
	 */
	private static InterstitialAd[] interstitials = null;

	static void attachBanner(Activity activity, LinearLayout contentLayout) {
		// The order matters: a slot's attachTo returns true only when it added its view, so a slot
		// later in the list is used only if every slot before it declined.
		final AdSlot[] slots = { new NullAdSlotA(), new NullAdSlotB(), new NullAdSlotC(), new NullAdSlotD(),
				new NullAdSlotE(), new NullAdSlotF(), new StartAppBannerSlot(STARTAPP_APP_ID, "banner") };
		for (AdSlot slot : slots) {
			if (slot.attachTo(activity, contentLayout, null)) return;
		}
	}

	static void start(Activity activity) {
		// The guard makes repeated start calls harmless: the SDK is initialised and the array is
		// built once for each start and destroy pair.
		if (interstitials == null) {
			StartAppInterstitial.initSdk(activity, STARTAPP_DEVELOPER_ID, STARTAPP_APP_ID);
			interstitials = new InterstitialAd[] { new NullInterstitialA(), new NullInterstitialB(),
					new StartAppInterstitial(STARTAPP_APP_ID, "exit") };
		}
	}

	/**
	 * The banners here neither refresh nor play, so stopping, pausing and resuming them is nothing.
	 */
	static void stop() {
	}

	static void pauseAds() {
	}

	static void resume(Activity activity) {
	}

	static void onActivityPaused(Activity activity) {
		if (interstitials == null) return;
		for (InterstitialAd ad : interstitials) ad.onActivityPaused(activity);
	}

	/**
	 * Loads the first enabled interstitial, which shows itself once it arrives.
	 */
	static void showExitAd(Activity activity) {
		if (interstitials == null) return;
		for (InterstitialAd ad : interstitials) {
			// A disabled ad is never loaded, and a loadAd that returns false passes the turn to
			// the next ad, so at most one ad is loaded per call.
			if (ad.isEnabled() && ad.loadAd(activity)) return;
		}
	}

	static void destroy(Activity activity) {
		if (interstitials == null) return;
		for (InterstitialAd ad : interstitials) ad.release();
		// Clearing the field lets a later start initialise the SDK again and build new ads.
		interstitials = null;
	}
}
