/*
 * Leaves the recruit panel: it sets GameState.rebuildMenu and removes all of the panel's children.
 */
package com.talvovan.ui;

import android.view.View;

import com.talvovan.common.GameState;

class RecruitReturnClickListener implements View.OnClickListener {
	final RecruitPanel panel;

	RecruitReturnClickListener(RecruitPanel recruitPanel) {
		super();
		this.panel = recruitPanel;
	}

	@Override
	public void onClick(View v) {
		GameState.rebuildMenu = true;
		panel.removeAllViews();
	}
}
