/*
 * Confirm-button handler for the task popup: dismisses the popup, then has TaskListView accept the
 * task and reload its rows.
 */
package com.talvovan.gallery;

import android.view.View;
import android.widget.PopupWindow;

class TaskAcceptListener implements View.OnClickListener{
	private final PopupWindow pw;
	final TaskListView taskList;
	TaskAcceptListener(TaskListView parent,PopupWindow popup){
		this.taskList=parent;
		this.pw=popup;
	}

	@Override
	public void onClick(View v) {
		pw.dismiss();
		taskList.acceptTask();
	}	
	
}
