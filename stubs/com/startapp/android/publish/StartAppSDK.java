// Stand-in for the StartApp ad SDK, which can't be had here: there is no ad network, so nothing is set up.
package com.startapp.android.publish;

import android.content.Context;

public final class StartAppSDK {
	public static void init(Context context, String developerId, String appId, boolean returnAds) {
	}
}
