/*
 * A full-screen panel offering one book per country: show() chooses the book and background for
 * GameState.currentCountry, and the enter button's listener leads to the learn or open actions.
 * learnBook checks the country row's book flag and the number of sons over 15 in the game
 * database, then spends 30 sons and sets the flag. openPage swaps the panel's children for a
 * BattleView stage. Children are placed by view id in onLayout, so the ids given in the
 * constructor decide where each view appears.
 */
package com.talvovan.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.talvovan.R;
import com.talvovan.common.AlertView;
import com.talvovan.common.GameDatabase;
import com.talvovan.common.GameState;

public class BookPanel extends ViewGroup {
	Context context;
	int bookId;
	SQLiteDatabase db;
	BattleView content;
	Button enterButton;
	Button backButton;
	GameDatabase dbHelper = new GameDatabase();
	String title;
	String subtitle;
	int imageRes;

	public BookPanel(Context ctx) {
		super(ctx);
		title = "";
		subtitle = "";
		dbHelper = new GameDatabase();
		context = ctx;
		content = new BattleView(ctx);
		// These ids select the branch in onLayout: -1 fills the panel, 1 sits bottom-left and 0
		// sits bottom-right.
		content.setId(-1);
		enterButton = new Button(ctx);
		enterButton.setId(1);
		enterButton.setBackgroundResource(R.drawable.button_3);
		enterButton.setTextColor(Color.WHITE);
		enterButton.setTextSize(17F);
		enterButton.setOnClickListener(new InfoClickListener(this));
		backButton = new Button(ctx);
		backButton.setId(0);
		backButton.setBackgroundResource(R.drawable.button_qiu3);
		backButton.setText("返回");
		backButton.setTextColor(Color.WHITE);
		backButton.setTextSize(25F);
		backButton.setOnClickListener(new ResetClickListener(this));
	}

	/**
	 * bookId and title are only set by show(), so this relies on show() having run for the current
	 * country. A flag equal to five times the faction count means the book is already learned.
	 */
	void learnBook() {
		int flag = dbHelper.queryInt("select book from country where id=" + bookId);
		if (flag == GameState.getFactionCount()*5) {
			GameState.showAlert("你已经学会了" + title + "。", "确定",
					new AlertDialog.Builder(context), context);
			return;
		}
		if (dbHelper.queryInt("select count(*) from child where sex=1 and age>15") < 30) {
			GameState.showAlert("你没有" + 30 + "个满16岁儿子！", "确定",
					new AlertDialog.Builder(context), context);
		} else {
			// Up to 30 matching sons get sex set to 3, so they no longer match the sex=1 count.
			// The flag is then written with the same faction count times five that the check above
			// compares against.
			db = dbHelper.openDatabase();
			Cursor cursor = db.rawQuery(
					"select id from child where sex=1 and age>15 limit 0,"
							+ 30, null);
			if (cursor.moveToFirst())
				do {
					int count = cursor.getInt(0);
					db.execSQL("update child set sex=" + 3 + " where id=" + count);
				} while (cursor.moveToNext());
			db.execSQL("update country set book=" + GameState.getFactionCount()*5 + " where id="+bookId);
			GameState.showAlert("学会了" + title + "。", "确定", new AlertDialog.Builder(context),
					context);
			db.close();
		}
	}

	/**
	 * Needs the single mains row's sex_dengji to be exactly 5. Otherwise it only shows an alert.
	 * On success every child is replaced by the BattleView before the stage starts.
	 */
	void openPage(int stage) {
		int sex = dbHelper.queryInt("select sex_dengji from mains");
		if (sex != 5) {
			GameState.showAlert("你需要大师级爱情。", "确定", new AlertDialog.Builder(context),
					context);
			return;
		}
		removeAllViews();
		addView(content);
		content.startStage(stage);
	}

	/**
	 * Builds a three-button AlertView inside a focusable PopupWindow the size of the screen. Each
	 * button listener receives the popup so it can dismiss it.
	 */
	void showConfirm(String s, String s1, String s2, String s3,
			android.app.AlertDialog.Builder builder, String s4) {
		AlertView dialogView = new AlertView(context);
		dialogView.setContentWithExtra(3, s, s1, s2, s3);
		PopupWindow popupWindow = new PopupWindow(dialogView, GameState.screenWidth,
				GameState.screenHeight, true);
		popupWindow.setAnimationStyle(android.R.anim.fade_in);
		popupWindow.showAtLocation(dialogView, Gravity.CENTER, 0, 0);
		dialogView.leftButton.setOnClickListener(new ConfirmPopupListener2(this, popupWindow));
		dialogView.middleButton.setOnClickListener(new SkipPopupListener(this, popupWindow));
		dialogView.rightButton.setOnClickListener(new DismissPopupListener(this, popupWindow));
	}

	/**
	 * Only "foguo" and "kongbu" set title, bookId, subtitle and image. For any other country these
	 * fields keep their earlier values, or their defaults on first call. The back button is
	 * re-added first and the enter button last.
	 */
	public void show() {
		removeAllViews();
		addView(backButton);
		if (GameState.currentCountry.equals("foguo")) {
			title = "观音坐莲";
			bookId = 32;
			subtitle = "观音菩萨";
			imageRes = R.drawable.guanyin;
			 // The drawable goes through the shared GameState.tempDrawable slot and is cleared
			 // right after setBackgroundDrawable, so that field holds nothing once the call
			 // returns.
			 GameState.tempDrawable=GameState.loadDrawable(context, R.drawable.guanyin);
					    setBackgroundDrawable(GameState.tempDrawable);
					    GameState.tempDrawable=null;
			
		}
		if (GameState.currentCountry.equals("kongbu")) {
			title = "丘比特之箭";
			bookId =33;
			subtitle = "圣母玛利亚";
			imageRes = R.drawable.maliya;
			 GameState.tempDrawable=GameState.loadDrawable(context, R.drawable.maliya);
					    setBackgroundDrawable(GameState.tempDrawable);
					    GameState.tempDrawable=null;
		}
		enterButton.setText(subtitle);
		addView(enterButton);
	}

	@Override
	protected void onLayout(boolean flag, int i, int j, int k, int l) {
		// Children are placed by id, and a child with any other id is not laid out. For example,
		// an enter button measured at 200x80 in an 800x480 panel gets layout(10, 400, 210, 480),
		// which puts it 10 px from the left edge on the bottom.
		int nChild = getChildCount();
		for (int p = 0; p < nChild; p++) {
			View child = getChildAt(p);
			switch (child.getId()) {
			case -3:
			case -1:
				child.setVisibility(View.VISIBLE);
				child.measure(k - i, l - j);
				child.layout(0, 0, k, l);
				break;
			case -2:
				child.setVisibility(View.VISIBLE);
				child.measure(k - i, l - j);
				child.layout(0, 0, k, child.getMeasuredHeight());
				break;
			case 1:
				child.setVisibility(View.VISIBLE);
				child.measure(k - i, l - j);
				child.layout(10, l - child.getMeasuredHeight(), child.getMeasuredWidth() + 10, l);
				break;

			case 0:
				child.setVisibility(View.VISIBLE);
				child.measure(k - i, l - j);
				child.layout(k - child.getMeasuredWidth(), l - child.getMeasuredHeight(), k, l);
				break;
			}
		}
	}
}
