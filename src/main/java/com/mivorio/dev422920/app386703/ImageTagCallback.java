/*
 * Puts a loaded drawable into an ImageView, but only if the view still carries the expected String
 * tag. It then clears the tag so no later callback matches the same view.
 */
package com.mivorio.dev422920.app386703;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class ImageTagCallback implements ImageProvider.Callback {
    /**
     * Held softly, so the view can be reclaimed under memory pressure; the loaded result is then
     * dropped.
     */
    private final SoftReference<ImageView> viewRef;
    private final String expectedTag;

    public ImageTagCallback(ImageView view, String expectedTag) {
        viewRef = new SoftReference<ImageView>(view);
        this.expectedTag = expectedTag;
    }
    @Override
    public final void onDrawableLoaded(BitmapDrawable result) {
        ImageView view = viewRef.get();
        if (view != null) {
            Object tagObject = view.getTag();
            if (tagObject != null && tagObject instanceof String) {
                String tagValue = (String) tagObject;
                // The match ignores case, so a tag of "A.jpg" accepts an expected tag of "a.jpg".
                if (tagValue != null ? tagValue.equalsIgnoreCase(expectedTag) : true) {
                    view.setImageDrawable(result);
                    view.setTag(null);
                }
            }
        }
    }
}
