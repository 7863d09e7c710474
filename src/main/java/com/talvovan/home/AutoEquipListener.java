/*
 * Forwards a click to the owning HomeActionLayout, which re-equips the current person
 * automatically.
 */
package com.talvovan.home;

import android.view.View;

class AutoEquipListener implements View.OnClickListener{
	final HomeActionLayout owner;
	AutoEquipListener(HomeActionLayout home){
		owner=home;
	}
	@Override
	public void onClick(View v) {
		owner.autoEquip();
	}
}
