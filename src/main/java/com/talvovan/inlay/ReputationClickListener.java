/*
 * Middle button of the three-button dialog. After dismissing the dialog, it reads the current
 * country's shengwang and opens the battle popup only at 50 or more; at 49 the player gets a
 * message instead.
 */
package com.talvovan.inlay;

import android.app.AlertDialog;
import android.view.View;
import android.widget.PopupWindow;

import com.talvovan.common.GameState;

class ReputationClickListener implements View.OnClickListener{
	final CountryGallery outer;
	private final PopupWindow pw;
	ReputationClickListener(CountryGallery countryGallery,PopupWindow pw){
		outer=countryGallery;
		this.pw=pw;
	}
	@Override
	public void onClick(View v) {
		pw.dismiss();
		int shengwang=outer.dbHelper.queryInt("select shengwang from country where en_name='"+GameState.currentCountry+"'");
		if(shengwang<50){
			GameState.showMessage("城市声望要大于50才能攻击。", "确定", new AlertDialog.Builder(outer.context),outer.context);
		}else outer.showPopup();
	}
	
}
