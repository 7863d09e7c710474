/*
 * Back-button handler of MarriagePanel: it sets GameState.returnToMain and removes every child
 * view from the panel, leaving it empty.
 */
package com.talvovan.gallery;

import android.view.View;

import com.talvovan.common.GameState;

/**
 * 返回按钮点击监听器
 */
class MarriageBackListener implements View.OnClickListener {
	final MarriagePanel panel;

	MarriageBackListener(MarriagePanel marriagePanel) {
		this.panel = marriagePanel;
	}

	@Override
	public void onClick(View view) {
		GameState.returnToMain = true;
		panel.removeAllViews();
	}
}
