/*
 * Opens MainPanel's equip panel directly, without the unlock or verification checks the other menu
 * buttons apply.
 */
package com.talvovan.inlay;

import android.view.View;

class MasterClickListener implements View.OnClickListener{
	final MainPanel outer;
	MasterClickListener(MainPanel mainPanel){
		outer=mainPanel;
	}
	@Override
	public void onClick(View v) {
		outer.showEquipPanel();
	}
}
