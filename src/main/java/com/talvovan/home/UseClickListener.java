/*
 * Left button of the child action popup: it dismisses the popup, then runs useMedicine only if
 * progress has reached the required value and the verification check passes.
 */
package com.talvovan.home;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

import com.talvovan.R;
import com.talvovan.common.GameState;

class UseClickListener implements OnClickListener{
	private final PopupWindow popup;
	final ChildGallery2 p;
	
	UseClickListener(ChildGallery2 panel,PopupWindow p){
		this.p=panel;
		this.popup=p;
	}
		
	@Override
	public void onClick(View v) {		
		popup.dismiss();		
		// Below the required progress the popup just closes and no message is shown.
		if(GameState.progressValue.compareTo(GameState.requiredValue)<0)	return;
		if(!p.isVerified()){
			GameState.showMessage(p.context.getResources().getText(R.string.zhengban11).toString(),"确定",
					new AlertDialog.Builder(p.context),p.context);	
			return;
		}
		p.useMedicine();
	}
}
