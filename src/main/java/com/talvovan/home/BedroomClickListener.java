/*
 * Opens the bedroom from the home hub, but only after progress reaches the required value and the
 * verification check passes.
 */
package com.talvovan.home;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.talvovan.R;
import com.talvovan.common.GameState;

class BedroomClickListener implements OnClickListener{
	final MainView mainView;
	
	BedroomClickListener(MainView mainView){
		this.mainView=mainView;
	}
	
	@Override
	public void onClick(View arg0) {
		// Below the required progress the click does nothing and shows no message.
		if(GameState.progressValue.compareTo(GameState.requiredValue)<0)		return;
		if(!mainView.isVerified()){
			GameState.showMessage(mainView.context.getResources().getText(R.string.zhengban02).toString(),"确定",
					new AlertDialog.Builder(mainView.context),mainView.context);	
			return;
		}
		mainView.showBedroom();		
	}
}
