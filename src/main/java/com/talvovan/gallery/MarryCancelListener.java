/*
 * Cancel-button handler of the proposal popup from MarriageGallery.showPopup; it only dismisses
 * that popup and changes no game state.
 */
package com.talvovan.gallery;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 取消求婚
 */
class MarryCancelListener implements View.OnClickListener {
	final MarriageGallery gallery;
	private final PopupWindow popup;

	MarryCancelListener(MarriageGallery battleGallery, PopupWindow window) {
		this.gallery = battleGallery;
		this.popup = window;
	}
	public void onClick(View view) {
		popup.dismiss();
	}
}
