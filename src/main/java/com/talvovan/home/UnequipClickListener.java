/*
 * Passes the unequip button click to its EquipPanel, which clears the equipped item.
 */
package com.talvovan.home;

import android.view.View;

class UnequipClickListener implements View.OnClickListener{
    final EquipPanel owner;

    UnequipClickListener(EquipPanel equipPanel) {
        this.owner = equipPanel;
    }

    public void onClick(View v) {
    	owner.unequip();
    }
}
