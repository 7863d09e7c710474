/*
 * Handles a click on one task row. It stores the row's tier and state in GameState, where
 * TaskConfirmListener later reads them, then either shows a notice or starts the confirmation
 * flow.
 */
package com.talvovan.city;

import android.app.AlertDialog;
import android.view.View;

import com.talvovan.common.GameState;

class TaskItemClickListener
        implements android.view.View.OnClickListener
{
    final TaskAdapter adapter;
    private final int index;
    /**
     * Holds the row's id3 state: 0 means offered, -1 accepted and -2 finished.
     */
    private final int dungeonLevel;
    private final String title;
    private final String info;

    TaskItemClickListener(TaskAdapter taskAdapter, int index, int dungeonLevel, String title, String info)
    {
        super();
        adapter= taskAdapter;
        this.index =index;
        this.dungeonLevel=dungeonLevel;
        this.title=title;
        this.info=info;
    }

    public void onClick(View view)
    {
        GameState.selectedTaskIndex =index;
        GameState.selectedTaskState=  dungeonLevel;
        // Accepted and finished rows only show a notice; state 0 from loadTasks goes on to
        // confirmTask.
        if(dungeonLevel==-1) {
            GameState.showMessage("已经接了任务。", "确定", new AlertDialog.Builder(adapter.taskListView.context),adapter.taskListView.context);
        }else if(dungeonLevel==-2){
            GameState.showMessage("任务已经完成。", "确定", new AlertDialog.Builder(adapter.taskListView.context),adapter.taskListView.context);
        }else{
            adapter.taskListView.confirmTask(title, info);
        }
    }
}
