/*
 * Handles the equipment button: nothing happens until GameState.currentDay reaches requiredDay;
 * after that, a failed request check shows a message from resources, and a passing one clears the
 * current person and shows the detail view.
 */
package com.talvovan.home;

import android.app.AlertDialog;
import android.view.View;

import com.talvovan.R;
import com.talvovan.common.GameState;

class EquipClickListener implements View.OnClickListener {
	final PersonLayout panel;

	EquipClickListener(PersonLayout layout) {
		panel = layout;
	}

	@Override
	public void onClick(View view) {
		// 1、当前进度须达到要求
		if (GameState.currentDay.compareTo(GameState.requiredDay) >= 0) {
			// 2、校验请求结果
			if (!panel.isOk()) {
				String msg = panel.context.getResources().getText(R.string.zhengban11)
						.toString();
				GameState.showMessage(msg, "确定",
						new AlertDialog.Builder(panel.context), panel.context);
			} else {
				// 清空当前人物并显示详情页
				panel.clearSelection();
			}
		}
	}
}
