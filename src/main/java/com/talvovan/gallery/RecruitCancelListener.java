/*
 * Cancel-button handler of the recruit popup from RecruitGallery.showPopup; it only dismisses that
 * popup and leaves GameState.personId as it was.
 */
package com.talvovan.gallery;

import android.view.View;
import android.widget.PopupWindow;

class RecruitCancelListener implements View.OnClickListener {
	final RecruitGallery gallery;
	private final PopupWindow popup;

	RecruitCancelListener(RecruitGallery recruitGallery, PopupWindow window) {
		this.gallery = recruitGallery;
		this.popup = window;
	}
	public void onClick(View view) {
		popup.dismiss();
	}
}
