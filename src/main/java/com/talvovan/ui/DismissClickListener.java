/*
 * Click handler that closes the PopupWindow it was given. The click changes nothing in the
 * PersonalityGallery.
 */
package com.talvovan.ui;

import android.view.View;
import android.widget.PopupWindow;

class DismissClickListener implements View.OnClickListener {
	final PersonalityGallery gallery;

	DismissClickListener(PersonalityGallery personalityGallery, PopupWindow dialog) {
		super();
		this.gallery = personalityGallery;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

	private final PopupWindow dialog;
}
