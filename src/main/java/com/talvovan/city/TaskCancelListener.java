/*
 * Cancel handler for the popup built by TaskListView.showConfirmDialog: it only dismisses the
 * popup and leaves the tasks table and GameState unchanged.
 */
package com.talvovan.city;

import android.view.View;
import android.widget.PopupWindow;

class TaskCancelListener
        implements android.view.View.OnClickListener
{
    final TaskListView taskListView;
    private final PopupWindow popupWindow;

    TaskCancelListener(TaskListView taskListView, PopupWindow popupWindow)
    {
        super();
        this.taskListView= taskListView;
        this.popupWindow = popupWindow;
    }

    public void onClick(View view)
    {
        popupWindow.dismiss();
    }
}
