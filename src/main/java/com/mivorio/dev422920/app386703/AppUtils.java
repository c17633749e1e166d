/*
 * Holds the app-extras switch, which is always off, and a helper that hands a URL to any app that
 * can view it.
 */
package com.mivorio.dev422920.app386703;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class AppUtils {
	/**
	 * Always reports the app extras as disabled.
	 */
	public static boolean isEnabled() {
			return false;
	}

	/**
	 * Opens the URL in whatever can view it. ActivityNotFoundException reaches the caller when
	 * nothing can.
	 */
	public static void openUrl(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// The flag is needed because the context may be the application and not an activity, and
		// Android requires a new task when an activity is started from a non-activity context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
