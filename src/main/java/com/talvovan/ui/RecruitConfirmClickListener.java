/*
 * Click handler for the recruit popup's first button: it closes the popup and then runs recruit()
 * on the gallery.
 */
package com.talvovan.ui;

import android.view.View;
import android.widget.PopupWindow;

class RecruitConfirmClickListener implements View.OnClickListener {
	final RecruitGallery gallery;

	RecruitConfirmClickListener(RecruitGallery recruitGallery, PopupWindow dialog) {
		super();
		this.gallery = recruitGallery;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		gallery.recruit();
	}

	private final PopupWindow dialog;
}
