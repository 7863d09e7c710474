package com.talvovan.inlay;

import android.view.View;

import com.talvovan.common.GameState;

class PanelBackClickListener implements View.OnClickListener{
	final MainPanel outer;
	PanelBackClickListener(MainPanel mainPanel){
		outer=mainPanel;
	}
	@Override
	public void onClick(View arg0) {
		// Marks the inlay screen as closed and empties the panel; GameMainView rebuilds the city
		// screen on its next layout pass.
		GameState.needsRefresh=true;
		outer.removeAllViews();
	}
	
}
