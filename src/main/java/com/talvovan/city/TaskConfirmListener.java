/*
 * Confirm handler for the task popup: it dismisses the popup, marks task row 1 as accepted, and
 * reloads the list.
 */
package com.talvovan.city;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.PopupWindow;

import com.talvovan.common.GameState;

class TaskConfirmListener
        implements android.view.View.OnClickListener
{
    final TaskListView taskListView;
    private final PopupWindow popupWindow;

    TaskConfirmListener(TaskListView parent, PopupWindow popupWindow)
    {
        super();
        taskListView= parent;
        this.popupWindow = popupWindow;
    }

    public void onClick(View view1)
    {
        popupWindow.dismiss();
        SQLiteDatabase database= taskListView.dbHelper.openDatabase();
        // Stores status 1 with the tier and state that TaskItemClickListener put in GameState when
        // the row was clicked.
        database.execSQL((new StringBuilder("update tasks set status=1,id2=")).append(GameState.selectedTaskIndex).append(",id3=").append(GameState.selectedTaskState).append(" where id=1").toString());
        database.close();
        // Also makes DungeonView rebuild on its next layout pass.
        GameState.refreshTaskList= true;
        taskListView.refresh();
    }
}
