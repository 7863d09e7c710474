/*
 * Shows a horizontal gallery of the person rows with status 0 in the current country and runs the
 * recruit flow, which chains three popups. A tap records the person and opens the recruit popup.
 * Confirming calls tryRecruit, which either alerts or opens the challenge popup. Accepting the
 * challenge opens a battle popup, and closing that reloads the list. loadPersons fills the
 * parallel display arrays and installs a PersonImageAdapter that reads them.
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
import com.talvovan.battle.BattleView;
import com.talvovan.common.AlertView;
import com.talvovan.common.GameDatabase;
import com.talvovan.common.GameState;

/**
 * 人物选择画廊
 */
public class RecruitGallery extends Gallery {
	Context context;// Context实例
	GameDatabase db=new GameDatabase();//游戏数据库
	SQLiteDatabase sqldb;//SQLiteDatabase实例
	Cursor cursor;// Cursor实例
	int[] imageIds;// 显示的图ID
	String[] names;// 显示人物的名字
	String[] details;// 显示人物的属性
	int[] personIds;// 显示人物ID
	/**
	 * RecruitItemClickListener sets selectedName and tryRecruit reads it for the challenge text,
	 * so a tap must come before any confirm.
	 */
	String selectedName;//当前选定的人物名字

	public RecruitGallery(Context context) {// 构造函数
		super(context);// 调用父类构造方法
		this.context = context;
		setOnItemClickListener(new RecruitItemClickListener(this));
	}
	
	//试图招兵
	void tryRecruit() {
		// Only the first failing check shows an alert: permission first, then a shengwang of at
		// least 50 in the current country, where 50 itself passes.
		if (!hasPermission())
			GameState.showAlert(
					context.getResources().getText(R.string.zhengban04)
							.toString(), "确定", new Builder(context),context);
		else if (db.queryInt("select shengwang from country where en_name='"
				+ GameState.currentCountry + "'") < 50) {
			GameState.showAlert("你必须在" + GameState.currentCountryName + "的声望\n大于50才能招聘。","确定",new Builder(context),context);
		} else {
			showChallengePopup("【" + selectedName + "】：必须打败我。","比试武功","暂时放弃",new Builder(context));
		}
	}

	// 显示对话框
	void showPopup(String text, String btnText1, String btnText2,
			Builder dialog) {
		// Same full-screen AlertView popup as showChallengePopup, but its left button leads to
		// tryRecruit and its middle button only dismisses.
		AlertView alertView = new AlertView(context);
		alertView.setContent(2, text, btnText1, btnText2);
		// 从view里取得两个按钮设定监听器
		PopupWindow layout = new PopupWindow(alertView,
				GameState.screenWidth, GameState.screenHeight, true);
		layout.setAnimationStyle(android.R.anim.fade_in);
		layout.showAtLocation(alertView, Gravity.CENTER, 0, 0);
		alertView.leftButton
				.setOnClickListener(new RecruitConfirmListener(this, layout));
		alertView.middleButton.setOnClickListener(new RecruitCancelListener(this, layout));
	}

	//显示招聘提示或战斗信息
	public Boolean showChallengePopup(String text, String btnText1,
			String btnText2, Builder dialog) {
		AlertView alertView = new AlertView(context);
		// 设置界面
		alertView.setContent(2, text, btnText1, btnText2);
		// 从view里取得两个按钮设定监听器
		PopupWindow layout = new PopupWindow(alertView,
				GameState.screenWidth, GameState.screenHeight, true);
		layout.setAnimationStyle(android.R.anim.fade_in);
		layout.showAtLocation(alertView, Gravity.CENTER, 0, 0);
		alertView.leftButton
				.setOnClickListener(new FightChallengeListener(this,layout));
		alertView.middleButton
				.setOnClickListener(new FightCancelListener(this, layout));
		return true;
	}	

	//战斗详情
	void showDetailPopup() {
		// The battle fields are set before prepare runs on the shared GameState.battleView, which
		// is the same view for every battle. Its close button gets a new DetailCloseListener each
		// time, replacing the one set before.
		GameState.battleTarget=-1;
		GameState.battleType=5;//战斗
		BattleView battleView=GameState.battleView;
		battleView.prepare();
		PopupWindow layout = new PopupWindow(battleView, GameState.screenWidth, GameState.screenHeight,true);
		layout.setAnimationStyle(android.R.anim.fade_in);
		layout.showAtLocation(battleView, Gravity.CENTER, 0, 0);
		battleView.closeButton.setOnClickListener(new DetailCloseListener(this,layout));
	}
	Boolean hasPermission(){
		String lidu=GameState.fetchText(10);
		if (lidu.equals("ok")) return true; else return false;
	}
	
	// 加载多个人物
	public void loadPersons() {
		// The count query sizes the four arrays, then the row query with the same filter fills
		// them in cursor order.
		String sql = "SELECT count(*) FROM person where status=0 and diqu='"
				+ GameState.currentCountry + "'";
		int count = db.queryInt(sql);
		imageIds = new int[count];
		names = new String[count];
		details = new String[count];
		personIds = new int[count];
		sqldb = db.openDatabase();										
		sql="SELECT a.id,a.name,a.base_wuli,a.base_zhili,a.base_tili,wuqi,dengji FROM person a where a.status=0 and diqu='"
				+ GameState.currentCountry+"'";						
		cursor=sqldb.rawQuery(sql, null);
		String name,fPower;
		int personId,baseWuli, baseZhili, baseTili, wuqi, dengji;
		int i = 0;
		if (cursor.moveToFirst()) {
			do {
				name = cursor.getString(1);
				personId= cursor.getInt(0);
				baseWuli = cursor.getInt(2);
				baseZhili = cursor.getInt(3);
				baseTili = cursor.getInt(4);
				wuqi = cursor.getInt(5);
				dengji = cursor.getInt(6);
				// The portrait comes from GameState.personImageIds indexed by the row id, so each
				// id must be a valid index into it.
				imageIds[i] = GameState.personImageIds[personId];// 图
				names[i] = name;// 名字
				// The detail text is " - " with the level and weapon names from GameState, then a
				// new line. For example, base_wuli 80, base_zhili 60 and base_tili 70 make the
				// second line read 攻80防60体70.
				fPower = " - " + GameState.levelName(dengji)
						+ GameState.weaponName(wuqi) + "\n攻" + baseWuli + "防"
						+ baseZhili + "体" + baseTili;
				details[i] = fPower;// 注释
				personIds[i] = personId;// 人物表ID
				i++;
			} while (cursor.moveToNext());
		}
		cursor.close();// 因为关闭数据库，游标也需要关闭
		sqldb.close();
		// PersonImageAdapter reads imageIds, names and details from this gallery, so the adapter
		// is set only after every array is filled.
		this.setAdapter(new PersonImageAdapter(this, context));
		return;
	}
}
