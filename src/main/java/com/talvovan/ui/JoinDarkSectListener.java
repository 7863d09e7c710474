package com.talvovan.ui;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.talvovan.common.GameState;

/**
 * Opens a confirm popup for the dark camp; confirming calls changeCamp, which picks the camp from
 * GameState.currentCountry.
 */
class JoinDarkSectListener implements OnClickListener{
	 final BattleMenuView owner;

	JoinDarkSectListener(BattleMenuView aOwner) {
		owner = aOwner;
		}
	public void onClick(View v)
	{				
		owner.showConfirmPopup("你确定加入黑暗组织？\n任务屋会有特殊任务",
				    GameState.getText(-1), GameState.getText(-2), new AlertDialog.Builder(owner.context));
	}
}
