/*
 * Cancels the hero-pill dialog and leaves the game state and database as they are.
 */
package com.talvovan.shop;

import android.content.DialogInterface;

class CancelHeroPillRefineListener implements DialogInterface.OnClickListener {
	AlchemyView AlchemyView;

	CancelHeroPillRefineListener(AlchemyView AlchemyView) {
		this.AlchemyView = AlchemyView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
