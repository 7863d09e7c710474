/*
 * Click handler for the recruit popup's second button that only closes the popup.
 */
package com.talvovan.ui;

import android.view.View;
import android.widget.PopupWindow;

class RecruitCancelClickListener implements View.OnClickListener {
	final RecruitGallery gallery;

	RecruitCancelClickListener(RecruitGallery recruitGallery, PopupWindow dialog) {
		super();
		this.gallery = recruitGallery;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

	private final PopupWindow dialog;
}
