/*
 * Provides an InterstitialAd that is disabled, never loads anything and releases nothing.
 */
package com.mivorio.dev422920.app386703;

import android.app.Activity;

public final class NullInterstitialA extends InterstitialAd {
	public NullInterstitialA() {
		super();
	}

	@Override protected final boolean isEnabled() { return false; }

	@Override protected final boolean loadAd(Activity activity) { return false; }

	@Override protected final void release() { }
}
