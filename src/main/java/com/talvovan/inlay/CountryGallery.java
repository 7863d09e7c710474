/*
 * Gallery for the current country's hall that opens the popups of its flow. An item click shows a
 * three-button dialog whose buttons lead to a two-button bride dialog, to the battle popup or to
 * closing. Each popup is a full-screen focusable PopupWindow whose listeners dismiss it first.
 * takeBride checks the rival's dead flag and the princess status before writing to the database,
 * and the battle popup's close button reloads the adapter.
 */
package com.talvovan.inlay;

import android.app.AlertDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.Gravity;
import android.widget.Gallery;
import android.widget.PopupWindow;

import com.talvovan.battle.BattleView;
import com.talvovan.common.AlertView;
import com.talvovan.common.GameDatabase;
import com.talvovan.common.GameState;

import java.util.Random;

public class CountryGallery extends Gallery {
	Context context;
	SQLiteDatabase db;
	/**
	 * Every query builds its SQL from GameState.currentCountry, so that value must be set before
	 * the gallery is shown or clicked.
	 */
	GameDatabase dbHelper=new GameDatabase();
	int []ids=new int[1];
	String []names=new String[1];
	int []levels=new int[1];
	int[]values=new int[1];
	String []titles=new String[1];
	Random random = new Random();
	public CountryGallery(Context context){
		super(context);
		this.context=context;
		this.setOnItemClickListener(new ItemClickListener2(this));
	}
	
	/**
	 * 弹出战斗界面
	 */
    void showPopup(){
    	// Must be set before prepare(), so the battle view fights the hall master (-5).
    	GameState.battleTarget=-5;
		BattleView bv=GameState.battleView;
		bv.prepare();
		// 创建一个PopupWindow对象
		PopupWindow pw = new PopupWindow(bv, GameState.screenWidth, GameState.screenHeight, true);
		// 设置mPopupWindow的展开动画效果
		pw.setAnimationStyle(android.R.anim.fade_in);
		pw.showAtLocation(bv, Gravity.CENTER, 0, 0);
		// Closing the battle goes through ResetClickListener, which also reloads this gallery's
		// adapter.
		bv.closeButton.setOnClickListener(new ResetClickListener(this,pw));
	}
	
	/**
	 * 弹出两个选择的对话框
	 * @param m
	 */
	void showConfirmDialog(String m, String b, String b1,AlertDialog.Builder di) {
		AlertView av=new AlertView(context);
		av.setContent(2, m, b, b1);
		PopupWindow pw = new PopupWindow(av, GameState.screenWidth, GameState.screenHeight,true);
		pw.setAnimationStyle(android.R.anim.fade_in);
		pw.showAtLocation(av, Gravity.CENTER, 0, 0);
		// Left confirms and runs takeBride; middle only dismisses.
		av.leftButton.setOnClickListener(new MarryClickListener(this,pw));
		av.middleButton.setOnClickListener(new DismissClickListener(this,pw));
	}
	
	/**
	 * 显示三个按钮的弹窗
	 * @param information
	 * @param left
	 * @param middle
	 * @param right
	 * @param dialogBox
	 * @param playerId
	 */
	void showThreeButtonDialog(String information,String left,String middle,String right,AlertDialog.Builder dialogBox,String playerId){
		AlertView av=new AlertView(context);
		av.setContentWithExtra(3, information, left, middle, right);
		PopupWindow pw = new PopupWindow(av, GameState.screenWidth, GameState.screenHeight,true);
		pw.setAnimationStyle(android.R.anim.fade_in);
		pw.showAtLocation(av, Gravity.CENTER, 0, 0);
		// Button order fixes the flow: left checks the book, middle checks reputation before
		// battle, right closes.
		av.leftButton.setOnClickListener(new AttackClickListener(this,pw));
		av.middleButton.setOnClickListener(new ReputationClickListener(this,pw));
		av.rightButton.setOnClickListener(new CloseClickListener(this,pw));
	}
	
	/**
	 * 送书
	 */
	void takeBride(){
		int qingdi=dbHelper.queryInt("select qingdi from country where en_name='"+GameState.currentCountry+"'");
		String qingdiren=dbHelper.queryText("select guanzhu from country where id="+qingdi);
		int dead=dbHelper.queryInt("select dead from country where id="+qingdi);
		// Only a dead flag of exactly 1 counts as the rival being killed.
		if(dead!=1){
			GameState.showMessage("你还没杀掉"+qingdiren, "确定", new AlertDialog.Builder(context),context);
		}else{
			int qr=dbHelper.queryInt("select qr from country where en_name='"+GameState.currentCountry+"'");
			int status=dbHelper.queryInt("select status from gongzhu where id="+qr);
			String qingren=dbHelper.queryText("select qingren from country where en_name='"+GameState.currentCountry+"'");
			// A status of 0 stops the trade with a message; any other value lets it go ahead.
			if(status==0){
				GameState.showMessage("你还没娶到"+qingren, "确定", new AlertDialog.Builder(context),context);
			}else{
				db=dbHelper.openDatabase();
				//更新公主库
				db.execSQL("update gongzhu set status=10 where id="+qr);
				// Writing 7 times the stage into book is what AttackClickListener later compares
				// against; at stage 2 this stores 14. The princess status is set to 10 first,
				// through the same open database.
				db.execSQL("update country set book="+7*GameState.getStage()+" where en_name='"+GameState.currentCountry+"'");
				// The database is closed before the result message reads the book names back
				// through dbHelper.
				db.close();
				GameState.showMessage("你获得了"+dbHelper.queryText("select books from country where en_name='"+GameState.currentCountry+"'"), "确定", new AlertDialog.Builder(context),context);
			}
		}
	}
	
	public void loadAdapter(){
		CountryAdapter wa=new CountryAdapter(this,context);
		this.setAdapter(wa);
	}
}
