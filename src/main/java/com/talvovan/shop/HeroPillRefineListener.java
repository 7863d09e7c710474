/*
 * Opens the hero-pill choice dialog with a prompt, a start label and a cancel label, built on the
 * view's context.
 */
package com.talvovan.shop;

import android.app.AlertDialog;
import android.view.View;

class HeroPillRefineListener implements View.OnClickListener {
	AlchemyView AlchemyView;

	HeroPillRefineListener(AlchemyView AlchemyView) {
		this.AlchemyView = AlchemyView;
	}

	@Override
	public void onClick(View v) {
		AlchemyView.showHeroPillDialog("选择炼制的对象：", "开始炼制", "取消",
				new AlertDialog.Builder(AlchemyView.context));
	}

}
