/*
 * Click handler that calls selectType(4) on the ShopLayout given to its constructor, whatever view
 * was clicked.
 */
package com.talvovan.shop;

import android.view.View;

class MenuClick4Listener implements View.OnClickListener {
	final ShopLayout shopLayout;

	MenuClick4Listener(ShopLayout panel) {
		shopLayout = panel;
	}

	@Override
	public void onClick(View v) {
		shopLayout.selectType(4);
	}

}
