/*
 * Cancels the dialog, then runs the equipment refine for whatever GameState.selection holds at
 * that moment.
 */
package com.talvovan.shop;

import android.content.DialogInterface;

class ConfirmEquipRefineListener implements DialogInterface.OnClickListener {
	AlchemyView AlchemyView;

	ConfirmEquipRefineListener(AlchemyView AlchemyView) {
		this.AlchemyView = AlchemyView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		AlchemyView.startEquipRefine();
	}

}
