/*
 * Close-button handler for the battle popup from RecruitGallery.showDetailPopup: it dismisses the
 * popup, then reloads the gallery's persons from the database.
 */
package com.talvovan.gallery;

import android.view.View;
import android.widget.PopupWindow;

class DetailCloseListener implements View.OnClickListener {
	final RecruitGallery gallery;
	private final PopupWindow popup;

	DetailCloseListener(RecruitGallery recruitGallery, PopupWindow window) {
		this.gallery = recruitGallery;
		this.popup = window;
	}
	public void onClick(View view) {
		popup.dismiss();
		gallery.loadPersons();
	}
}
