/*
 * Opens the home panel's shop panel on click. A GameState.balance below GameState.minimumBalance
 * makes the click do nothing, and a failed panel.checkServerOk() shows an alert instead.
 */
package com.talvovan.gallery;

import android.app.AlertDialog.Builder;
import android.view.View;

import com.talvovan.R;
import com.talvovan.common.GameState;

class ActionClickListener implements View.OnClickListener {
	final HomeLayout panel;

	ActionClickListener(HomeLayout panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View view) {
		if (GameState.balance.compareTo(GameState.minimumBalance) < 0)
			return;
		if (!panel.checkServerOk()) {
			GameState.showAlert(panel.context.getResources().getText(R.string.zhengban02).toString(), "确定", new Builder(panel.context),panel.context);
			return;
		}
		panel.showShopPanel();
	}
}
