/*
 * Opens MainPanel's gem panel after two gates. While GameState.unlockValue compares below
 * unlockThreshold, the click is ignored silently. If MainPanel.isVerified fails, the zhengban02
 * text is shown instead.
 */
package com.talvovan.inlay;

import android.app.AlertDialog;
import android.view.View;

import com.talvovan.R;
import com.talvovan.common.GameState;

class GemUpgradeClickListener implements View.OnClickListener{
	final MainPanel outer;
	GemUpgradeClickListener(MainPanel mainPanel){
		outer=mainPanel;
	}
	@Override
	public void onClick(View v) {
		if(GameState.unlockValue.compareTo(GameState.unlockThreshold)<0)return;
		if(!outer.isVerified()){
			GameState.showMessage(outer.context.getResources().getText(R.string.zhengban02).toString(),"确定",new AlertDialog.Builder(outer.context),outer.context);
		}else
			outer.showGemPanel();
	}
}
