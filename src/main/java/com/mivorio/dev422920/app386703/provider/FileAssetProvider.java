/*
 * Lets other apps read the app's assets through content URIs, with the URI path used as the asset
 * path. Only openAssetFile and getType give real answers; query, insert, delete and update return
 * null or 0.
 */
package com.mivorio.dev422920.app386703.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Serves the app's assets to other apps: content://com.mivorio.dev422920.app386703.provider.FileAssetProvider/&lt;asset path&gt;
 * gives that asset's bytes. Assets are read-only, so the other members do nothing.
 */
public class FileAssetProvider extends ContentProvider {

	@Override
	public boolean onCreate() {
		// No setup is needed, since the assets are read from the context on each request.
		return true;
	}

	@Override
	public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
		// Drops the leading slash of the URI path, so "/Gallery44881/photo.jpg" becomes the asset
		// path "Gallery44881/photo.jpg".
		final String path = uri.getPath().substring(1);
		try {
			return getContext().getAssets().openFd(path);
		} catch (IOException e) {
			// Any failure to open the asset becomes a FileNotFoundException naming the path, the
			// only checked exception this method may throw.
			throw new FileNotFoundException(path);
		}
	}

	/**
	 * The share sends every photo as image/jpeg.
	 */
	@Override
	public String getType(Uri uri) {
		// Every URI gets the same type, whatever asset it names.
		return "image/jpeg";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
