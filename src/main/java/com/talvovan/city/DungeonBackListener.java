/*
 * Back button handler for DungeonView: it flags MainView to rebuild its menu on the next layout
 * pass and empties the dungeon view.
 */
package com.talvovan.city;

import android.view.View;

import com.talvovan.common.GameState;

class DungeonBackListener
        implements android.view.View.OnClickListener
{
    final DungeonView view;

    DungeonBackListener(DungeonView parent)
    {
        super();
        view = parent;
    }

    public void onClick(View pview)
    {
        GameState.refreshMainMenu = true;
        view.removeAllViews();
    }
}
