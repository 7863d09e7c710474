/*
 * Click handler that calls selectType(7) on the ShopLayout given to its constructor, whatever view
 * was clicked.
 */
package com.talvovan.shop;

import android.view.View;

class MenuClick7Listener implements View.OnClickListener {
	final ShopLayout shopLayout;

	MenuClick7Listener(ShopLayout panel) {
		shopLayout = panel;
	}

	@Override
	public void onClick(View v) {
		shopLayout.selectType(7);

	}

}
