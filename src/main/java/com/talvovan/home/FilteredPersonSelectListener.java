/*
 * Spinner selection handler for FilteredPersonSpinnerView. It copies the chosen row's id and name
 * into the host and publishes the id as GameState.selectedPersonId.
 */
package com.talvovan.home;

import android.view.View;
import android.widget.AdapterView;

import com.talvovan.common.GameState;

class FilteredPersonSelectListener implements AdapterView.OnItemSelectedListener {
    final FilteredPersonSpinnerView host;

    FilteredPersonSelectListener(
            FilteredPersonSpinnerView p1) {
        this.host = p1;
    }
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1,
                        int position, long id) {
                    // position indexes personIds and personNames in parallel, because loadPersons
                    // fills both lists in the same order as the adapter entries.
                    host.selectedId = host.personIds
                            .get(position);
                    host.selectedName = host.personNames
                            .get(position);
                    GameState.selectedPersonId = host.selectedId;
                }

                /**
                 * Nothing is cleared here, so the last selection stays in the host and in
                 * GameState.
                 */
                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            }
