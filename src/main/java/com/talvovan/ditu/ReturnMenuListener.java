/*
 * Back-button handler for MapControlView: it sets the shared refresh flag and removes every child,
 * leaving the container empty until refreshLayout runs again.
 */
package com.talvovan.ditu;

import android.view.View;

import com.talvovan.common.GameState;

class ReturnMenuListener implements View.OnClickListener {
	private final MapControlView owner;
	
	ReturnMenuListener(MapControlView owner){
		this.owner=owner;
	}

	@Override
	public void onClick(View view) {
		GameState.needsRefresh = true;
		owner.removeAllViews();
	}

}
