/*
 * First-button handler of the challenge popup: it dismisses the popup, then has the gallery open
 * the battle popup through showDetailPopup, so the two full-screen popups are not shown together.
 */
package com.talvovan.gallery;

import android.view.View;
import android.widget.PopupWindow;

class FightChallengeListener implements View.OnClickListener {
	final RecruitGallery gallery;
	private final PopupWindow popup;

	FightChallengeListener(RecruitGallery recruitGallery, PopupWindow window) {
		this.gallery = recruitGallery;
		this.popup = window;			
	}
	public void onClick(View view) {
		popup.dismiss();
		//显示战斗
		gallery.showDetailPopup();
	}
}
