/*
 * Confirm-button handler of the proposal popup: it dismisses the popup, then calls
 * MarriageGallery.tryMarry, which runs the proposal checks and shows the first failing alert.
 */
package com.talvovan.gallery;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 确认求婚
 */
class MarryConfirmListener implements View.OnClickListener {
	final MarriageGallery gallery;
	private final PopupWindow popup;

	MarryConfirmListener(MarriageGallery galleryView, PopupWindow window) {
		this.gallery = galleryView;
		this.popup = window;
	}
	public void onClick(View view) {
		popup.dismiss();
		gallery.tryMarry();
	}
}
