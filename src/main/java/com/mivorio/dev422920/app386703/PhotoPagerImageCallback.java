/*
 * Gives a loaded bitmap to a PhotoPagerImageView only while the view still holds the matching
 * String tag, compared without regard to case. It then clears the tag. The view is held softly, so
 * if it has been reclaimed, the result is dropped.
 */
package com.mivorio.dev422920.app386703;

import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.SoftReference;

public final class PhotoPagerImageCallback implements ImageProvider.Callback {
    private final SoftReference<PhotoPagerImageView> viewRef;
    private final String expectedTag;

    public PhotoPagerImageCallback(PhotoPagerImageView view, String expectedTag) {
        viewRef = new SoftReference<PhotoPagerImageView>(view);
        this.expectedTag = expectedTag;
    }
    @Override
    public final void onDrawableLoaded(BitmapDrawable result) {
        PhotoPagerImageView view = viewRef.get();
        if (view != null) {
            Object tagObject = view.getTag();
            if (tagObject != null && tagObject instanceof String) {
                String tagValue = (String) tagObject;
                if (tagValue != null ? tagValue.equalsIgnoreCase(expectedTag) : true) {
                    // Passes the drawable's Bitmap, not the drawable itself, to the view's
                    // reset-style setter.
                    view.setImageBitmapReset(result.getBitmap());
                    view.setTag(null);
                }
            }
        }
    }
}
