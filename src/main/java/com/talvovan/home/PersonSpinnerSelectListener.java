/*
 * Selection handler for PersonSpinnerView. It copies the chosen position's id and name into the
 * host and publishes both as GameState.targetId and GameState.targetName.
 */
package com.talvovan.home;

import android.view.View;
import android.widget.AdapterView;

import com.talvovan.common.GameState;

class PersonSpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    final PersonSpinnerView host;

    PersonSpinnerSelectListener(
            PersonSpinnerView p1) {
        this.host = p1;
    }
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1,
                        int position, long id) {
                    // Position 0 is the mains entry with id 0, so choosing it sets targetId to 0;
                    // every other position carries a person id.
                    host.selectedId = host.personIds
                            .get(position);
                    host.selectedName = host.personNames
                            .get(position);
                    GameState.targetId = host.selectedId;
                    GameState.targetName = host.selectedName;
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            }
