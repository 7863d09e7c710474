/*
 * Reloads the panel's gallery with people whose status is 2, which PersonGallery labels as
 * following.
 */
package com.talvovan.home;

import android.view.View;

class FollowClickListener implements View.OnClickListener {
	final PersonLayout panel;

	FollowClickListener(PersonLayout layout) {
		panel = layout;
	}

	@Override
	public void onClick(View view) {
		panel.personGallery.loadByTili(2);
	}
}
