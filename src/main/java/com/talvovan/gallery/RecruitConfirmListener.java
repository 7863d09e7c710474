/*
 * Confirm-button handler of the recruit popup: it dismisses the popup, then calls
 * RecruitGallery.tryRecruit, which checks the rules and may open the challenge popup.
 */
package com.talvovan.gallery;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 确认
 */
class RecruitConfirmListener implements View.OnClickListener {
	final RecruitGallery gallery;
	private final PopupWindow popup;

	RecruitConfirmListener(RecruitGallery galleryView, PopupWindow window) {
		this.gallery = galleryView;
		this.popup = window;
	}
	public void onClick(View view) {
		popup.dismiss();
		gallery.tryRecruit();
	}
}
