/*
 * Lists the current country's unrecruited persons (status=0) as gallery cards. A tap stores the
 * choice in GameState.selectedId and selectedName and opens a two-button popup, and the confirm
 * button runs recruit(). recruit() checks faction and resource conditions against the game
 * database, spends them, marks the person with status=1 and reloads. The reload then drops that
 * person from the list.
 */
package com.talvovan.ui;

import android.app.AlertDialog;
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

public class RecruitGallery extends Gallery {
	Context context;
	SQLiteDatabase db;
	GameDatabase dbHelper;
	Cursor cursor;
	int[] slots;
	String[] names;
	int[] zhiliValues;
	int[] ids;
	String[] descriptions;

	public RecruitGallery(Context ctx) {
		super(ctx);
		dbHelper = new GameDatabase();
		slots = new int[80];
		names = new String[80];
		zhiliValues = new int[80];
		ids = new int[80];
		// descriptions keeps these 80 slots, because reload() never replaces it; reload() fills
		// only its first n entries.
		descriptions = new String[80];
		context = ctx;
		setOnItemClickListener(new RecruitItemClickListener(this));
		reload();
	}

	Boolean isVerified() {
		return GameState.stringAt(10).equals("ok") ? Boolean.valueOf(true) : Boolean.valueOf(false);
	}

	/**
	 * Reads only s3 as the message and s1 and s2 as the button labels. It always returns true.
	 */
	public Boolean showRecruitPopup(String s, String s1, String s2,
			android.app.AlertDialog.Builder builder, int k, String s3) {
		AlertView dialogView = new AlertView(context);
		dialogView.setContent(2, s3, s1, s2);
		PopupWindow popupWindow = new PopupWindow(dialogView, GameState.screenWidth,
				GameState.screenHeight, true);
		popupWindow.setAnimationStyle(android.R.anim.fade_in);
		popupWindow.showAtLocation(dialogView, Gravity.CENTER, 0, 0);
		dialogView.leftButton.setOnClickListener(new RecruitConfirmClickListener(this, popupWindow));
		dialogView.middleButton.setOnClickListener(new RecruitCancelClickListener(this, popupWindow));
		return true;
	}

	void recruit() {
		// The faction check compares games.fojiao with the faction count: "foguo" needs twice the
		// count and "kongbu" needs exactly the count. s only names the prestige type in the alert.
		int nFaction=dbHelper.queryInt("select fojiao from games");
		String s = "黑暗";
		if (GameState.currentCountry.equals("foguo")) {
			s = "光明";
			if (nFaction != GameState.getFactionCount()*2) {
				GameState.showAlert("你要加入光明阵营才行", "确定", new AlertDialog.Builder(context),
						context);
				return;
			}
		}
		
		if (GameState.currentCountry.equals("kongbu")) {
			s = "黑暗";
			if (nFaction != GameState.getFactionCount()) {
				GameState.showAlert("你要加入黑暗阵营才行", "确定",
						new AlertDialog.Builder(context), context);
				return;
			}
		}
		// When isVerified() is false, every resource check and the recruitment itself are skipped,
		// and only the prestige comparison can show a message.
		if (!isVerified()) {
			if (GameState.prestige.compareTo(GameState.prestigeNeeded) >= 0) {
				GameState.showAlert(context.getResources().getText(R.string.zhengban04).toString(),
						"确定", new AlertDialog.Builder(context), context);
				return;
			}
		} else if (dbHelper.queryInt("select black from mains") < 1000) {
			GameState.showAlert("你没有" + 1000 + s + "声望", "确定", new AlertDialog.Builder(
					context), context);
			return;
		} else if (dbHelper.queryInt("select num from danyao where id=14") < 10) {
			GameState.showAlert("你没有" + 10 + "个侠客丹！", "确定", new AlertDialog.Builder(
					context), context);
			return;
		} else if (dbHelper.queryInt("select count(*) from child where sex=1 and age>15") < 10) {
			GameState.showAlert("你没有" + 10 + "个满16岁儿子！", "确定", new AlertDialog.Builder(
					context), context);
			return;
		} else {
			// Up to 10 sons are moved to sex=3, so they drop out of the sex=1 count. The remaining
			// statements reduce danyao 14 by 10, mark the selected person with status=1 and take
			// 1000 from black.
			db = dbHelper.openDatabase();
			Cursor cursor = db.rawQuery("select id from child where sex=1 and age>15 limit 0,10",
					null);
			if (cursor.moveToFirst())
				do {
					int j = cursor.getInt(0);
					db.execSQL("update child set sex=" + 3 + " where id=" + j);
				} while (cursor.moveToNext());
			db.execSQL(GameState.sqlAt(22)
					+ " num=num-10 where id=14");
			db.execSQL(GameState.stringAt(13)
					+ GameState.getFactionCount());
			db.execSQL(
					GameState.sqlAt(27) + " status=1 where id="+GameState.selectedId);
			db.execSQL("update mains set black=black-" + 1000);
			db.close();
			GameState.showAlert("已经招聘到" + GameState.selectedName, "确定",
					new AlertDialog.Builder(context), context);
			// Reloading rebuilds the lists and adapter, so the person just marked status=1
			// disappears from the gallery.
			reload();
		}
	}

	public void reload() {
		// The count and the row query use the same filter, so n matches the number of rows read.
		// The rows are stored from index 0, and ids, names and descriptions stay aligned by
		// position.
		int n=dbHelper.queryInt("SELECT count(*) FROM person  where status=0 and diqu='"+GameState.currentCountry+"'");
		slots=new int[n];
		names=new String[n];
		zhiliValues=new int[n];
		ids=new int[n];
		db = dbHelper.openDatabase();
		cursor = db.rawQuery(
				"SELECT id,name,base_wuli,base_zhili,base_tili from person where status=0 and diqu='"+
				GameState.currentCountry + "'", null);
		if (cursor.moveToFirst()) {
			int total = 0;
			do {
				String ss = cursor.getString(1);
				int i = cursor.getInt(2);
				int j = cursor.getInt(3);
				int k = cursor.getInt(4);
				descriptions[total] = ss+"\n攻"+i+"防"+j+"体"+k;
				names[total] = ss;
				ids[total] = cursor.getInt(0);
				total++;
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		setAdapter(new PersonAdapter(this, context));
	}

}
