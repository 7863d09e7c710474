/*
 * Click handler that opens a one-button message through GameState.showMessage, built with the
 * panel's context. The fixed text lists the bonus given by each of the four personality types.
 */
package com.talvovan;

import android.app.AlertDialog;
import android.view.View;

import com.talvovan.common.GameState;

class StyleInfoClickListener implements View.OnClickListener {
	final CharacterCreateView panel;

	StyleInfoClickListener(CharacterCreateView panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		GameState.showMessage("冲动型战斗时增加200%攻击，\n奸滑型购物价格减少25%，\n风骚型女方兴奋减少20%，\n稳健型永久增加4000体力。",
				"确定", new AlertDialog.Builder(panel.context), panel.context);
	}
}
