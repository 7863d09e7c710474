/*
 * Listens on the fourth option: each click calls GameView.launchHeart with index 3.
 */
package com.talvovan.gameui;

import android.view.View;

/* 选项点击监听器 */
class OptionClickListener3 implements View.OnClickListener  {
	OptionClickListener3(GameView view){
		this.owner= view;
	}
	
	@Override
	public void onClick(View view) {
		owner.launchHeart(3);
	}
	final GameView owner;
}
