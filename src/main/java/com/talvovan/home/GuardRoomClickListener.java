/*
 * Hub button handler that replaces MainView's content with the guard room list through
 * showGuardRoom.
 */
package com.talvovan.home;

import android.view.View;
import android.view.View.OnClickListener;

class GuardRoomClickListener implements OnClickListener{
	final MainView mainView;
	
	GuardRoomClickListener(MainView mainView){
		this.mainView=mainView;
	}
	
	@Override
	public void onClick(View arg0) {
		mainView.showGuardRoom();	
	}
}
