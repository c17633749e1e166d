/*
 * Pairs a bitmap with a rotation in degrees and caches both the bitmap's size and the size of its
 * bounding box after rotation.
 */
package com.mivorio.dev422920.app386703;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

public final class RotatedBitmap {
    Bitmap bitmap;
    int rotation = 0;
    int width = 0;
    int height = 0;
    int rotatedWidth = 0;
    int rotatedHeight = 0;

    public RotatedBitmap(Bitmap bitmap, int rotation) {
        // Java's % keeps the sign, so 450 becomes 90 but -90 stays -90.
        this.rotation = rotation % 360;
        setBitmap(bitmap);
    }

    public final int getRotation() {
        return rotation % 360;
    }

    /**
     * A null bitmap keeps the sizes from the previous bitmap.
     */
    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (this.bitmap != null) {
            this.width = bitmap.getWidth();
            this.height = bitmap.getHeight();
            computeRotatedBounds();
        }
    }
    /**
     * Rotates the bitmap's rectangle about its centre and takes the axis-aligned bounds. A 100x50
     * bitmap at 90 degrees gives 50 by 100; at 45 degrees it gives about 106 by 106.
     */
    final void computeRotatedBounds() {
        Matrix matrix = new Matrix();
        matrix.preTranslate(-(this.width / 2),-(this.height / 2));
        matrix.postRotate(rotation);
        RectF r = new RectF(0, 0, this.width, this.height);
        matrix.postTranslate(this.width / 2, this.width / 2);
        matrix.mapRect(r);
        this.rotatedWidth = (int) r.width();
        this.rotatedHeight = (int) r.height();
    }
}
