/*
 * Copies the spinner's chosen entry into the owning ChildSelectView and into the shared GameState,
 * so other screens can read the current choice.
 */
package com.talvovan.city;

import android.view.View;
import android.widget.AdapterView;

import com.talvovan.common.GameState;

class ChildSelectListener
        implements AdapterView.OnItemSelectedListener
{
    final ChildSelectView view;

    ChildSelectListener(ChildSelectView parent)
    {
        super();
        this.view = parent;
    }

    public void onItemSelected(AdapterView<?> argParent, View argView, int argPosition, long arg3)
    {
        // The position indexes childIds and childNames in step; position 0 is the placeholder
        // entry with id 0.
        view.selectedId =  ((Integer)  view.childIds.get(argPosition)).intValue();
        view.selectedName = ((String)  view.childNames.get(argPosition));
        GameState.selectedChildId =  view.selectedId;
        GameState.selectedChildName =  view.selectedName;
    }

    public void onNothingSelected(AdapterView<?> view)
    {
    }
}
