/*
 * Hub button handler that replaces MainView's content with the daughter room, which reloads its
 * gallery when refreshed.
 */
package com.talvovan.home;

import android.view.View;
import android.view.View.OnClickListener;

class DaughterRoomClickListener implements OnClickListener{
	final MainView mainView;
	
	DaughterRoomClickListener(MainView mainView){
		this.mainView=mainView;
	}
	
	@Override
	public void onClick(View arg0) {
		mainView.showDaughterRoom();
	}
}
