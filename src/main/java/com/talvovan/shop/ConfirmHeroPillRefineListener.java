/*
 * Cancels the dialog, then runs the hero-pill refine for whatever GameState.selection holds at
 * that moment.
 */
package com.talvovan.shop;

import android.content.DialogInterface;

class ConfirmHeroPillRefineListener implements DialogInterface.OnClickListener {
	AlchemyView AlchemyView;

	ConfirmHeroPillRefineListener(AlchemyView AlchemyView) {
		this.AlchemyView = AlchemyView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		AlchemyView.refineHeroPill();
	}

}
