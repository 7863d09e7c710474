/*
 * Click handler for the sleep-all button. Once currentStamp has reached limitStamp, it opens
 * HomeView's confirmation popup if isVerified holds and shows the zhengban05 message otherwise;
 * before that, the click does nothing.
 */
package com.talvovan.home;

import android.app.AlertDialog;
import android.view.View;

import com.talvovan.R;
import com.talvovan.common.GameState;

//全部就寝监听器
class SleepAllListener implements View.OnClickListener {
	final HomeView home;

	SleepAllListener(HomeView home) {
		this.home = home;
	}

	@Override
	public void onClick(View v) {
		if(GameState.currentStamp.compareTo(GameState.limitStamp)>=0)
		{
			if(!home.isVerified())
			GameState.showMessage(home.context.getResources().getText(R.string.zhengban05).toString(),"确定",new AlertDialog.Builder(home.context),home.context);
			else
			{
				home.showSleepConfirm();
			}			
		}		
	}
}
