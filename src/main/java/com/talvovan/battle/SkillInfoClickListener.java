/*
 * Shows a fixed help text that lists each attack style with its multiplier and side effect, in a
 * message dialog with a confirm label.
 */
package com.talvovan.battle;

import android.app.AlertDialog;
import android.view.View;

import com.talvovan.common.GameState;

class SkillInfoClickListener implements View.OnClickListener{
	final BattleView screen;
	SkillInfoClickListener(BattleView s){
		screen = s; 
	}
	@Override
	public void onClick(View arg0) {
		String skillInfo = "普通攻击（无加成），全力一击（2倍攻击）\n";
		skillInfo = skillInfo+"愤怒一击（5倍攻击+损失2倍）\n";
		skillInfo = skillInfo+"会心一击（3倍攻击）\n";
		skillInfo = skillInfo+"完美防御（1倍攻击+无损失）\n";
		skillInfo = skillInfo+"如来神掌（7倍攻击，如来佛传授）\n";
		skillInfo = skillInfo+"恐怖之拳（7倍攻击，本拉登传授）"; 
    	GameState.showMessage(skillInfo, "确定", new AlertDialog.Builder(screen.context), screen.context); 
	} 
}
