/*
 * Click handler that asks its MainView to show the panel view.
 */
package com.talvovan.city;

import android.view.View;

class UpgradeButtonListener implements View.OnClickListener {
	final MainView target;

	UpgradeButtonListener(MainView target) {
		this.target = target;
	}

	@Override
	public void onClick(View v) {
		target.showPanelView();
	}
}
