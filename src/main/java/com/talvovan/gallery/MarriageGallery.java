/*
 * Shows a horizontal gallery of the gongzhu rows with status 0 in the current country and runs the
 * proposal flow that starts from tapping one. loadCharacters fills three parallel arrays from the
 * database and hands them to an ImageGridAdapter. MarryItemClickListener records the tapped entry
 * and calls showPopup, whose confirm button leads to tryMarry. When every check passes, tryMarry
 * writes to the database, sets GameState.showMainRequested and reloads the list.
 */
package com.talvovan.gallery;

import android.app.AlertDialog.Builder;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.Gravity;
import android.widget.Gallery;
import android.widget.PopupWindow;

import com.talvovan.R;
import com.talvovan.common.AlertView;
import com.talvovan.common.GameDatabase;
import com.talvovan.common.GameState;

/**
 * 求婚人物画廊
 */
public class MarriageGallery extends Gallery {
	Context context;// Context实例
	GameDatabase db = new GameDatabase();//游戏数据库
	SQLiteDatabase database;//SQLiteDatabase实例
	Cursor cursor;// Cursor实例
	/**
	 * imageIds, names and personIds are parallel arrays indexed by gallery position;
	 * loadCharacters replaces all three together.
	 */
	int[] imageIds;// 显示的图ID
	String[] names;// 显示人物的名字
	int[] personIds;// 人物ID

	public MarriageGallery(Context context) {
		super(context);
		this.context = context;
		setOnItemClickListener(new MarryItemClickListener(this));
	}

	//试图结婚
	void tryMarry() {
		// Checks run in order, and only the first failing one shows an alert: permission, then
		// home of the current country equal to 1, then at least 10 in danyao id 2, then shengwang
		// of at least 50, where 50 itself passes.
		if (!hasPermission())
			GameState.showAlert(
					context.getResources().getText(R.string.zhengban03)
							.toString(), "确定", new Builder(context),context);
		else if (db.queryInt("select home from country where en_name='"
				+ GameState.currentCountry + "'") != 1) {
			GameState.showAlert("你要已经购买了" + GameState.currentCountryName + "的住宅才能求婚。","确定",new Builder(context),context);
		} else if (db.queryInt("select num from danyao where id=2") < 10) {
			GameState.showAlert("你赠送10个黄金戒指才能求婚。","确定",new Builder(context),context);
		} else if (db.queryInt("select shengwang from country where en_name='"
				+ GameState.currentCountry + "'") < 50) {
			GameState.showAlert("你必须在" + GameState.currentCountryName + "的声望\n大于50才能求婚。","确定",new Builder(context),context);
		} else {
			// Reached only when every check passed: both statements run on one opened connection,
			// first taking 10 from danyao id 2, then a statement built from fetchText(13) and
			// GameState.checksum().
			database = db.openDatabase();
			String sql = GameState.fetchText(32) + " num=num-10 where id=2";
			database.execSQL(sql);// 更新数据库事务
			sql = GameState.fetchText(13) + GameState.checksum();
			database.execSQL(sql);// 更新数据库事务
			database.close();
			// MarriagePanel.onLayout reads this flag, swaps the gallery for its DatingGameView and
			// starts a round.
			GameState.showMainRequested=true;
			loadCharacters();
		}
	}

	// 显示对话框
	void showPopup(String text, String btnText1, String btnText2,
			Builder dialog) {
		// Shows the text in an AlertView inside a focusable full-screen PopupWindow. The left
		// button confirms through MarryConfirmListener and the middle button cancels through
		// MarryCancelListener, and each one gets the window so it can dismiss it.
		AlertView alertView = new AlertView(context);
		// 设置界面
		alertView.setContent(2, text, btnText1, btnText2);
		// 从view里取得两个按钮设定监听器
		PopupWindow layout = new PopupWindow(alertView,
				GameState.screenWidth, GameState.screenHeight, true);
		layout.setAnimationStyle(android.R.anim.fade_in);
		layout.showAtLocation(alertView, Gravity.CENTER, 0, 0);
		alertView.leftButton
				.setOnClickListener(new MarryConfirmListener(this, layout));
		alertView.middleButton.setOnClickListener(new MarryCancelListener(this, layout));
	}
	/**
	 * Returns true only when GameState.fetchText(10) equals "ok".
	 */
	Boolean hasPermission(){
		String lidu=GameState.fetchText(10);
		if (lidu.equals("ok")) return true; else return false;
	}
	
	// 加载多个人物
	public void loadCharacters() {
		String sql = "SELECT count(*) FROM gongzhu where status=0 and diqu='"
				+ GameState.currentCountry + "'";
		// The count query sizes the arrays before the row query runs. Both queries use the same
		// status and diqu filter, so the loop fills indexes 0 to num-1.
		int num = db.queryInt(sql);
		imageIds = new int[num];
		names = new String[num];
		personIds = new int[num];
		database = db.openDatabase();
		sql = "SELECT a.id,a.name,a.wuli,a.zhili FROM gongzhu a where a.status=0 and diqu='"
				+ GameState.currentCountry + "'";
		cursor = database.rawQuery(sql, null);
		String name;
		int id;
		int wuli, zhili;
		int i = 0;
		// An empty result leaves every array at length zero, so the adapter shows no items.
		if (cursor.moveToFirst()) {
			// 循环将数据取出显示
			do {
				// 获取数据ed.getInt(0)表示取出第0个字段的数据
				name = cursor.getString(1);
				id = cursor.getInt(0);
				wuli = cursor.getInt(2);
				zhili = cursor.getInt(3);
				// The image comes from GameState.characterImageIds indexed by the row id, so every
				// id must be a valid index into that array.
				imageIds[i] = GameState.characterImageIds[id];// 图
				names[i] = name;// 名字
				personIds[i] = id;
				i++;
			} while (cursor.moveToNext());
		}
		cursor.close();// 因为关闭数据库，游标也需要关闭
		database.close();
		// A new adapter is set on each load so the gallery rebuilds from the freshly filled
		// arrays.
		this.setAdapter(new ImageGridAdapter(this, context));
		return;
	}

}
