/*
 * Click handler that closes its popup, makes level the walk target and stores name and tag in
 * GameState. It then starts a walk for the timer task to pick up, by resetting step to 0, clearing
 * both reached flags and setting moving.
 */
package com.talvovan.ditu;

import android.view.View;
import android.widget.PopupWindow;

import com.talvovan.common.GameState;

class SelectLevelClickListener implements android.view.View.OnClickListener {
    final EuropeMapView owner;
	private final PopupWindow popup;
	private final int level;
	private final String name;
	private final String tag;

	SelectLevelClickListener(
			EuropeMapView owner, PopupWindow popup, int level, String name, String tag
	) {
		this.owner = owner;
		this.popup = popup;
		this.level = level;
		this.name = name;
		this.tag = tag;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
		owner.selectedIndex = level;
        GameState.currentCountry = name;
        GameState.selectedTag = tag;
        GameState.currentTarget = owner.selectedIndex;
		owner.step = 0;
		// moving is set together with the reset of step and the flags, so the timer's next tick
		// starts a fresh walk from step 0.
		owner.moving = true;
		owner.reachedX = false;
		owner.reachedY = false;
	}
}
