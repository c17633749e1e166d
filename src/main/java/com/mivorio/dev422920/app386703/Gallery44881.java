/*
 * Shows a grid of photo thumbnails loaded from the app's assets and lets the user open a photo,
 * set one as wallpaper or share it. onCreate sizes the grid from the display, fills it through
 * GalleryAdapter, and registers a context menu and a wallpaper-changed receiver. A tap starts the
 * content activity with the tapped position. A long press builds a menu whose item id is that
 * position and whose group id picks the action. Wallpaper actions either stream the asset straight
 * to WallpaperManager or copy it to public Pictures storage, find or create its MediaStore row and
 * offer a set-as chooser; wallpaperPending links those writes to the receiver's success toast.
 */
package com.mivorio.dev422920.app386703;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.MediaStore;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery44881 extends SherlockActivity {
    /**
     * Static, so every instance of this activity shares one resolver; onCreate passes it the
     * "classic" key for the action bar.
     */
    private static Themes.ThemeResolver themeResolver = new Themes.ThemeResolver();
	/**
	 * -1 means not yet resolved; onCreate fills it once and onStart reuses it to tint the action
	 * bar.
	 */
	int themeId = -1;
    
    private int selectedIndex = -1;
    /**
     * Read once per instance; when BuildFlags.isRestricted() is true, no wallpaper menu entry is
     * added and group 1 selections do nothing.
     */
    private boolean canSetWallpaper = !BuildFlags.isRestricted();
    private boolean canShare = true;

    /**
     * Set just before each direct WallpaperManager write and cleared on IOException or when the
     * receiver fires, so only wallpaper changes started here raise the success toast.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    
    /**
     * Pixel side of each square thumbnail; computed in onCreate before the adapter exists, then
     * read by getView for every freshly inflated cell.
     */
    private int mGalleryItemSize = 0;
    private int mNumGridColumns = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_index_gallery44881);

        Analytics.init(this);

        final IntentFilter wallpaperChangeFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered for the whole life of the activity and unregistered in onDestroy, so the
        // receiver can see changes that finish after the menu action returns.
        registerReceiver(wallpaperReceiver, wallpaperChangeFilter);

		if (themeId == -1) {
			themeId = Themes.themeIdFor(this);
		}
        {
            ActionBar ab = getSupportActionBar();
            if (ab != null) {
                boolean wide = false;
				Themes.applyActionBar(ab, wide, themeResolver.resolve(this, "classic"));
				Themes.applyActionBarTint(ab, themeId);
            }
        }

        final GridView gridview = (GridView) findViewById(R.id.gridview);
        if (gridview != null) {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Starts from a third of the shorter screen side. Example 720x1280: min(240, 426) =
            // 240, columns = 720/240 = 3, no round-up, final size 720/3 - 4 = 236.
            mGalleryItemSize = Math.min((display.getWidth() / 3), (display.getHeight() / 3));
            mNumGridColumns = display.getWidth() / mGalleryItemSize;
            // round the column count up when the width does not divide evenly
            if (mNumGridColumns < ((double) display.getWidth() / mGalleryItemSize)) {
                // Landscape 1280x720: size 240, 1280/240 = 5 but 1280/240.0 is about 5.33, so
                // columns become 6.
                mNumGridColumns++;
            }
            // Recomputed from the final column count so the cells fill the width, less 4 pixels
            // each; the 6-column case gives 1280/6 - 4 = 209.
            mGalleryItemSize = (display.getWidth() / mNumGridColumns) - 4;

            adapter = new GalleryAdapter(this);
            gridview.setNumColumns(mNumGridColumns);
            gridview.setAdapter(adapter);

            // The long-press menu is only wired up when at least one of its two actions is
            // enabled.
            if (canSetWallpaper || canShare) {
                registerForContextMenu(gridview);
            }

            gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            	
                @Override
                public final void onItemClick(final AdapterView<?> parent, final View v, final int position, final long id) {
                	
                	Class<?> clazz = null;
                	
            		try {
            			// The target activity is looked up by name at run time; if the class is
            			// absent, the tap is ignored.
            			clazz = Class.forName("com.mivorio.dev422920.app386703.Gallery44881_Content");
            		}
            		catch (ClassNotFoundException e) 
            		{
            			return;
            		}
            		
                	
                    Intent myIntent = new Intent(Gallery44881.this, clazz);
                    // If an instance of that activity is already in the task, the activities above
                    // it are closed instead of another copy being stacked.
                    myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Passes the grid position under the key index_position, which is the same
                    // index used by both name arrays.
                    myIntent.putExtra("index_position", position);
                    startActivity(myIntent);
                }
            });
        }

        // Runs after the grid is set up, so ad and update handling never block the gallery from
        // being filled.
        AdManager.attachBanner(this, (LinearLayout) findViewById(R.id.contentLayout));
        Updates.check(this);
    }

    @Override
    public void onDestroy()
    {
    	// Ads are released before the base destroy; the receiver registered in onCreate is dropped
    	// afterwards.
    	AdManager.destroy(this);
    	super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }
    
	@Override
	protected void onStart()
	{
        super.onStart();        
        AdManager.start(this);
        
		// Reapplied every time the activity becomes visible, using the theme id fixed in onCreate.
		Themes.updateActionBar(getSupportActionBar(), themeId);
		
		Analytics.trackScreen(this, "Photo Index");
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		AdManager.stop();
        Analytics.endSession(this);
	}

    @Override
    protected void onPause()
    {
    	// Ads are paused before the base onPause runs.
    	AdManager.pauseAds();
    	AdManager.onActivityPaused(this);
    	super.onPause();
    }
    
    @Override
    protected void onResume()
    {
    	super.onResume();
    	AdManager.resume(this);
    }        
    
    @Override
    public void onBackPressed() {
    	// The exit ad is requested before the default back handling finishes the activity.
    	AdManager.showExitAd(this);
    	super.onBackPressed();
    }
	
    GalleryAdapter adapter;

    /**
     * Inner, not static: it reads mGalleryItemSize and getResources() from the enclosing activity,
     * so it must be created after onCreate has computed the size.
     */
    public final class GalleryAdapter extends BaseAdapter {
        private final LayoutInflater inflater;
        int arrayResId = R.array.Gallery44881_photo_index_files;
        private Context context;
        Resources resources = getResources();
        /**
         * getCount follows this array's length. Entry i names the thumbnail, and getPhotoPath
         * reads entry i of Gallery44881_photo_files for the full image, so both arrays must stay
         * in the same order.
         */
        String[] photoNames = resources.getStringArray(arrayResId);
        private ImageProvider imageLoader = null;
        
        public GalleryAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
            this.imageLoader = ImageProvider.from(this.context);
        }

        @Override
        public final int getCount() {
            return photoNames.length;
        }

        @Override
        public final Object getItem(int i) {
            // No item object is exposed; getView reads the name array by position directly.
            return null;
        }

        @Override
        public final long getItemId(int i) {
            return i;
        }

        @Override
        public final View getView(int i, View convertView, ViewGroup parent) {
            View resultView = null;

            if (i >= 0) {
                // Only a freshly inflated cell gets a holder and the fixed square size; recycled
                // views keep the holder stored in their tag.
                if (convertView == null) {
                    if (this.inflater != null) {
                        resultView = this.inflater.inflate(R.layout.index_grid_entry, parent, false);
                        if (resultView != null) {
                            final ViewHolder holder = new ViewHolder();
                            holder.thumbnail = (ImageView) resultView.findViewById(R.id.thumbnail);
                            holder.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(mGalleryItemSize, mGalleryItemSize));

                            resultView.setTag(holder);
                        }
                    }
                } else {
                    resultView = convertView;
                }

                if (resultView != null) {
                    final ViewHolder holder = (ViewHolder) resultView.getTag();
                    if (holder != null && holder.thumbnail != null) {
                        // Thumbnails are asset paths under the gallery folder, built from the
                        // array entry for this position.
                        String fileName = "Gallery44881/gallery_386703_422920_44881/" + photoNames[i];
                        ImageTagCallback callback = new ImageTagCallback(holder.thumbnail, fileName);
                        // The requested name is stored on the ImageView while a load may still be
                        // pending, so a recycled view records which file it is now waiting for.
                        holder.thumbnail.setTag(fileName);
                        BitmapDrawable cachedImage = this.imageLoader.load(fileName, callback);
                        if (cachedImage != null) {
                            holder.thumbnail.setImageDrawable(cachedImage);
                            // When the loader returns a drawable at once, the image is shown
                            // immediately and the tag is cleared, since nothing is pending for
                            // this view.
                            holder.thumbnail.setTag(null);
                        }
                    }
                }
            }

            return resultView;
        }
    }

    static final class ViewHolder {
        ImageView thumbnail = null;
    }

    @Override
    public void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        // Each entry's item id carries the grid position and its group id the action (1 wallpaper,
        // 3 share); onContextItemSelected decodes both.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        int index = info.position;

        if (canSetWallpaper) {
            menu.add(1, index, 0, R.string.photo_context_menu_wallpaper);
        }

        if (canShare) {
            menu.add(3, index, 0, R.string.photo_context_menu_share);
        }
    }

	/**
	 * Maps a grid position to the asset path of the full-size photo in the same folder as the
	 * thumbnails; an empty entry is returned as is, and every caller skips it.
	 */
	private String getPhotoPath(int position)
	{
        String photos[] = getResources().getStringArray(R.array.Gallery44881_photo_files);
        String fileName = photos[position];
        
        if (fileName != "")
        {
            fileName = "Gallery44881/gallery_386703_422920_44881/" + fileName;
        }
        
        return fileName;
	}

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        // The item id is the grid position set in onCreateContextMenu.
        final int index = item.getItemId();
        if (index != -1) {
            switch (item.getGroupId()) {
                case 1: {
                    if (canSetWallpaper) {
                        final String fileName = getPhotoPath(index);                        
        				if (fileName != "") 
        				{
        					// Older platforms without the chooser preference write the asset
        					// straight to WallpaperManager; all others go through the
        					// copy-and-chooser path.
        					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && Compat.useChooserForWallpaper() == false)
        					{
                                // Raised before the write so the wallpaper-changed broadcast that
                                // follows finds it set.
                                wallpaperPending = true;
                                try {
									InputStream ims = getResources().getAssets().open(fileName);
									WallpaperManager wpm = WallpaperManager.getInstance(this);
									try {
										wpm.setStream(ims);
									} finally {
										// Closed in finally so the asset stream is released even
										// when setStream throws.
										ims.close();
									}
                                    Analytics.trackEvent("Photo", "Set as wallpaper", fileName);
                                    Analytics.trackAction("Photo", "Set as wallpaper");        
								} catch (IOException e1) {
                                    // On failure no broadcast is expected, so the flag is dropped
                                    // to keep a later, unrelated change from raising the success
                                    // toast.
                                    wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
								}	
        					}
        					else
        					{
                                if (canSetWallpaper) {
                                    String path = getPhotoPath(index);
                                    if (path != "") {
                                        // Copies the asset to public Pictures storage under a
                                        // unique "wallpaper" name; the returned file URI is turned
                                        // back into a plain path for the MediaStore lookup.
                                        Uri copiedUri = copyImageForShare(index, canSetWallpaper);
                                        File file = new File(copiedUri.getPath());
                                        String pathToPhotoOnExternalStorage = file.getAbsolutePath();
                                        // Looks for an existing MediaStore row whose DATA column
                                        // equals the copy's absolute path.
                                        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                                new String[] {
                                                    MediaStore.Images.Media._ID
                                                }, MediaStore.Images.Media.DATA + "=? ", new String[] {
                                                    pathToPhotoOnExternalStorage
                                                    }, null);
                                        Uri imageUri = null;
                                        if (cursor != null && cursor.moveToFirst()) {
                                        	int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                                            int id = cursor.getInt(columnIndex);
                                            // A found row gives a content URI made of the images
                                            // collection URI plus the row id.
                                            imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
                                        } else if (file.exists()) {
                                            ContentValues values = new ContentValues();
                                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                                // Before API 29 the row simply points at the copied
                                                // file by path.
                                                values.put(MediaStore.Images.Media.DATA, pathToPhotoOnExternalStorage);
                                            } else {
                                                // From API 29 MediaStore takes no path: the row names
                                                // its own file, which then takes the copy's bytes.
                                                values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
                                                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "Los mejores MEMES");
                                            }
                                            imageUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                                            // On API 29 and later the new row is empty, so the
                                            // copied file's bytes are streamed into it.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && imageUri != null) {
                                                try {
                                                    InputStream copy = new FileInputStream(file);
                                                    OutputStream row = getContentResolver().openOutputStream(imageUri);
                                                    try {
                                                        FileUtils.copy(copy, row);
                                                    } finally {
                                                        copy.close();
                                                        row.close();
                                                    }
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                        // Closed whether or not a row was found; the cursor may be
                                        // null if the query fails.
                                        if (cursor != null) cursor.close();
                                        if (imageUri != null) {
                                            // ACTION_ATTACH_DATA with an image type lets the
                                            // chooser list apps that can use the picture, such as
                                            // a wallpaper or contact photo setter.
                                            Intent setAs = new Intent(Intent.ACTION_ATTACH_DATA);
                                            setAs.setDataAndType(imageUri, "image/*");
                                            setAs.putExtra("mimeType", "image/*");
                                            Intent chooserIntent = Intent.createChooser(setAs, getString(R.string.set_as_chooser_title));
                                            // NEW_TASK lets the chooser start outside this
                                            // activity's task.
                                            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            Analytics.trackEvent("Photo", "Set picture as", path);
                                            Analytics.trackAction("Photo", "Set picture as");
                                            try {
                                                startActivity(chooserIntent);
                                            } catch (ActivityNotFoundException e) {
                                            	// When nothing can handle the chooser, an alternate
                                            	// set-as is tried first, then a direct
                                            	// WallpaperManager write of the original asset.
                                            	if (Compat.hasAlternateSetAs()) {
                                            		Compat.startAlternateSetAs(this);
                                            	} else {
                                                    // no chooser target available: set the wallpaper directly
                                                    try {
                                                		// fileName is still the asset path from the top of
                                                		// this case, not the copied file, so the fallback
                                                		// reads from the assets.
                                                		if (fileName != "")
                                                		{
                                                            wallpaperPending = true;
                                                            try {
                												InputStream ims = getResources().getAssets().open(fileName);
                												WallpaperManager wpm = WallpaperManager.getInstance(this);
                												try {
                													wpm.setStream(ims);
                												} finally {
                													ims.close();
                												}
                                                                Analytics.trackEvent("Photo", "Set as wallpaper", fileName);
                                                                Analytics.trackAction("Photo", "Set as wallpaper");        
                                							} catch (IOException e1) {
                                                                wallpaperPending = false;
                                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                							}	
                                						}
                                					} catch (NullPointerException e1) {
                                					}
                                                }
                                            }
                                        }
                                    }
                                }
        					}
                        }
                    }
                    // The wallpaper case always reports the selection as handled, even when
                    // nothing was done.
                    return true;
                }
                case 2: {
                	// No entry with group 2 is ever added in onCreateContextMenu, but such a
                	// selection is still consumed here.
                	return true;
                }
                case 3: {
                    if (canShare) {
                        Intent chooser = null;
                        if (canShare) {
                            final Intent shareImage = new Intent(Intent.ACTION_SEND);
                            shareImage.setType("image/jpeg");
                            
                            final String fileName = getPhotoPath(index);
                            if (fileName != "") 
                            {
                                // The content URI is the provider authority followed by the asset
                                // path. The type is set to image/jpeg whatever the file's
                                // extension.
                                final Uri uri = Uri.parse("content://com.mivorio.dev422920.app386703.provider.FileAssetProvider/" + fileName);
                                shareImage.putExtra(Intent.EXTRA_STREAM, uri);
                                chooser = Intent.createChooser(shareImage, getString(R.string.share_using));
                            }
                        }
                        // chooser stays null for an empty path, so nothing is started.
                        if (chooser != null) {
                            startActivity(chooser);
                        }
                    }
                    return true;
                }
                default:
                    return super.onContextItemSelected(item);
            }
        }
        // Reached only for item id -1, which gets the default handling.
        return super.onContextItemSelected(item);
    }

    @Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		final MenuInflater menuInflater = getSupportMenuInflater();
		if (menuInflater != null) {
			Themes.inflateOptionsMenu(menuInflater, menu);
		}
		
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item)
	{
		// The theme handler gets the first chance; the base class only sees items it declines.
		return Themes.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
	}

	@Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
            case 0:
                // Dialog id 0 is the about dialog; its analytics notice is refreshed in
                // onPrepareDialog each time it is shown.
                dialog = AboutDialogs.createAboutDialog(this);
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        switch (id) {
            case 0:
                AboutDialogs.refreshAnalyticsNotice(dialog);
                break;
        }
    }

    /**
     * Inner class, so it reads and clears the activity's wallpaperPending flag directly.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        private WallpaperChangeReceiver() {
        }

        @Override
        public final void onReceive(final Context context, final Intent intent) {
            // Any wallpaper change while the flag is set counts as success; the flag is cleared so
            // a single write yields a single toast.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Copies the asset for a position to a unique file under the app's Pictures folder and returns
     * a file URI for it, or null for an empty path.
     */
    private Uri copyImageForShare(final int index, final boolean forWallpaper) {

    	String fileName = getPhotoPath(index);
	
		if (fileName != "") {
			Uri mediaUri = Uri.parse(fileName);
			if (mediaUri != null) {
				String imageName = mediaUri.getLastPathSegment();
				// Example: "…/cat.png" gives imageName "cat.png" and extension ".png".
				String extension = imageName.substring(imageName.lastIndexOf("."));
				if (forWallpaper) {
					if (imageName == null || ("").equals(imageName)) {
						imageName = "wallpaper";
						extension = ".jpg";
					} else {
						extension = imageName.substring(imageName.lastIndexOf("."));
						// For wallpaper the base name is replaced but the extension kept, so
						// "cat.png" becomes "wallpaper.png" before uniqueness is applied.
						imageName = "wallpaper";
					}
				} else {
					if (imageName == null || ("").equals(imageName)) {
						imageName = "image";
						extension = ".jpg";
					}
				}
				 
				File folder;
				// From API 8 the public Pictures directory comes from the platform; older versions
				// build the same "Pictures" path by hand under external storage.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
							File.separator + "Los mejores MEMES");
				} else {
					folder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Los mejores MEMES");
				}         
            	
                if (!folder.exists()) {
                    // Creates any missing parent folders before the copy; the return value is not
                    // checked.
                    folder.mkdirs();
                }
                String folderPath = folder.getAbsolutePath();

                if (folderPath != null) {
                	folderPath = uniqueFilePath(folderPath, imageName, extension);
                }

                final Uri folderUri = folderPath != null ? Uri.parse(folderPath) : null;
        		File file = null;
        		
        		if (folderUri != null) {
        			file = new File(folderUri.getPath());
        		}
        		
        		if (file != null) {
        			try {
        				copyAssetToFile(getResources().getAssets().openFd(fileName), file);
        				// Asks the media scanner to index the new file so galleries and the
        				// MediaStore query can see it.
        				sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, folderUri));
        				return folderUri;
        			} catch (IOException e) {
        				e.printStackTrace();
        			}
        		}
        		// Also reached after a failed copy; the caller's file.exists() check then decides
        		// whether a MediaStore row is inserted.
        		return folderUri;
			}
		}
		return null;
    }

	/**
	 * Finds a file name not yet taken in the folder by appending a counter before the extension.
	 */
	private static String uniqueFilePath(final String folderPath,
			final String fileName, final String extension) {
         String s = fileName + extension;
         File file = new File(folderPath, s);
         int index = 0;
         // Example: if "wallpaper.png" and "wallpaper1.png" exist, the loop stops at
         // "wallpaper2.png"; the first candidate has no number.
         while (file.exists()) {
             index++;
             s = fileName + index + extension;
             file = new File(folderPath, s);
         }
         // Returns a file URI string that copyImageForShare parses back into a path.
         return "file://" + folderPath + File.separator + s;
	}
	
	/**
	 * Copies the whole asset behind the descriptor into destFile, creating or overwriting it.
	 */
	private static void copyAssetToFile(AssetFileDescriptor assetFd, File destFile) throws IOException {
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            // 8 KiB buffer; each pass writes only the lenRead bytes actually read.
            byte[] buff = new byte[8 * 0x400];
            int lenRead = 0;
            bis = new BufferedInputStream(assetFd.createInputStream());
            bos = new BufferedOutputStream(new FileOutputStream(destFile));
             
            while ((lenRead = bis.read(buff)) != -1) {
                bos.write(buff, 0, lenRead);
            }
             
            bis.close();
            bos.close();
        } catch (IOException e) {
            // Errors are logged and rethrown so copyImageForShare sees the failure and skips the
            // scanner broadcast.
            e.printStackTrace();
            throw e;
        } finally {
            // Closes whichever streams were opened, including after an exception part way through
            // the copy.
            try {
                if (bis != null) {
                    bis.close();
                }
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }     
}
