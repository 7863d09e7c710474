/*
 * Click handler that calls selectType(0) on the ShopLayout given to its constructor, whatever view
 * was clicked.
 */
package com.talvovan.shop;

import android.view.View;

class MenuClick0Listener implements View.OnClickListener {
	final ShopLayout shopLayout;

	MenuClick0Listener(ShopLayout panel) {
		shopLayout = panel;
	}

	@Override
	public void onClick(View v) {
		shopLayout.selectType(0);
	}

}
