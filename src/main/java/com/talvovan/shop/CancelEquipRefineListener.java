/*
 * Cancels the equipment-refine dialog and leaves the game state and database as they are.
 */
package com.talvovan.shop;

import android.content.DialogInterface;

class CancelEquipRefineListener implements DialogInterface.OnClickListener {
	AlchemyView AlchemyView;

	CancelEquipRefineListener(AlchemyView AlchemyView) {
		this.AlchemyView = AlchemyView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
