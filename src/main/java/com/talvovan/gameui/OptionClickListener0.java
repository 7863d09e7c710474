/*
 * Listens on the first option: each click calls GameView.launchHeart with index 0.
 */
package com.talvovan.gameui;

import android.view.View;

/* 选项点击监听器 */
class OptionClickListener0 implements View.OnClickListener  {
	OptionClickListener0(GameView view){
		this.owner= view;
	}
	
	@Override
	public void onClick(View view) {
		owner.launchHeart(0);
	}
	final GameView owner;
}
