/*
 * Click handler that asks its MainView to show the dungeon view.
 */
package com.talvovan.city;

import android.view.View;

class RefreshButtonListener implements View.OnClickListener {
	final MainView target;

	RefreshButtonListener(MainView target) {
		this.target = target;
	}

	@Override
	public void onClick(View v) {
		target.showDungeonView();
	}
}
