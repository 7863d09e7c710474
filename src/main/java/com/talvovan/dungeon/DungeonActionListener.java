/*
 * Handles a tap on one DungeonView2 board cell by dispatching on that cell's value: -3 shows the
 * current task in a dialog, positive values show monster info, 0 moves the leader there, and -2
 * resolves the cell.
 */
package com.talvovan.dungeon;

import android.app.AlertDialog;
import android.view.View;

import com.talvovan.common.GameState;

class DungeonActionListener implements View.OnClickListener {
	final DungeonView2 menu;

	DungeonActionListener(DungeonView2 dungeon, int i) {
		this.menu = dungeon;
		this.index = i;
	}

	private final int index;

	@Override
	public void onClick(View v) {
		if (menu.cells[index] == -3) {
			String info = "当前没有任务。";
			if (menu.dbHelper.queryInt("select status from tasks where id=1") == 1) {
				// Status 1 marks an active task, and id2 picks the title. The reward is (t1+1)*10
				// fame and (t1+1)^2*50000 silver, so t1=2 gives 30 and 450000.
				int t1 = menu.dbHelper
						.queryInt("select id2 from tasks where id=1");
				info = ("当前任务：\n" + menu.clearTitles[t1] + "\n奖励：" + ((t1 + 1) * 10)
						+ "声望，" + ((t1 + 1) * (t1 + 1) * 50000) + "银");
			}
			// A dungeonTarget below -5000 replaces the text with the all-cleared message.
			if (GameState.dungeonTarget < -5000) {
				info = ("消灭全部怪物完成任务！");
			}
			menu.showDialog(info, "退出迷宫", GameState.buttonLabel(-2), new AlertDialog.Builder(menu.context));
		}
		if (menu.cells[index] > 0) {
			menu.showMonsterInfo(index);
		}
		if (menu.cells[index] == 0) {
			menu.moveLeader(index);
		}
		if (menu.cells[index] == -2) {
			menu.resolveState(index);
		}
	}
}
