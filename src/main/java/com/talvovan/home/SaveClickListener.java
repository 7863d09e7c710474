/*
 * Hub save button handler; it replaces MainView's content with the save screen and refreshes that
 * screen.
 */
package com.talvovan.home;

import android.view.View;
import android.view.View.OnClickListener;

class SaveClickListener implements OnClickListener {
	final MainView mainView;
	SaveClickListener(MainView mainView) {
		this.mainView = mainView;
	}
	
	// 点击存档按钮显示存档
	@Override
	public void onClick(View v) {
		mainView.showSave();		
	}
}
