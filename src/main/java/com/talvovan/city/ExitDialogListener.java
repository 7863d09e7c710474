/*
 * Click handler that asks GameView to show a confirm dialog with a fixed question, passing texts
 * from lookupText(-1) and lookupText(-2) and a new builder on the owner's context.
 */
package com.talvovan.city;

import android.app.AlertDialog;
import android.view.View;

import com.talvovan.common.GameState;

class ExitDialogListener implements View.OnClickListener {
	final GameView owner;

	ExitDialogListener(GameView owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		owner.showConfirmDialog("你确认退出做爱吗？",
				GameState.lookupText(-1), GameState.lookupText(-2),
				new AlertDialog.Builder(owner.context));
	}
}
