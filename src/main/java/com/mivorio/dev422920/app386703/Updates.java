/*
 * Detects an app update by comparing the installed versionCode with the one kept in the "updates"
 * preferences file. A difference is stored, and it is reported as an update unless nothing had
 * been kept before.
 */
package com.mivorio.dev422920.app386703;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * No update server or store is named, so the check compares the installed versionCode with the
 * one kept from the last start, keeps the new one and reports an update through Analytics.
 */
public final class Updates {
	static final String PREFS = "updates";
	static final String KEY_VERSION = "version_code";

	public static void check(Activity activity) {
		int installed;
		try {
			installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// If the app's own package can't be found, nothing is compared or stored.
			return;
		}
		SharedPreferences prefs = activity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE);
		// -1 marks "never stored". For example, with 300 kept and 313 installed, the event label
		// is "300 -> 313" and 313 is stored, so the next start with 313 finds no difference and
		// reports nothing.
		int kept = prefs.getInt(KEY_VERSION, -1);
		if (kept != installed) {
			// A first start has no kept version, so it is no update.
			if (kept != -1) Analytics.trackEvent("Updates", "Updated", kept + " -> " + installed);
			// commit writes synchronously, so a read made straight afterwards, such as the update
			// test's, sees the new value.
			prefs.edit().putInt(KEY_VERSION, installed).commit();
		}
	}
}
