/*
 * Task-button handler that reads task row 1 from the database. When its status is 1, it shows the
 * task name picked by id2 together with the fame and silver reward. Otherwise it says there is no
 * task.
 */
package com.talvovan.dungeon;

import android.app.AlertDialog;
import android.view.View;

import com.talvovan.common.GameState;

class TaskInfoListener implements View.OnClickListener {
	final DungeonView dungeon;

	TaskInfoListener(DungeonView dungeon) {
		this.dungeon = dungeon;
	}

	public void onClick(View v) {
		if (dungeon.db.queryInt("select status from tasks where id=1") == 1) {
			// id2 indexes taskNames, which has four entries, so it must lie between 0 and 3.
			int t1 = dungeon.db
					.queryInt("select id2 from tasks where id=1");
			dungeon.db.queryInt("select id3 from tasks where id=1");
			// Reward for task index t: (t+1)*10 fame and (t+1)^2*50000 silver, e.g. t=1 gives 20
			// and 200000.
			GameState.showMessage(
					"当前任务：\n" + dungeon.taskNames[t1] + "\n奖励："
							+ ((t1 + 1) * 10) + "声望，"
							+ ((t1 + 1) * (t1 + 1) * 50000) + "银", "确定",
					new AlertDialog.Builder(dungeon.context), dungeon.context);
		} else
			GameState.showMessage("当前没有任务", "确定", new AlertDialog.Builder(dungeon.context),
					dungeon.context);
	}
}
