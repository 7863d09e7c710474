/*
 * Forwards a click to the owning HomeActionLayout, which frees all items the current person holds.
 */
package com.talvovan.home;

import android.view.View;

class UnequipAllListener implements View.OnClickListener{
	final HomeActionLayout owner;
	UnequipAllListener(HomeActionLayout home){
		owner=home;
	}
	@Override
	public void onClick(View v) {
		owner.unequipAll();
	}
}
