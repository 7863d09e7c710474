/*
 * Click handler that switches the home panel to its full panel through showFullPanel.
 */
package com.talvovan.gallery;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

	final HomeLayout panel;

	RefreshClickListener(HomeLayout panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View view) {
		panel.showFullPanel();
	}
}
