/*
 * Handles the back press on a PersonLayout by setting GameState.returnToHome and then removing
 * every child view of the layout.
 */
package com.talvovan.home;

import android.view.View;

import com.talvovan.common.GameState;

class BackClickListener implements View.OnClickListener {
	final PersonLayout panel;

	BackClickListener(PersonLayout layout) {
		panel = layout;
	}

	@Override
	public void onClick(View view) {
		GameState.returnToHome = true;
		// 移除所有子视图
		panel.removeAllViews();
	}
}
