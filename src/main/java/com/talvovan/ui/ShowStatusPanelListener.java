/*
 * Clicks switch the menu to its status panel, replacing every other child.
 */
package com.talvovan.ui;

import android.view.View;

class ShowStatusPanelListener implements View.OnClickListener {
	final MenuLayout menu;
	ShowStatusPanelListener(final MenuLayout menu){this.menu=menu;}
	public void onClick(final View v) {
		menu.showStatusPanel();
	}
}
