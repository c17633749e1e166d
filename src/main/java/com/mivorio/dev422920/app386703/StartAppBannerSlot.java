/*
 * Supplies an always-visible AdSlot whose layout is R.layout.startapp. Binding finds the StartApp
 * Banner in that view and shows it.
 */
package com.mivorio.dev422920.app386703;

import android.view.View;

import com.startapp.android.publish.banner.Banner;

public final class StartAppBannerSlot extends AdSlot {

	static boolean initialized;
	private String appId = "";
	private String adTag = "";
	private Banner banner = null;

	public StartAppBannerSlot(String appId, String adTag) {
		this.appId = appId;
		this.adTag = adTag;
	}

	@Override protected final boolean isVisible() { return true; }

	@Override protected final int getLayoutId() { return R.layout.startapp; }

	/**
	 * Returns false and leaves banner null when the view is null or has no startAppBanner child.
	 */
	@Override protected final boolean bindView(View view) {
		if (view != null) {
			banner = (Banner) view.findViewById(R.id.startAppBanner);
			if (banner != null) {
				banner.showBanner();
				return true;
			}
		}
		return false;
	}
}
