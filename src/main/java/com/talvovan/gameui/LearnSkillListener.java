/*
 * Listens on the learn button: it opens MainMenuView's two-button confirm popup with the offer and
 * its price, and the two button labels come from GameState.getText(-1) and getText(-2).
 */
package com.talvovan.gameui;

import android.app.AlertDialog;
import android.view.View;

import com.talvovan.common.GameState;

//按钮点击监听器
class LearnSkillListener implements View.OnClickListener {
	LearnSkillListener(MainMenuView view){
		this.owner= view;
	}
	
	@Override
	public void onClick(View view) {
		owner.showTwoButtonPopup("风骚的屌丝，你要学习必杀技素女心经吗？\n需要1500万银。",GameState.getText(-1),GameState.getText(-2),new AlertDialog.Builder(this.owner.context)); 
	}
	final MainMenuView owner;
}
