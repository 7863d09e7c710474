/*
 * Handles the settings button of a selected record's popup. It closes the popup and, once
 * currentStamp has reached limitStamp, shows the zhengban07 message if gallery.isOk() is false, or
 * otherwise opens a choice dialog for changing the picture, the name or the rank.
 */
package com.talvovan.home;

import android.app.AlertDialog;
import android.view.View;
import android.widget.PopupWindow;

import com.talvovan.R;
import com.talvovan.common.GameState;

//编辑妻妾监听器
class EditWifeListener implements View.OnClickListener {
	final Wife_gallery gallery;
	private final PopupWindow popupWindow;
	
	EditWifeListener(Wife_gallery gallery, PopupWindow popupWindow) {
		this.gallery = gallery;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
		// While currentStamp orders before limitStamp, the click only closes the popup.
		if(GameState.currentStamp.compareTo(GameState.limitStamp)>=0){
		 if(!gallery.isOk()){
		  GameState.showMessage(gallery.context.getResources().getText(R.string.zhengban07).toString(),"确定",new AlertDialog.Builder(gallery.context),gallery.context);
		}
		else
		{  String tilistr="设为正妻";
			// The third option's label depends on the stored tili: 2 offers 设为正妻, and any other
			// value offers 设为侍妾.
			int tili = gallery.dbHelper.queryInt("select tili from gongzhu where id="+GameState.selectedWifeId);
			 if(tili==2)
			 tilistr="设为正妻";
			 else
			 tilistr="设为侍妾";
			 gallery.showChoiceDialog("图片分辨率建议为800*1280。","修改图片",
					"修改姓名",tilistr,
					new AlertDialog.Builder(gallery.context),"");
	      } 
		}
	}
}
