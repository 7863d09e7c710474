/*
 * The T6_view counterpart of ConfirmFleeListener: the popup passed in is kept as alertDialog, and
 * the target is set before owner.showBattleView runs.
 */
package com.talvovan.ditu;

import android.view.View;
import android.widget.PopupWindow;

import com.talvovan.common.GameState;

/**
 * Closes the dialog and forces the battle popup with battleTarget -2.
 */
class T6FleeListener implements View.OnClickListener {
	private final T6_view owner;
	private final PopupWindow alertDialog;

	T6FleeListener(T6_view owner, PopupWindow popupWindow) {
		this.owner = owner;
		this.alertDialog = popupWindow;
	}

	@Override
	public void onClick(View v) {
		alertDialog.dismiss();
		GameState.battleTarget = -2;
		owner.showBattleView();
	}

}
