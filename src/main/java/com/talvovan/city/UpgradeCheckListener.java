/*
 * Click handler that opens the profile view only when the game version meets the required version
 * and the MainView reports an ok status. When the version is lower, the click does nothing. When
 * the status check fails, it shows an alert built from a string resource instead.
 */
package com.talvovan.city;

import android.app.AlertDialog;
import android.view.View;

import com.talvovan.R;
import com.talvovan.common.GameState;

class UpgradeCheckListener implements View.OnClickListener {
	final MainView target;

	UpgradeCheckListener(MainView target) {
		this.target = target;
	}

	@Override
	public void onClick(View v) {
		if (GameState.gameVersion.compareTo(GameState.requiredVersion) >= 0) {
			if (target.isStatusOk())
				target.showProfileView();
			else
				GameState.showAlert(target.context.getResources()
						.getText(R.string.zhengban02).toString(), "确定",
						new AlertDialog.Builder(target.context), target.context);
		}
	}
}
