/*
 * A tap is ignored while GameState.currentStamp compares below requiredStamp; a failed
 * owner.isServerOk shows the zhengban02 string, otherwise the owner is set running with frameIndex
 * reset to 0 and counter to 1.
 */
package com.talvovan.gameui;

import android.app.AlertDialog;
import android.view.View;

import com.talvovan.R;
import com.talvovan.common.GameState;

class ZhengbanThirdClickListener implements View.OnClickListener{
	final BossView owner;
	ZhengbanThirdClickListener(BossView owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View view) {
    	if(GameState.currentStamp.compareTo(GameState.requiredStamp)>= 0){
    		if(!owner.isServerOk())
    			GameState.showMessage(owner.context.getResources().getText(R.string.zhengban02).toString(), "确定", 
        				new AlertDialog.Builder(owner.context), owner.context);
			else {
				owner.running = true;
				owner.frameIndex = 0;
				owner.counter = 1;
			}
		}
	}
}
