/*
 * Click handler that closes the given PopupWindow and then calls changePersonality(2) on the
 * PersonalityGallery, in that order.
 */
package com.talvovan.ui;

import android.view.View;
import android.widget.PopupWindow;

class ChoiceTwoClickListener implements View.OnClickListener {
	final PersonalityGallery gallery;

	ChoiceTwoClickListener(PersonalityGallery personalityGallery, PopupWindow dialog) {
		super();
		this.gallery = personalityGallery;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		gallery.changePersonality(2);
	}

	private final PopupWindow dialog;
}
