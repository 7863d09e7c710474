/*
 * Copies the chosen gem entry from the view's parallel levelIds and levelNames into the view's
 * fields and into GameState. Position 0 yields the blank name and id 0.
 */
package com.talvovan.inlay;

import android.view.View;
import android.widget.AdapterView;

import com.talvovan.common.GameState;

class LevelSpinnerListener implements android.widget.AdapterView.OnItemSelectedListener {
    final GemUpgradeView owner;

    LevelSpinnerListener(GemUpgradeView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        owner.selectedId = owner.levelIds.get(position);
        owner.selectedName = owner.levelNames.get(position);
        owner.selectedIdText = "" + owner.selectedId;
        GameState.selectedGemName = owner.selectedName;
        GameState.selectedRecordId = owner.selectedId;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
