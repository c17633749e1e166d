/*
 * Shows the photos as pages of a PhotoViewPager, one PhotoViewerFragment for each entry in the
 * gallery's file array, built by a FragmentStatePagerAdapter. One flag, captionVisible, is shared
 * by every page. It survives recreation through the saved state, is given to each new fragment, is
 * pushed to the page that becomes current, and is flipped by the caption menu item. The pager and
 * the adapter must both exist before the page listener or currentPage can run.
 */
package com.mivorio.dev422920.app386703;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * The photo detail screen: one page a photo, opened at the grid's "index_position". The screen
 * keeps one caption choice for all its pages.
 */
public class Gallery44881_Content extends SherlockFragmentActivity {
	private PhotoViewPager pager;
	private PhotoAdapter adapter;
	/**
	 * Starts as true. It is restored before the adapter exists, so pages created after recreation
	 * already get the restored choice in getItem.
	 */
	private boolean captionVisible = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_content_gallery44881);
		if (savedInstanceState != null) {
			captionVisible = savedInstanceState.getBoolean("caption_visible", captionVisible);
		}
		adapter = new PhotoAdapter(getSupportFragmentManager());
		pager = (PhotoViewPager) findViewById(R.id.pager);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// The cached image view belongs to the page that was shown.
				pager.resetImageView();
				// A page built before the last toggle may still hold the old choice, so the page
				// that becomes current is brought into line. The menu toggle passes true here
				// where this call passes false.
				currentPage().setCaptionVisible(captionVisible, false);
			}
		});
		// The starting index from the grid is used only on a fresh start. After recreation the
		// pager brings back its own position from the saved state.
		if (savedInstanceState == null) {
			pager.setCurrentItem(getIntent().getIntExtra("index_position", 0));
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("caption_visible", captionVisible);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.content, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_caption) {
			captionVisible = !captionVisible;
			// Only the current page is told at once. Other pages take the choice when they are
			// selected or when getItem creates them.
			currentPage().setCaptionVisible(captionVisible, true);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private PhotoViewerFragment currentPage() {
		// instantiateItem returns the fragment the adapter already holds for that position, so
		// this fetches the page on screen and only creates one if none is held.
		return (PhotoViewerFragment) adapter.instantiateItem(pager, pager.getCurrentItem());
	}

	private final class PhotoAdapter extends FragmentStatePagerAdapter {
		/**
		 * The three arrays are read in parallel by position. The page count comes from photos
		 * alone, so titles and captions must be at least as long.
		 */
		private final String[] photos = getResources().getStringArray(R.array.Gallery44881_photo_files);
		private final String[] titles = getResources().getStringArray(R.array.Gallery44881_photo_titles);
		private final String[] captions = getResources().getStringArray(R.array.Gallery44881_photo_captions);

		PhotoAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return photos.length;
		}

		@Override
		public Fragment getItem(int position) {
			// The folder prefix is the one in Gallery44881.getPhotoPath.
			return PhotoViewerFragment.newInstance("Gallery44881/gallery_386703_422920_44881/" + photos[position],
					titles[position], captions[position], captionVisible, ImageProvider.from(Gallery44881_Content.this));
		}
	}
}
