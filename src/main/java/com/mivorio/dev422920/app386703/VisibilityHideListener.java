/*
 * Hides a view once an animation it listens to ends. The view is held weakly, so a collected view
 * is simply skipped, and start and repeat events are ignored.
 */
package com.mivorio.dev422920.app386703;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class VisibilityHideListener implements Animation.AnimationListener {
    final WeakReference<View> viewRef;
    final int hiddenVisibility;

    public VisibilityHideListener(View view) {
        viewRef = new WeakReference<View>(view);
        // Fixed to GONE, so the hidden view also gives up its layout space, unlike INVISIBLE.
        hiddenVisibility = View.GONE;
    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        View view = viewRef.get();
        if (view != null) {
            view.setVisibility(hiddenVisibility);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }
}
