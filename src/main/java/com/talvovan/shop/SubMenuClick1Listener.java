/*
 * Click handler that sets the holder's contentView to category 1; SubMenuView wires it to
 * guideButton.
 */
package com.talvovan.shop;

import android.view.View;

class SubMenuClick1Listener implements View.OnClickListener {
	final SubMenuView holder;
	
	
	
	SubMenuClick1Listener(SubMenuView vv){
		holder=vv;
	}
	
	@Override
	public void onClick(View v) {
		holder.contentView.setCategory(1);	
	}	

}
