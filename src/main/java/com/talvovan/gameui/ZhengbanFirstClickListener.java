/*
 * Tap handler that does nothing unless GameState.currentStamp compares at or above requiredStamp;
 * then, if owner.isServerOk fails it shows the zhengban09 string, otherwise it calls gatherHerbs
 * on the owner.
 */
package com.talvovan.gameui;

import android.app.AlertDialog;
import android.view.View;

import com.talvovan.R;
import com.talvovan.common.GameState;

class ZhengbanFirstClickListener implements View.OnClickListener {
	
	final BossView owner;
    ZhengbanFirstClickListener(BossView owner) {
    	this.owner = owner;
    }
    @Override
    public void onClick(View view) {
    	if(GameState.currentStamp.compareTo(GameState.requiredStamp)>= 0){
    		if(!owner.isServerOk()) 
    			GameState.showMessage(owner.context.getResources().getText(R.string.zhengban09).toString(), "确定", 
        				new AlertDialog.Builder(owner.context), owner.context);
    		else
    			owner.gatherHerbs();
    	}
    }
}
