/*
 * Click handler that sets the holder's contentView to category 0, the same category show() starts
 * on.
 */
package com.talvovan.shop;

import android.view.View;

class SubMenuClick0Listener implements View.OnClickListener {
	final SubMenuView holder;
	
	
	
	SubMenuClick0Listener(SubMenuView vv){
		holder=vv;
	}
	
	@Override
	public void onClick(View v) {
		holder.contentView.setCategory(0);	
	}	

}
