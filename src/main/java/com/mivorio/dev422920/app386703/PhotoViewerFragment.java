/*
 * Shows one photo page with an optional sliding title and caption panel. newInstance packs
 * filename, title, caption and the initial caption state into the arguments. onCreate reads them
 * back, with defaults when there are no arguments, and lets a saved caption state override them.
 * onCreateView asks the shared static ImageProvider for the bitmap, shows it at once if the load
 * returns one, and fills in the title and HTML caption. It opens the panel only when the caption
 * is visible and there is some text. setCaptionVisible changes the panel later. getImageView gives
 * the pager the image view, which is null before onCreateView and after onDestroyView.
 */
package com.mivorio.dev422920.app386703;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class PhotoViewerFragment extends Fragment {

	/**
	 * Static, so every instance shares one loader; each newInstance call replaces it, and all
	 * pages use the loader passed most recently.
	 */
	private static ImageProvider imageLoader = null;

	private PhotoPagerImageView imageView = null;

	/**
	 * Starts as the inverse of AppUtils.isEnabled() at construction; contextMenuDefault is true,
	 * so the check in onCreateView registers the context menu either way.
	 */
	private boolean contextMenuEnabled = !(AppUtils.isEnabled());
	private boolean contextMenuDefault = true;

	private String title = "";
	private String caption = "";
	private boolean captionVisible = true;
	private boolean hasTitleOrCaption;
	private boolean panelBusy = false;

	static PhotoViewerFragment newInstance(String filename, String title,
			String caption, boolean captionVisible, ImageProvider imageLoader) {
		PhotoViewerFragment f = new PhotoViewerFragment();

		Bundle args = new Bundle();
		args.putString("filename", filename);
		args.putString("title", title);
		args.putString("caption", caption);
		// The key is spelled identically in onCreate, onSaveInstanceState and onCreateView;
		// changing it in only one place silently drops the value.
		args.putBoolean("initial_caption_visibiliity", captionVisible);
		f.setArguments(args);
		PhotoViewerFragment.imageLoader = imageLoader;
		return f;
	}

	String filename;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		filename = getArguments() != null ? getArguments().getString(
				"filename") : "missing.png";
		title = getArguments() != null ? getArguments().getString("title")
				: "";
		caption = getArguments() != null ? getArguments().getString("caption")
				: "";
		captionVisible = getArguments() != null ? getArguments().getBoolean(
				"initial_caption_visibiliity") : true;
		// A saved value wins over the argument, so a caption the user toggled keeps its state
		// across recreation.
		if (savedInstanceState != null) {
			captionVisible = savedInstanceState.getBoolean(
					"initial_caption_visibiliity", captionVisible);
		}
		// When both title and caption are empty, the panel stays closed even if captionVisible is
		// true.
		hasTitleOrCaption = !(title.equals("") && caption.equals(""));
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			outState.putBoolean("initial_caption_visibiliity", captionVisible);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = null;
		if (inflater != null) {
			v = inflater.inflate(R.layout.fragment_photo_viewer, container,
					false);
		}
		if (v != null) {
			// The layout must contain a PhotoPagerImageView with id photo; it is dereferenced
			// right away.
			imageView = ((PhotoPagerImageView) v.findViewById(R.id.photo));
			imageView.reset();
			imageView.setImageDrawable(null);
			imageView.setBackgroundDrawable(null);

			final PhotoPagerImageCallback imageCallback = new PhotoPagerImageCallback(
					imageView, filename);
			// The tag holds the filename while the image is pending and is set back to null once a
			// bitmap is put in the view here.
			imageView.setTag(filename);

			// A non-null result is a bitmap available now; with null, the view is left empty at
			// this point.
			final BitmapDrawable cachedBitmap = imageLoader != null ? imageLoader.load(
					filename, imageCallback) : null;
			if (cachedBitmap != null) {
				// The bitmap was found so put it in the view.
				imageView.setImageBitmapReset(cachedBitmap.getBitmap());
				imageView.setTag(null);
			}

			if (contextMenuEnabled || contextMenuDefault) {
				registerForContextMenu(v);
			}

			TextView titleView = (TextView) v.findViewById(R.id.title);
			if (titleView != null) {
				titleView.setText(title);
			}

			TextView captionView = (TextView) v.findViewById(R.id.caption);
			if (captionView != null) {
				captionView.setText(Html.fromHtml(caption));
			}

			if (savedInstanceState != null) {
				captionVisible = savedInstanceState.getBoolean(
						"initial_caption_visibiliity", captionVisible);
			}

			SlidingPanel panel = ((SlidingPanel) v
					.findViewById(R.id.textHolder));
			if (panel != null) {
				// Not animated, because the panel is only being set to its starting state.
				panel.setOpen(
						captionVisible && hasTitleOrCaption,
						false);
			}
		}
		return v;
	}

	@Override
	public void onDestroyView() {
		// Drops the drawables so the detached view no longer references the bitmap, and nulls the
		// field so getImageView returns null from now on.
		if (imageView != null) {
			imageView.setImageDrawable(null);
			imageView.setBackgroundDrawable(null);
			imageView = null;
		}
		super.onDestroyView();
	}

	public final void setCaptionVisible(boolean display, boolean isAnimate) {
		// Stored even with no view, so a later onCreateView and onSaveInstanceState both use the
		// new value.
		captionVisible = display;
		final View v = getView();
		if (v != null) {
			panelBusy = false;
			SlidingPanel panel = ((SlidingPanel) v
					.findViewById(R.id.textHolder));
			if (panel != null) {
				panel.setOpen(display && hasTitleOrCaption, isAnimate);
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	public final PhotoPagerImageView getImageView() {
		return imageView;
	}

	@Override
	public void onActivityCreated(android.os.Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
	}
}
