// Stand-in for the StartApp ad SDK's interstitial: there is no ad network here, so every load fails
// and reports that to its listener; there is never an ad to show.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd extends Ad {
	public StartAppAd(Context context) {
	}

	public boolean loadAd(AdEventListener listener) {
		listener.onFailedToReceiveAd(this);
		return false;
	}

	public boolean showAd() {
		return false;
	}

	public void onPause() {
	}
}
