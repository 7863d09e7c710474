/*
 * Reloads the home gallery with loadByTili(0), the same argument refresh uses.
 */
package com.talvovan.home;

import android.view.View;

//点击查看正妻监听器
class WifeViewListener implements View.OnClickListener {
	final HomeView home;

	WifeViewListener(HomeView home) {
		this.home = home;
	}

	@Override
	public void onClick(View v) {		    
		  home.gallery.loadByTili(0);		
	}
}
