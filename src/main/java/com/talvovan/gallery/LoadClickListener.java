/*
 * Click handler that switches the home panel to its quest panel through showQuestPanel.
 */
package com.talvovan.gallery;

import android.view.View;

class LoadClickListener implements View.OnClickListener {

	final HomeLayout panel;

	LoadClickListener(HomeLayout panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View view) {
		panel.showQuestPanel();
	}
}
