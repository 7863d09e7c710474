/*
 * Click handler that calls selectType(10) on the ShopLayout given to its constructor, whatever
 * view was clicked.
 */
package com.talvovan.shop;

import android.view.View;

class MenuClick10Listener implements View.OnClickListener {
	final ShopLayout shopLayout;

	MenuClick10Listener(ShopLayout panel) {
		shopLayout = panel;
	}

	@Override
	public void onClick(View v) {
		shopLayout.selectType(10);
	}

}
