/*
 * Click handler that has its System_setup2 owner show a confirm-or-cancel popup about backing up
 * the save, using a new dialog builder.
 */
package com.talvovan.common;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

class BackupListener implements OnClickListener {
	final System_setup2 owner;

	BackupListener(System_setup2 owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.showConfirmPopup("你要备份存档吗？\n备份存档在存储卡的xiakeyou目录，\n文件名是xky.bak，\n你可以把这个文件保存到电脑或其它地方。",
				"确定", "取消",new AlertDialog.Builder(owner.context));
	}

}
