/*
 * Loads a StartApp interstitial for an activity, shows it as soon as it arrives, and logs whether
 * it was received or failed. Only the first initSdk call reaches StartAppSDK.init, because of the
 * static flag. loadAd creates one StartAppAd lazily, reuses it and registers this object for its
 * events. Pausing the activity forwards onPause to the same ad.
 */
package com.mivorio.dev422920.app386703;

import android.app.Activity;
import android.content.Context;

import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public final class StartAppInterstitial extends InterstitialAd implements AdEventListener {

	private static boolean initialized = false;
	private String placementId = "";
	private String adTag = "";
	private StartAppAd startAppAd = null;

	public StartAppInterstitial(String placementId, String adTag) {
		super();
		this.placementId = placementId;
		this.adTag = adTag;
	}

	@Override protected final boolean isEnabled() { return true; }

	static void initSdk(Context context, String developerId, String appId) {
		if (!initialized) {
            StartAppSDK.init(context, developerId, appId,false);
			initialized = true;
		}
	}

	@Override protected final boolean loadAd(Activity activity) {
		// Created on the first load only; later loads reuse it, still bound to the first activity
		// passed in.
		if (startAppAd == null) startAppAd = new StartAppAd(activity);
		if (startAppAd != null) startAppAd.loadAd(this);
		// Returns true at once; the outcome comes back through onReceiveAd or onFailedToReceiveAd.
		return true;
	}

	@Override protected final void release() {
	}

	@Override protected final void onActivityPaused(Activity activity) {
		if (startAppAd != null) startAppAd.onPause();
	}

	@Override
	public final void onReceiveAd(Ad ad) {
		// The ad is shown the moment it is received, before the result is logged.
		if (startAppAd != null) startAppAd.showAd();
		reportResult("Received");
	}

	@Override
    public final void onFailedToReceiveAd(Ad ad) {
		reportResult("Failed");
	}

	private void reportResult(String result) {
		// A placementId equal to this exact string logs one pool event. Any other value logs two
		// events, the second with an extra null argument.
		if ("@mivorio.ads.interstitial.mivorio.startapp.developer.id@".equals(placementId))
		{
			Analytics.logEvent("StartApp Interstitial (Mivorio Pool)", result);
		} else {
			Analytics.logEvent("StartApp Interstitial (User Pool)", result);
			Analytics.logEvent("StartApp Interstitial", result, null);
		}
	}
}
