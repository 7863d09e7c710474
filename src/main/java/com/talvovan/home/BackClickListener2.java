/*
 * Handles the equipment panel's back button: it sets the shared show-main flag and removes every
 * child view from the owning panel.
 */
package com.talvovan.home;

import android.view.View;

import com.talvovan.common.GameState;

class BackClickListener2 implements View.OnClickListener{
    final EquipPanel owner;

    BackClickListener2(EquipPanel equipPanel) {
        this.owner = equipPanel;
    }

    public void onClick(View v) {
    	GameState.showEquipMain = true;
        owner.removeAllViews();
	}
}
