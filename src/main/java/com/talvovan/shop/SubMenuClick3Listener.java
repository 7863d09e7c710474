/*
 * Click handler that sets the holder's contentView to category 3; SubMenuView wires it to
 * giftButton.
 */
package com.talvovan.shop;

import android.view.View;

class SubMenuClick3Listener implements View.OnClickListener {
	final SubMenuView holder;
	
	
	
	SubMenuClick3Listener(SubMenuView vv){
		holder=vv;
	}
	
	@Override
	public void onClick(View v) {
		holder.contentView.setCategory(3);	
	}	

}
