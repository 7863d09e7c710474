/*
 * Cancel-button handler for the task confirmation popup: dismissing it leaves the task table
 * untouched.
 */
package com.talvovan.gallery;

import android.view.View;
import android.widget.PopupWindow;

class TaskCancelListener implements View.OnClickListener{
	private final PopupWindow pw;
	final TaskListView taskList;
	TaskCancelListener(TaskListView parent,PopupWindow popup){
		this.taskList=parent;
		this.pw=popup;
	}
	@Override
	public void onClick(View v) {
		pw.dismiss();
	}	
	
}
