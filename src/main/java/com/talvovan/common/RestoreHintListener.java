/*
 * Click handler that opens the panel's restore warning popup, passing fixed Chinese warning text
 * with confirm and cancel labels.
 */
package com.talvovan.common;

import android.app.AlertDialog;
import android.view.View;

class RestoreHintListener implements View.OnClickListener {

	final System_setup2 owner;

	RestoreHintListener(System_setup2 system_setup2) {
		owner = system_setup2;
	}

	@Override
	public void onClick(View arg0) {
		owner.showRestoreWarning("注意这个读档时间很长。\n是读档已经不可用的情况下，才被迫用的。\n备份存档在存储卡的xiakeyou目录，\n文件名是xky.bak。", "确定", "取消",
				new AlertDialog.Builder(owner.context));
	}

}
