/*
 * Click handler that sets the holder's contentView to category 2; SubMenuView wires it to
 * herbButton.
 */
package com.talvovan.shop;

import android.view.View;

class SubMenuClick2Listener implements View.OnClickListener {
	final SubMenuView holder;
	
	
	
	SubMenuClick2Listener(SubMenuView vv){
		holder=vv;
	}
	
	@Override
	public void onClick(View v) {
		holder.contentView.setCategory(2);	
	}	

}
