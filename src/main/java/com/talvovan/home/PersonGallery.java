/*
 * Shows the people of one status in the person table as a scrolling gallery and changes their
 * records. loadByTili counts and then selects the rows of that status, fills arrays indexed by row
 * position for the adapter, and remembers the status so that later reloads show the same list.
 * toggleStatus switches the person in GameState.currentPersonId between status 1 and 2 and then
 * reloads. editName and showChoiceDialog open a rename dialog and a three-button popup whose
 * buttons each get their own listener.
 */
package com.talvovan.home;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.PopupWindow;

import com.talvovan.common.AlertView;
import com.talvovan.common.GameDatabase;
import com.talvovan.common.GameState;

public class PersonGallery extends Gallery {
	SQLiteDatabase database;

	GameDatabase dbHelper = new GameDatabase();

	// 查询结果游标
	Cursor cursor;

	/**
	 * imageIds, statusList, labels and ids are parallel: entry i in each describes row i of the
	 * last query, so all four are sized from the same count.
	 */
	int[] imageIds;
	int[] statusList;
	int currentStatus;
	/**
	 * Status value of the list on show; loadByTili stores it and toggleStatus reloads with it.
	 */
	int tili;
	String[] labels;

	int[] ids;

	Context context;

	public PersonGallery(Context context) {
		super(context);

		this.context = context;

		// 给该Gallery设置监听器
		setOnItemClickListener(new PersonClickListener(this));
	}

	public Boolean showChoiceDialog(String msg, String positiveText, String negativeText,
									String neutralText, AlertDialog.Builder myAlertDialog, String title) {
		AlertView alertView = new AlertView(context);
		alertView.setContentWithExtra(3, msg, positiveText, negativeText,
				neutralText);
		// The popup covers GameState.screenWidth by screenHeight and is focusable, so it takes
		// input until it is dismissed; each button's listener is built with this gallery and this
		// window.
		final PopupWindow menuWindow = new PopupWindow(alertView,
				GameState.screenWidth, GameState.screenHeight, true);

		// 设置了一个显示出来的动画
		menuWindow.setAnimationStyle(android.R.anim.fade_in);
		menuWindow.showAtLocation(alertView, Gravity.CENTER, 0, 0);
		alertView.leftButton.setOnClickListener(new PopupDismissRefreshListener(this,
				menuWindow));
		alertView.middleButton.setOnClickListener(new ReplaceEquipClickListener(this,
				menuWindow));

		alertView.rightButton.setOnClickListener(new PopupDismissBackListener(this,
				menuWindow));


		return true;

	}

	// 切换状态
	void toggleStatus() {
		// Status 1 becomes 2 only while fewer than four people already have status 2, and any
		// other status becomes 1; with four followers already, the message is shown and nothing is
		// written.
		int newStatus = 1;
		if (currentStatus == 1) {
			// 查询语句
			String sqlCount = "select count(*) from person where status="
					+ 2;
			// 取得已跟随人数
			int followCount = dbHelper.queryInt(sqlCount);
			if (followCount >= 4) {
				GameState.showMessage("最多只能有4个跟随护卫！", "确定",
						new AlertDialog.Builder(context), context);

				return;
			}
			newStatus = 2;
		}
		// 打开数据库
		database = dbHelper.openDatabase();
		// 更新人物的状态
		database.execSQL(GameState.getText(27) + " status="
				+ newStatus + " where id=" + GameState.currentPersonId);
		// 关闭数据库
		database.close();
		// 刷新gallery
		loadByTili(tili);
	}

	public void loadByTili(int tiliValue) {
		tili = tiliValue;
		// 查询语句
		String sqlCount = "SELECT count(*) FROM person where status="
				+ tiliValue;

		// 取得行数
		int rowCount = dbHelper.queryInt(sqlCount);

		imageIds = new int[rowCount];
		labels = new String[rowCount];
		ids = new int[rowCount];

		statusList = new int[rowCount];

		// 打开数据库
		database = dbHelper.openDatabase();


		String sql = "SELECT a.id,a.name,a.base_wuli,a.base_zhili,status,dengji,wuqi,sword_class FROM person a where a.status=" + tiliValue;

		// 取得结果游标
		cursor = database.rawQuery(sql, null);

		// 遍历结果游标
		if (cursor.moveToFirst()) {
			int i = 0;
			do {

				// 取得各列的值
				String gongzhuName = cursor.getString(1);
				int id = cursor.getInt(0);
				int wuli = cursor.getInt(2);
				int zhili = cursor.getInt(3);
				int status = cursor.getInt(4);

				int dengji = cursor.getInt(5);
				int wuqi = cursor.getInt(6);
				int swordClass = cursor.getInt(7);


				String glm = "";
				if (status == 2) {
					glm = " 已跟随";
				} else {
					glm = " 闲置";
				}
				statusList[i] = status;
				// 画像
				if (id > GameState.portraitCount) {
					// Ids above portraitCount wrap around the icon table: with portraitCount 50,
					// id 53 uses icon 3, while id 50 itself indexes 50 directly.
					imageIds[i] = GameState.personIcons[id % GameState.portraitCount];
				} else {
					imageIds[i] = GameState.personIcons[id];
				}

				labels[i] = "" + gongzhuName + glm;

				ids[i] = id;
				// 准备取下一行数据
				i++;
			} while (cursor.moveToNext());
		}

		cursor.close();

		// 关闭数据库
		database.close();

		// 设置该Gallery的适配器
		setAdapter(new ImageGridAdapter(this, this.context));
	}

	/**
	 * The field starts with the person's stored name and the dialog cannot be cancelled; saving
	 * the new name is left to RenamePersonClickListener.
	 */
	void editName() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("修改姓名");

		builder.setMessage("限定4个汉字");

		final EditText editName = new EditText(context);
		// 查询语句
		String sql3 = "select name from person where id=" + GameState.currentPersonId;
		// 取得当前人物的名字
		String currentPerson = dbHelper.queryText(sql3);
		editName.setText(currentPerson);
		builder.setView(editName);



		builder.setCancelable(false);



		builder.setPositiveButton("确定修改", new RenamePersonClickListener(this, editName));
		AlertDialog alert = builder.create();

		alert.show();

	}

	// 校验请求结果是否为ok
	Boolean isOk() {
		final String request = GameState.request(10);
		if (request.equals("ok")) {
			return true;
		}
		return false;
	}
}
