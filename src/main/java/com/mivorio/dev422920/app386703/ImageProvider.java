/*
 * Decodes asset images on one background thread and keeps the results in a map shared by every
 * screen through a single instance. load answers from the map at once when it can. Otherwise it
 * queues a decode, which reads the asset through ImageUtils.decodeSampled, wraps the result in a
 * BitmapDrawable and posts it back to the main looper. There the drawable is stored and handed to
 * the callback. Both the map and the callbacks are only touched on the main thread.
 */
package com.mivorio.dev422920.app386703;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from the app's assets off the UI thread and keeps them, so the grid and the pager
 * share one cache.
 */
public final class ImageProvider {

	/**
	 * Told on the UI thread when an image that was not cached has been decoded.
	 */
	public interface Callback {
		void onDrawableLoaded(BitmapDrawable result);
	}

	/**
	 * Replaced by from whenever the caller's application context differs from the one held, which
	 * also drops the cache.
	 */
	private static ImageProvider instance = null;

	private final Context context;
	/**
	 * Entries are added only in the runnable posted to the main looper, and nothing here ever
	 * removes them, so the map grows with each distinct path loaded.
	 */
	private final Map<String, BitmapDrawable> cache = new HashMap<String, BitmapDrawable>();
	/**
	 * A single thread runs decodes one at a time, in the order load queued them.
	 */
	private final ExecutorService decoder = Executors.newSingleThreadExecutor();
	private final Handler uiHandler = new Handler(Looper.getMainLooper());

	private ImageProvider(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * One instance for the application.
	 */
	public static synchronized ImageProvider from(Context context) {
		if (instance == null || instance.context != context.getApplicationContext()) instance = new ImageProvider(context);
		return instance;
	}

	/**
	 * Returns the cached image, or null after starting its decode; the decoded image is cached and
	 * handed to the callback. An asset that can't be read is logged and reported to no one.
	 */
	public BitmapDrawable load(final String assetPath, final Callback callback) {
		// A path asked for a second time before its first decode is done is not yet in the map, so
		// it queues a second decode, and both callbacks fire. The image tests load the same path
		// twice in this way.
		BitmapDrawable cached = cache.get(assetPath);
		if (cached != null) return cached;
		final AssetManager assets = context.getAssets();
		decoder.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					InputStream source = assets.open(assetPath);
					try {
						bitmap = ImageUtils.decodeSampled(source);
					} finally {
						// The stream is closed in finally, whether the decode returns or throws.
						source.close();
					}
				} catch (IOException e) {
					Log.w("ImageProvider", "Can't read " + assetPath + ": " + e);
				}
				// An unreadable asset, or a null result from decodeSampled, ends the task here:
				// nothing is cached and the callback is never called.
				if (bitmap == null) return;
				final BitmapDrawable result = new BitmapDrawable(context.getResources(), bitmap);
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						// Storing the drawable on the main thread keeps all map access on one
						// thread. The callback runs after the put, so it can already find the
						// image through load.
						cache.put(assetPath, result);
						if (callback != null) callback.onDrawableLoaded(result);
					}
				});
			}
		});
		return null;
	}
}
