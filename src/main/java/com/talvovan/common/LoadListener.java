/*
 * Click handler that has its System_setup2 owner show a message popup about loading the save, with
 * confirm and cancel labels.
 */
package com.talvovan.common;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

class LoadListener implements OnClickListener {
	final System_setup2 owner;
	LoadListener(System_setup2 owner){
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.showMessagePopup("你要读档吗？\n这个读档比导入备份消耗时间少。\n平时读档建议用这个。", "确定", "取消", new AlertDialog.Builder(owner.context));
	}

}
