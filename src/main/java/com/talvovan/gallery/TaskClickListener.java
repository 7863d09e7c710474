/*
 * Click handler for one task row: it copies the row's id1, id2 and id3 and its one-based position
 * into GameState. It then either alerts that the task is already taken or has the list view claim
 * it.
 */
package com.talvovan.gallery;

import android.app.AlertDialog.Builder;
import android.view.View;

import com.talvovan.common.GameState;

/**
 * 任务按钮点击监听器
 */
class TaskClickListener implements View.OnClickListener {
	final TaskAdapter adapter;
	private final int id2Value;
	private final int id3Value;
	private final int id1Value;
	private final int position;
	private final String title;
	private final String info;

	TaskClickListener(TaskAdapter adapter, int id2Value, int id3Value,
			int id1Value, int position, String title, String info) {
		this.adapter = adapter;
		this.id2Value = id2Value;
		this.id3Value = id3Value;
		this.id1Value = id1Value;
		this.position = position;
		this.title = title;
		this.info = info;
	}

	@Override
	public void onClick(View view) {
		GameState.selectedSourceId = id2Value;
		GameState.selectedTargetId = id3Value;
		GameState.selectedId = id1Value;
		// The position is stored one-based, so the first row gives a selectedValue of 1.
		GameState.selectedValue = position + 1;
		// An id3 of -1 marks a task that is already taken; the GameState fields above are
		// overwritten even in that case.
		if (GameState.selectedTargetId == -1) {
			GameState.showAlert("已经接了任务。", "确定", new Builder(adapter.source.context),adapter.source.context);
		} else {
			adapter.source.claimTask(title, info);
		}
	}
}
