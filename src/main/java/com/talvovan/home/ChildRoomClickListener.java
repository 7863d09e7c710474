/*
 * Hub button handler that swaps MainView's content for the son room menu through showChildRoom.
 */
package com.talvovan.home;

import android.view.View;
import android.view.View.OnClickListener;

class ChildRoomClickListener implements OnClickListener{
	final MainView mainView;
	
	ChildRoomClickListener(MainView mainView){
		this.mainView=mainView;
	}
	
	@Override
	public void onClick(View arg0) {
		mainView.showChildRoom();
	}
}
