/*
 * Clicks switch the menu to its detail panel, replacing every other child.
 */
package com.talvovan.ui;

import android.view.View;

class ShowDetailPanelListener implements View.OnClickListener {
	final MenuLayout menu;
	ShowDetailPanelListener(final MenuLayout menu){this.menu=menu;}
	public void onClick(final View v) {
		menu.showDetailPanel();
	}
}
