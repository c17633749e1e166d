package com.mivorio.dev422920.app386703;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public final class ImageUtils {

    static int maxTextureWidth;
    static int maxTextureHeight;

    /**
     * Returns a power of two that halves both sides until they fit. Example: a 3000 x 2000 image
     * with 1024 x 1024 limits gives 4 (750 x 500). If the bounds pass failed and both sides are 0,
     * the result is 1.
     */
    static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

        // A texture limit of 0 or less falls back to 1024.
        int textureWidth = maxTextureWidth > 0 ? maxTextureWidth : 1024;
        int textureHeight = maxTextureHeight > 0 ? maxTextureHeight : 1024;
        // Only lowers the requested size to the texture limit, never raises it.
        if (1024 > textureWidth) reqWidth= textureWidth;
        if (1024 > textureHeight) reqHeight = textureHeight;

		// Double the sample size until both dimensions fit within the limits
		while (height / inSampleSize > reqHeight || width / inSampleSize > reqWidth) {
			inSampleSize *= 2;
		}

		return inSampleSize;
	}

    /**
     * Decode and sample down a bitmap from a stream
     *
     * @param source the stream to decode the bitmap from.
     * @return resulting bitmap
     */
    public static Bitmap decodeSampled(InputStream source) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass fills outWidth and outHeight without decoding any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(source, null, options);

        // Calculate inSampleSize
        options.inSampleSize = ImageUtils.calculateSampleSize(
                options, 1024, 1024);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        try {
            // The second decode needs the stream rewound. If reset fails, it is logged and
            // decoding goes on from the current position.
            source.reset();
        }
        catch (IOException ioe) {
            Log.w("ImageUtils", "Attempt to reset image stream failed: " + ioe);
        }
        return BitmapFactory.decodeStream(source, null, options);
    }
}
