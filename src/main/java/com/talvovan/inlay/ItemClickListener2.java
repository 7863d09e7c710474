/*
 * Responds to any gallery item click with the same three-button dialog. The clicked position is
 * ignored, and the hall master's name and tag come from the current country's row, with gz value 2
 * giving the evil tag. The three labels map, in order, to AttackClickListener,
 * ReputationClickListener and CloseClickListener.
 */
package com.talvovan.inlay;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.talvovan.common.GameState;

/**
 * 点击相册项的监听事件
 *
 */
class ItemClickListener2 implements AdapterView.OnItemClickListener{
	final CountryGallery outer;
	
	ItemClickListener2(CountryGallery countryGallery){
		outer=countryGallery;
	}
	
	@Override
	public void onItemClick(AdapterView arg0, View arg1, int position,
			long arg3) {
		String guanzhu=outer.dbHelper.queryText("select guanzhu from country where en_name='"+GameState.currentCountry+"'");
		int gz=outer.dbHelper.queryInt("select gz from country where en_name='"+GameState.currentCountry+"'");
		String gzname=gz==2?"（邪恶）":"（善良）";
		outer.showThreeButtonDialog("馆主："+guanzhu+gzname+"\n武功秘籍每本增加15000攻击，\n有武功类型限制，比如剑法秘籍只加成使用剑的人。", "学习秘籍", "攻击他","取消",new AlertDialog.Builder(outer.context),"");
	}
}
