/*
 * A LinearLayout panel that slides in from the bottom and back out. setOpen does something only
 * when the requested state differs from the current one. Opening pins the panel to the bottom of
 * its RelativeLayout parent, shows it and can slide it up by its own height. Closing slides it
 * down with a fade and hides it when the animation ends. It is hidden at once instead when the
 * close is not animated or no part of the panel is on screen. The duration comes from the first
 * SlidingPanel styleable attribute.
 */
package com.mivorio.dev422920.app386703;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SlidingPanel extends LinearLayout {
	private int duration = 300;
	private boolean open = false;
	private Animation fadeAnimation = null;

	public SlidingPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.SlidingPanel, 0, 0);
		// Index 0 of R.styleable.SlidingPanel, falling back to 300 ms.
		duration = a.getInt(0, 300);
		a.recycle();
		fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.fade);
	}

	public final void setOpen(boolean bVisible, boolean bAnimate) {
		if (bVisible != open) {
			Rect rect = new Rect();
			// getLocalVisibleRect returns false when no part of the panel is on screen; a close
			// then skips the animation.
			final boolean bViewVisible = getLocalVisibleRect(rect);

			Animation a = null;

			AnimationSet set = new AnimationSet(true);
			open = bVisible;
			if (open) {
				// These params assume the parent is a RelativeLayout, as ALIGN_PARENT_BOTTOM is a
				// RelativeLayout rule.
				RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				setLayoutParams(p);
				setVisibility(View.VISIBLE);
				if (bAnimate) {
					// Moves from one panel height below to its place; for a 120 px tall panel, it
					// starts 120 px lower.
					a = new TranslateAnimation(0, 0, getHeight(), 0);
				}
			} else {
				if (bAnimate && bViewVisible) {
					a = new TranslateAnimation(0, 0, 0, getHeight());
					a.setAnimationListener(animationListener);
					// The fade is added only when closing.
					set.addAnimation(fadeAnimation);
				} else {
					setVisibility(View.GONE);
				}
			}
			if (bAnimate && a != null) {
				set.addAnimation(a);
				// Setting the duration on the set applies it to the slide and, when closing, to
				// the fade as well.
				set.setDuration(duration);
				set.setInterpolator(new AccelerateInterpolator(1.0f));

				startAnimation(set);
			}
		}
	}

	/**
	 * Hides the panel only after the slide-out finishes, so it stays visible while it animates.
	 */
	Animation.AnimationListener animationListener = new Animation.AnimationListener() {
		@Override
		public void onAnimationEnd(Animation animation) {
			setVisibility(View.GONE);
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	};

	static class SavedState extends BaseSavedState {
		int panelState;

		private SavedState(Parcel in) {
			super(in);
			// panelState is read right after the superclass state, the same order writeToParcel
			// writes it.
			panelState = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(panelState);
		}

		// Required field that makes Parcelables from a Parcel
		public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
			@Override
			public SavedState createFromParcel(Parcel in) {
				return new SavedState(in);
			}

			@Override
			public SavedState[] newArray(int size) {
				return new SavedState[size];
			}

		};
	}
}
