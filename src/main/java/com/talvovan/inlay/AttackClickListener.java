/*
 * Handles the left button of the hall master's three-button dialog. It closes that popup, then
 * reads the current country's row. Either it reports that the book is already learned, or it opens
 * a two-button dialog asking the player to kill the rival master and hand over the lover; that
 * dialog's confirm button leads to CountryGallery.takeBride.
 */
package com.talvovan.inlay;

import android.app.AlertDialog;
import android.view.View;
import android.widget.PopupWindow;

import com.talvovan.common.GameState;

class AttackClickListener implements View.OnClickListener{
	final CountryGallery outer;
	private final PopupWindow pw;
	AttackClickListener(CountryGallery countryGallery,PopupWindow pw){
		outer=countryGallery;
		this.pw=pw;
	}
	@Override
	public void onClick(View v) {
		pw.dismiss();
		int book=outer.dbHelper.queryInt("select book from country where en_name='"+GameState.currentCountry+"'");
		String books=outer.dbHelper.queryText("select books from country where en_name='"+GameState.currentCountry+"'");
		// takeBride stores 7 times the stage in book, so a match means this stage's book was
		// already granted; at stage 3 a stored 21 gives the message.
		if(book==7*GameState.getStage()){
			GameState.showMessage("你已经学会了"+books, "确定", new AlertDialog.Builder(outer.context),outer.context);
		}else{
			int qingdi=outer.dbHelper.queryInt("select qingdi from country where en_name='"+GameState.currentCountry+"'");
			// qingdi holds another country's id, and that row's master is the rival named in the
			// prompt.
			String qingdiren=outer.dbHelper.queryText("select guanzhu from country where id="+qingdi);
			String qingren=outer.dbHelper.queryText("select qingren from country where en_name='"+GameState.currentCountry+"'");
			outer.showConfirmDialog(qingdiren+"敢抢我的女人"+qingren+"，\n你把"+qingdiren+"杀了，而且把"+qingren+"送给我，就教你"+books,GameState.getButtonText(-1), GameState.getButtonText(-2),new AlertDialog.Builder(outer.context));
		}
	}
	
}
