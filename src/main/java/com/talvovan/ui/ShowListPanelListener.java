/*
 * Clicks switch the menu to its list panel, replacing every other child.
 */
package com.talvovan.ui;

import android.view.View;

class ShowListPanelListener implements View.OnClickListener {
	final MenuLayout menu;
	ShowListPanelListener(final MenuLayout menu){this.menu=menu;}
	public void onClick(final View v) {
		menu.showListPanel();
	}
}
