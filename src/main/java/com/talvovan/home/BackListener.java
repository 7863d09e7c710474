/*
 * Handles the back button by setting the shared GameState.returnToHome flag and then removing
 * every child view from the home screen.
 */
package com.talvovan.home;

import android.view.View;

import com.talvovan.common.GameState;

//返回按钮监听器
class BackListener implements View.OnClickListener {
	final HomeView home;

	BackListener(HomeView home) {
		this.home = home;
	}

	@Override
	public void onClick(View v) {		  
		  GameState.returnToHome = true;
		  home.removeAllViews();
		}
}
