/*
 * Back button handler for TaskPanelView: it sets GameState.refreshMainMenu so MainView rebuilds
 * its menu on the next layout pass, then removes every child of the panel.
 */
package com.talvovan.city;

import android.view.View;

import com.talvovan.common.GameState;

class PanelBackListener
        implements android.view.View.OnClickListener
{
    final TaskPanelView taskPanelView;

    PanelBackListener(TaskPanelView taskPanelView)
    {
        super();
        this.taskPanelView = taskPanelView;
    }

    public void onClick(View view)
    {
        GameState.refreshMainMenu = true;
        taskPanelView.removeAllViews();
    }
}
