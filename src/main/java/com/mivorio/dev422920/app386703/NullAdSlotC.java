/*
 * Provides an inert AdSlot. Every override reports failure or absence: it is not visible,
 * attachment and binding return false, no view is created and the layout id is 0.
 */
package com.mivorio.dev422920.app386703;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class NullAdSlotC extends AdSlot {
	public NullAdSlotC() {
		super();
	}

	@Override protected final boolean isVisible() { return false; }

	@Override public final boolean attachTo(Activity activity, ViewGroup parent, AdManager.Listener listener) { return false; }

	@Override public final View createView(LayoutInflater inflater) { return null; }

	@Override protected final int getLayoutId() { return 0; }

	@Override protected final boolean bindView(View view) { return false; }
}
