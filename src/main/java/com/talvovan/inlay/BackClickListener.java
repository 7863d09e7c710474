/*
 * Returns from the gem panel. Setting showInlayMenu makes MainPanel.onLayout rebuild its main
 * menu, and emptying this panel requests that layout pass.
 */
package com.talvovan.inlay;

import android.view.View;

import com.talvovan.common.GameState;

class BackClickListener implements View.OnClickListener{
	final DetailPanel outer;
	BackClickListener(DetailPanel detailPanel){
		outer=detailPanel;
	}
	@Override
	public void onClick(View arg0) {
		GameState.showInlayMenu=true;
		outer.removeAllViews();
	}
	
}
