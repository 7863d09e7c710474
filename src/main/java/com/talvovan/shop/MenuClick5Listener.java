/*
 * Click handler that calls selectType(5) on the ShopLayout given to its constructor, whatever view
 * was clicked.
 */
package com.talvovan.shop;

import android.view.View;

class MenuClick5Listener implements View.OnClickListener {
	final ShopLayout shopLayout;

	MenuClick5Listener(ShopLayout panel) {
		shopLayout = panel;
	}

	@Override
	public void onClick(View v) {
		shopLayout.selectType(5);

	}

}
