/*
 * Keeps one ImageView through a weak reference and passes start and stop dragging calls for it on
 * to the PhotoViewPager. If the image has been collected or the pager is null, those calls do
 * nothing.
 */
package com.mivorio.dev422920.app386703;

import android.widget.ImageView;

import java.lang.ref.WeakReference;

public final class PhotoPagerController {

    PhotoViewPager pager = null;
    private WeakReference<ImageView> imageRef = null;

    public PhotoPagerController(PhotoViewPager pager) {
        this.pager = pager;
        // setImage(null) leaves imageRef non-null but empty, so getImage returns null until a real
        // image is set.
        setImage(null);
    }

    public final void setImage(ImageView image) {
        imageRef = new WeakReference<ImageView>(image);
    }

    private ImageView getImage() {
        ImageView image = imageRef != null ? imageRef.get() : null;
        return image;
    }

    /**
     * Forwards true for this image; stopImageDragging sends false for the same image.
     */
    public final void startImageDragging() {
        ImageView image = getImage();
        if (image != null) {
            if (pager != null) pager.setImageDragging(image, true);
        }
    }

    public final void stopImageDragging() {
        ImageView image = getImage();
        if (image != null) {
            if (pager != null) pager.setImageDragging(image, false);
        }
    }
}
