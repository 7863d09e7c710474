/*
 * Reloads the home gallery with loadByTili(2), where WifeViewListener passes 0.
 */
package com.talvovan.home;

import android.view.View;

//点击查看侍妾监听器
class ConcubineViewListener implements View.OnClickListener {
	final HomeView home;

	ConcubineViewListener(HomeView home) {
		this.home = home;
	}

	@Override
	public void onClick(View v) {		    
		  home.gallery.loadByTili(2);		
	}
}
