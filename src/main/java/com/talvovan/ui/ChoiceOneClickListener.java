/*
 * Click handler that closes the given PopupWindow and then calls changePersonality(1) on the
 * PersonalityGallery, in that order.
 */
package com.talvovan.ui;

import android.view.View;
import android.widget.PopupWindow;

class ChoiceOneClickListener implements View.OnClickListener {
	final PersonalityGallery gallery;

	ChoiceOneClickListener(PersonalityGallery personalityGallery, PopupWindow dialog) {
		super();
		this.gallery = personalityGallery;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		gallery.changePersonality(1);
	}

	private final PopupWindow dialog;
}
