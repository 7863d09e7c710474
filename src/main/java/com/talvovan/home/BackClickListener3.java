package com.talvovan.home;

import android.view.View;
import android.view.View.OnClickListener;

import com.talvovan.common.GameState;

/**
 * Sets needsRefresh and clears the hub; GameMainView rebuilds the city on its next layout pass.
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
