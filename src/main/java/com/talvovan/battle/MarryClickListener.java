/*
 * Checks screen.beastUsed on each click: when it is set, only a notice is shown; otherwise a
 * three-line explanation and two wife ids from GameState.findWifeId go to
 * BattleView.showBeastDialog.
 */
package com.talvovan.battle;

import android.app.AlertDialog;
import android.view.View;

import com.talvovan.common.GameState;

class MarryClickListener implements View.OnClickListener{
	final BattleView screen;
	MarryClickListener(BattleView b){
		screen = b;
	}
	@Override
	public void onClick(View arg0) {
		if(screen.beastUsed){
			String info = "已经使用过了！";
	    	GameState.showMessage(info, "确定", new AlertDialog.Builder(screen.context), screen.context);
		}else{
			String info = "神兽附体增加主角的武力智力各6万点，";
			info = info+"\n需要送一个妻子。";
			info = info+"\n每次战斗最多使用1次。";
			int shouId = GameState.findWifeId(-1);
			int toId = GameState.findWifeId(-2);
			screen.showBeastDialog(info, shouId, toId,  new AlertDialog.Builder(screen.context));
		}
	}
}
