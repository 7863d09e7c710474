/*
 * Attack button listener that selects attack option 1 on the BattleView each click.
 */
package com.talvovan.battle;

import android.view.View;

class Option1ClickListener implements View.OnClickListener{
	final BattleView screen;
	Option1ClickListener(BattleView b){
		screen = b;
	}
	@Override
	public void onClick(View arg0) { 
		screen.selectAttack(1);
		
	} 
}
