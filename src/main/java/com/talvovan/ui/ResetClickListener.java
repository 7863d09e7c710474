/*
 * Click handler that sets GameState.rebuildMenu and removes every child of its BookPanel, the same
 * teardown that BattleView.endBattle does.
 */
package com.talvovan.ui;

import android.view.View;

import com.talvovan.common.GameState;

class ResetClickListener implements View.OnClickListener {
   
    final BookPanel panel;
    
    ResetClickListener(BookPanel bookPanel) {
        panel = bookPanel;
    }

    public void onClick(View v) {
		GameState.rebuildMenu = true;
        panel.removeAllViews();
    }
}
