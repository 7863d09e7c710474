package com.talvovan.home;

import android.view.View;
import android.view.View.OnClickListener;

import com.talvovan.common.GameState;

/**
 * Sets leaveHome and clears the hub; something outside this view has to act on the flag.
 */
class BackClickListener3 implements OnClickListener {
	final MainView mainView;
	
	BackClickListener3(MainView mainView) {
		this.mainView = mainView;
	}
	
	// 点击返回按钮，至父view处理
	@Override
	public void onClick(View v) {				
		GameState.needsRefresh=true;		
		mainView.removeAllViews();
	}
}
