/*
 * A tap is ignored while GameState.currentStamp compares below requiredStamp; after that, a failed
 * owner.isServerOk shows the zhengban09 string, and otherwise gatherGems runs on the owner.
 */
package com.talvovan.gameui;

import android.app.AlertDialog;
import android.view.View;

import com.talvovan.R;
import com.talvovan.common.GameState;

class ZhengbanSecondClickListener implements View.OnClickListener{
	final BossView owner;
	ZhengbanSecondClickListener(BossView owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View view) {
    	if(GameState.currentStamp.compareTo(GameState.requiredStamp)>= 0){
    		if(!owner.isServerOk()) 
    			GameState.showMessage(owner.context.getResources().getText(R.string.zhengban09).toString(), "确定", 
        				new AlertDialog.Builder(owner.context), owner.context);
    		else
    			owner.gatherGems();
    	}
    }
}
