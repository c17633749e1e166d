/*
 * Gives banner slots one attach routine, with subclasses supplying visibility, a layout and the
 * binding. The steps always run in the same order: check visibility, inflate, bind, and only then
 * add the view to the parent.
 */
package com.mivorio.dev422920.app386703;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A place for a banner ad. attachTo inflates the slot's layout, binds it and adds it to the
 * parent; it declines when the slot is not visible or binding fails.
 */
public abstract class AdSlot {

	protected abstract boolean isVisible();

	protected abstract int getLayoutId();

	protected abstract boolean bindView(View view);

	public View createView(LayoutInflater inflater) {
		// The layout is inflated with no parent, so it is attached only by attachTo and only after
		// binding succeeds.
		return inflater.inflate(getLayoutId(), null, false);
	}

	public boolean attachTo(Activity activity, ViewGroup parent, AdManager.Listener listener) {
		if (!isVisible()) return false;
		final View view = createView(LayoutInflater.from(activity));
		// A view that fails to bind is dropped before it reaches the parent, and the false result
		// sends AdManager on to the next slot.
		if (!bindView(view)) return false;
		parent.addView(view);
		return true;
	}
}
