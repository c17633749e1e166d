/*
 * Turns each kind of report into one text line with a fixed prefix, such as "screen: ", "event: ",
 * "action: " or "log: ", and sends it through record. The tests read these exact strings from the
 * log, so changing a prefix or a " / " separator breaks their assertions. Sessions are marked with
 * the package name, and every line is written only while isEnabled returns true.
 */
package com.mivorio.dev422920.app386703;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Records the screens, events and actions the app reports. No analytics back end is named, so
 * they go to the Android log under the tag "Analytics".
 */
public final class Analytics {
	static final String TAG = "Analytics";

	public static boolean isEnabled() {
			// Both record and isNoticeRequired read this one switch, so returning false would
			// silence every line and remove the About notice together.
			return true;
	}

	/**
	 * The About dialog tells of the recording whenever it is on.
	 */
	public static boolean isNoticeRequired(Context context) {
		return isEnabled();
	}

	public static void init(Context context) {
		record("session start: " + context.getPackageName());
	}

	public static void endSession(Context context) {
		record("session end: " + context.getPackageName());
	}

	public static void trackScreen(Context context, String screen) {
		record("screen: " + screen);
	}

	public static void trackEvent(String category, String action) {
		record("event: " + category + " / " + action);
	}

	public static void trackEvent(String category, String action, String label) {
		// The label is added as a third " / " part. Updates uses it to report "300 -> 313" as
		// "event: Updates / Updated / 300 -> 313".
		record("event: " + category + " / " + action + " / " + label);
	}

	public static void trackAction(String category, String action) {
		record("action: " + category + " / " + action);
	}

	public static void logEvent(String name, String result) {
		record("log: " + name + " / " + result);
	}

	public static void logEvent(String name, String result, Map<String, String> params) {
		// A null map adds nothing. Any other map adds a space and then the map's own toString
		// after the result.
		record("log: " + name + " / " + result + (params != null ? " " + params : ""));
	}

	private static void record(String message) {
		// Every line is logged at info level under TAG, which is the tag the tests filter on.
		if (isEnabled()) Log.i(TAG, message);
	}
}
