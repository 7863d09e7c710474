/*
 * Adapter that gives ImageGallery exactly one item, its pager view, stretched to the stored screen
 * size so the gallery shows the pager full-screen.
 */
package com.talvovan.ditu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.talvovan.common.GameState;

/**
 * Serves the single item of ImageGallery: its map pager, sized to the screen.
 */
public class GalleryAdapter extends BaseAdapter {

	final ImageGallery imageGallery;

	public GalleryAdapter(ImageGallery imageGallery, Context c) {
		// The context is not kept; only the gallery's pager is needed.
		this.imageGallery = imageGallery;
	}

	public int getCount() {
		// Always one item, so the gallery can never scroll to another.
		return 1;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Hands out the same pager view on every call.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored and the same pager is resized and returned on every call;
		// screenWidth and screenHeight must be set first or the size is 0 by 0.
		View pager = imageGallery.pagerView;
		pager.setLayoutParams(new Gallery.LayoutParams(GameState.screenWidth, GameState.screenHeight));
		return pager;
	}
}
