/*
 * Reloads the panel's gallery with people whose status is 1, which PersonGallery labels as idle.
 */
package com.talvovan.home;

import android.view.View;

class IdleClickListener implements View.OnClickListener {
	final PersonLayout panel;

	IdleClickListener(PersonLayout layout) {
		panel = layout;
	}

	@Override
	public void onClick(View view) {
		panel.personGallery.loadByTili(1);
	}
}
