/*
 * Runs the material refine straight away on click, with no confirmation dialog.
 */
package com.talvovan.shop;

import android.view.View;

class RefineMaterialsListener implements View.OnClickListener {
	AlchemyView AlchemyView;

	RefineMaterialsListener(AlchemyView AlchemyView) {
		this.AlchemyView = AlchemyView;
	}

	@Override
	public void onClick(View v) {
		AlchemyView.refineMaterials();
	}

}
