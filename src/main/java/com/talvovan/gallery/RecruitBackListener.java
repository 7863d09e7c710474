/*
 * Back-button handler of RecruitPanel: it sets GameState.returnToMain and removes every child view
 * from the panel.
 */
package com.talvovan.gallery;

import android.view.View;

import com.talvovan.common.GameState;

/**
 * 返回按钮点击监听器
 */
class RecruitBackListener implements View.OnClickListener {
	final RecruitPanel panel;

	RecruitBackListener(RecruitPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View view) {
		GameState.returnToMain = true;
		panel.removeAllViews();
	}
}
