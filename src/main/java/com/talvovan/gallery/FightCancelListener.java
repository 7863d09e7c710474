/*
 * Second-button handler of the challenge popup from RecruitGallery.showChallengePopup; it only
 * dismisses that popup and leaves the gallery unchanged.
 */
package com.talvovan.gallery;

import android.view.View;
import android.widget.PopupWindow;

class FightCancelListener implements View.OnClickListener {
	final RecruitGallery gallery;
	private final PopupWindow popup;

	FightCancelListener(RecruitGallery recruitGallery, PopupWindow window) {
		this.gallery = recruitGallery;
		this.popup = window;
	}
	public void onClick(View view) {
		popup.dismiss();
	}
}
