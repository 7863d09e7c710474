package com.talvovan.inlay;

import android.view.View;
import android.widget.AdapterView;

import com.talvovan.common.GameState;

/**
 * Stores the chosen person's id as the person filter and refreshes the list; the placeholder yields
 * -100.
 */
class PersonSpinnerListener implements android.widget.AdapterView.OnItemSelectedListener {
    final GemUpgradeView owner;

    PersonSpinnerListener(GemUpgradeView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        GameState.personId = owner.personIds.get(position);
        owner.refreshList();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
