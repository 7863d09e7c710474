/*
 * Gallery widget that keeps the context it was created with and a MapPagerView built from that
 * context. It fills itself with a GalleryAdapter only when setupAdapter is called after
 * construction.
 */
package com.talvovan.ditu;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Gallery;

public class ImageGallery extends Gallery {
	Context context;

	MapPagerView pagerView;
	// -----------------------------------
	// 對話框
	// -----------------------------------
	AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(super.getContext());

	public ImageGallery(Context context) {
		super(context);
		this.context = context;

		this.pagerView = new MapPagerView(context);

	}

	/**************** 加载Adapter ***********************/
	public void setupAdapter() {
		this.setAdapter(new GalleryAdapter(this, this.context));
	}

}
