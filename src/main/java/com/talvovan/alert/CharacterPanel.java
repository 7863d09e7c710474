/*
 * Builds a full-screen character panel and fills its list with text rows read from the game's
 * SQLite database. The panel holds a row of seven tab buttons, one list, and return and quit
 * buttons. show() resets the children and opens page 1, and every tab's listener is handed this
 * panel. showPage(page) runs loadData, which leaves its rows in the shared lines array, then
 * passes them to the list and re-adds the list and the two buttons last. onLayout places children
 * by view id, and several positions are read from buttons placed earlier in the same pass, so the
 * order children are added in matters.
 */
package com.talvovan.alert;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.talvovan.R;
import com.talvovan.common.GameState;
import com.talvovan.common.GameDatabase;

public class CharacterPanel extends ViewGroup {
	Context context;
	GameDatabase dbHelper = new GameDatabase();
	/**
	 * Opened at the start of each loadData call and closed at its end; cursor is reused for every
	 * raw query in between.
	 */
	SQLiteDatabase db;
	Cursor cursor;
	public Button returnButton;
	Button statusButton;
	Button weaponButton;
	Button armorButton;
	Button gemButton;
	Button quitButton;
	Button materialButton;
	Button propButton;
	Button manualButton;
	/**
	 * Given id 15, which onLayout uses to fill the area below and right of the status button.
	 */
	AlertListView list;
	/**
	 * Row texts for the current page, rebuilt by each loadData call; it is set to null first, so
	 * it stays null when a page's query returns no rows or the page number matches no branch.
	 */
	String lines[];

	/**
	 * When GameState.refreshPending is set, the panel is rebuilt before children are placed, so the
	 * rebuilt children are laid out in this same pass. The flag is cleared only after show()
	 * returns.
	 */
	protected void onLayout(boolean b, int l, int t, int r, int b0) {
		if (GameState.refreshPending) {
			show();
			GameState.refreshPending = false;
		}
		// Children are placed in child order, so a child that reads another button's edges must
		// come after that button; show() and showPage() add them in that order.
		int count = getChildCount();
		for (int i = 0; i < count; ++i) {
			View child = getChildAt(i);
			// The ids set in the constructor choose each child's slot; a child whose id matches no
			// case is neither measured nor laid out here.
			switch (child.getId()) {
			// The return button sits flush in the bottom-right corner at its measured size.
			case 10:
				child.setVisibility(VISIBLE);
				child.measure(r - l, b0 - t);
				child.layout(r - child.getMeasuredWidth(), b0
						- child.getMeasuredHeight(), r, b0);
				break;
			// The list spans from the status button's bottom-right corner to the panel's
			// bottom-right, so it starts below the tab row.
			case 15:
				child.setVisibility(VISIBLE);
				child.measure(r - l, b0 - t);
				child.layout(statusButton.getRight(), statusButton.getBottom(),
						r, b0);
				break;
			// Quit is stacked directly above return and right-aligned, which needs return already
			// laid out in this pass; showPage adds return before quit.
			case 14:
				child.setVisibility(VISIBLE);
				child.measure(r - l, b0 - t);
				child.layout(r - child.getMeasuredWidth(), returnButton.getTop()
						- child.getMeasuredHeight(), r, returnButton.getTop());
				break;
			// The status tab anchors the tab row at the top-left; every other tab is chained off
			// it.
			case 1:
				child.setVisibility(VISIBLE);
				child.measure(r - l, b0 - t);
				child.layout(0, 0, child.getMeasuredWidth(), child
						.getMeasuredHeight());
				break;
			// Each tab with id 2 to 7 starts at the right edge of the tab added before it: with
			// status 100 px wide and weapon 90 px, weapon spans 100–190 and armor starts at 190.
			case 2:
				child.setVisibility(VISIBLE);
				child.measure(r - l, b0 - t);
				child.layout(statusButton.getRight(), 0, statusButton.getRight()
						+ child.getMeasuredWidth(), child.getMeasuredHeight());
				break;
			case 3:
				child.setVisibility(VISIBLE);
				child.measure(r - l, b0 - t);
				child.layout(weaponButton.getRight(), 0, weaponButton.getRight()
						+ child.getMeasuredWidth(), child.getMeasuredHeight());
				break;
			case 4:
				child.setVisibility(VISIBLE);
				child.measure(r - l, b0 - t);
				child.layout(armorButton.getRight(), 0, armorButton.getRight()
						+ child.getMeasuredWidth(), child.getMeasuredHeight());
				break;
			case 5:
				child.setVisibility(VISIBLE);
				child.measure(r - l, b0 - t);
				child.layout(gemButton.getRight(), 0, gemButton.getRight()
						+ child.getMeasuredWidth(), child.getMeasuredHeight());
				break;
			case 6:
				child.setVisibility(VISIBLE);
				child.measure(r - l, b0 - t);
				child.layout(materialButton.getRight(), 0, materialButton
						.getRight()
						+ child.getMeasuredWidth(), child.getMeasuredHeight());
				break;
			case 7:
				child.setVisibility(VISIBLE);
				child.measure(r - l, b0 - t);
				child.layout(propButton.getRight(), 0, propButton.getRight()
						+ child.getMeasuredWidth(), child.getMeasuredHeight());
				break;
			// Children with ids -1 through -5 are stretched over the whole panel.
			case -1:
			case -2:
			case -3:
			case -4:
			case -5:
				child.setVisibility(VISIBLE);
				child.measure(r - l, b0 - t);
				child.layout(0, 0, r, b0);
				break;
			}
		}
	}

	/**
	 * Creates every child once; later calls only detach and reattach these same instances, and the
	 * ids set here must match the cases in onLayout.
	 */
	public CharacterPanel(Context context) {
		super(context);
		this.context = context;

		list = new AlertListView(context);
		list.setId(15);
		// A transparent cache hint and a transparent divider let the panel background show through
		// the list.
		list.setCacheColorHint(0);
		list.setDivider(new ColorDrawable(0));

		statusButton = new Button(context);
		statusButton.setBackgroundResource(R.drawable.button_qiu5);
		statusButton.setTextColor(Color.WHITE);
		statusButton.setTextSize(20);
		statusButton.setText("状态");
		statusButton.setId(1);

		weaponButton = new Button(context);
		weaponButton.setBackgroundResource(R.drawable.button_qiu5);
		weaponButton.setTextColor(Color.WHITE);
		weaponButton.setTextSize(20);
		weaponButton.setText("武器");
		weaponButton.setId(2);

		armorButton = new Button(context);
		armorButton.setBackgroundResource(R.drawable.button_qiu5);
		armorButton.setTextColor(Color.WHITE);
		armorButton.setTextSize(20);
		armorButton.setText("护甲");
		armorButton.setId(3);

		gemButton = new Button(context);
		gemButton.setBackgroundResource(R.drawable.button_qiu5);
		gemButton.setTextColor(Color.WHITE);
		gemButton.setTextSize(20);
		gemButton.setText("宝石");
		gemButton.setId(4);

		materialButton = new Button(context);
		materialButton.setBackgroundResource(R.drawable.button_qiu5);
		materialButton.setTextColor(Color.WHITE);
		materialButton.setTextSize(20);
		materialButton.setText("材料");
		materialButton.setId(5);

		propButton = new Button(context);
		propButton.setBackgroundResource(R.drawable.button_qiu5);
		propButton.setTextColor(Color.WHITE);
		propButton.setTextSize(20);
		propButton.setText("道具");
		propButton.setId(6);

		manualButton = new Button(context);
		manualButton.setBackgroundResource(R.drawable.button_qiu5);
		manualButton.setTextColor(Color.WHITE);
		manualButton.setTextSize(20);
		manualButton.setText("秘籍");
		manualButton.setId(7);

		quitButton = new Button(context);
		quitButton.setBackgroundResource(R.drawable.button_qiu1);
		quitButton.setTextColor(Color.WHITE);
		quitButton.setTextSize(24);
		quitButton.setText("退出");
		quitButton.setId(14);

		// Id 10 puts this button in the bottom-right corner, and quit is placed relative to it.
		returnButton = new Button(context);
		returnButton.setBackgroundResource(R.drawable.button_qiu3);
		returnButton.setTextColor(Color.WHITE);
		returnButton.setTextSize(24);
		returnButton.setText("返回");
		returnButton.setId(10);

		// Each listener receives this panel so it can act on the panel's children.
		returnButton.setOnClickListener(new ReturnClickListener(this));

		quitButton.setOnClickListener(new ExitClickListener(this));

		statusButton.setOnClickListener(new OptionClickListener1(this));

		weaponButton.setOnClickListener(new OptionClickListener2(this));

		armorButton.setOnClickListener(new OptionClickListener3(this));

		gemButton.setOnClickListener(new OptionClickListener4(this));

		materialButton.setOnClickListener(new OptionClickListener5(this));

		propButton.setOnClickListener(new OptionClickListener6(this));

		manualButton.setOnClickListener(new OptionClickListener7(this));
	}

	/**
	 * Detaches every child, including any with ids -1 to -5, then reattaches the tabs in the
	 * left-to-right order the layout chain in onLayout expects.
	 */
	public void show() {
		this.setBackgroundDrawable(GameState.panelBackground);
		this.removeAllViews();
		this.addView(statusButton);
		this.addView(weaponButton);
		this.addView(armorButton);
		this.addView(gemButton);
		this.addView(materialButton);
		this.addView(propButton);
		this.addView(manualButton);
		this.showPage(1);
	}

	/**
	 * Loads the page's rows, hands them to the list, then makes the list and the two bottom
	 * buttons the last three children.
	 */
	void showPage(int page) {
		// If loadData throws, setItems is not called and the list is left as it was, but the
		// children below are still reattached.
		try {
			loadData(page);
			list.setItems(lines,page);
		} catch (Exception e1) {
		}

		// Removing first keeps a single copy of each view and moves it to the end; adding a view
		// that still has a parent throws IllegalStateException.
		this.removeView(list);
		this.removeView(returnButton);
		this.removeView(quitButton);

		this.addView(list);
		this.addView(returnButton);
		this.addView(quitButton);
	}

	/**
	 * Only pages 1 to 7 fill lines; any other value leaves it null, though the database is still
	 * opened and closed.
	 */
	void loadData(int p) {
		lines = null;
		db = dbHelper.openDatabase();
		// Page 1 is a fixed six-line character sheet built from mains, games, wupin, shangdian and
		// country.
		if (p == 1) {
			lines = new String[6];
			cursor = db
					.rawQuery(
							"select name,dengji,base_wuli,base_zhili,base_tili,shouming,sword_class,sword_jingyan,sex_class,sex_jingyan,sex_dengji,black from mains",
							null);
			// Only the first row of mains is read.
			cursor.moveToFirst();

			String name = cursor.getString(0);
			int dengji = cursor.getInt(1);
			int wuli = cursor.getInt(2);
			int zhili = cursor.getInt(3);
			int tili = cursor.getInt(4);
			int shouming = cursor.getInt(5);
			int sword_class = cursor.getInt(6);
			int sword_jingyan = cursor.getInt(7);
			int sex_class = cursor.getInt(8);
			int sex_jingyan = cursor.getInt(9);
			int sex_dengji = cursor.getInt(10);
			int black = cursor.getInt(11);
			cursor.close();
			// 取当前武器攻击力，宝石加成，等级加成
			int tempwuli = dbHelper
					.queryInt("select b.wuli from wupin a,shangdian b where a.shangdian_id=b.id and b.status=0 and a.person=0 and a.status=1");
			int temphcwuli = dbHelper
					.queryInt("select a.baoshi from wupin a,shangdian b where a.shangdian_id=b.id and b.status=0 and a.person=0 and a.status=1");
			int temphcdj = dbHelper
					.queryInt("select a.dengji from wupin a,shangdian b where a.shangdian_id=b.id and b.status=0 and a.person=0 and a.status=1");
			int totalwuqiwuli = tempwuli + GameState.bonusOf(temphcwuli)// 宝石
					+ GameState.bonusOf(temphcdj);// 等级
			// 取当前衣服攻击力，等级加成，宝石加成
			tempwuli = dbHelper
					.queryInt("select b.wuli from wupin a,shangdian b where a.shangdian_id=b.id and b.status=6 and a.person=0 and a.status=1");
			temphcdj = dbHelper
					.queryInt("select a.dengji from wupin a,shangdian b where a.shangdian_id=b.id and b.status=6 and a.person=0 and a.status=1");
			temphcwuli = dbHelper
					.queryInt("select a.baoshi from wupin a,shangdian b where a.shangdian_id=b.id and b.status=6 and a.person=0 and a.status=1");
			int totalyiwuwuli = tempwuli + GameState.bonusOf(temphcdj)// 等级
					+ GameState.bonusOf(temphcwuli);// 宝石
			// 计算护甲智力，护甲宝石，护甲等级
			tempwuli = dbHelper
					.queryInt("select b.zhili from wupin a,shangdian b where a.shangdian_id=b.id and b.status=5 and a.person=0 and a.status=1");
			temphcdj = dbHelper
					.queryInt("select a.dengji from wupin a,shangdian b where a.shangdian_id=b.id and b.status=5 and a.person=0 and a.status=1");
			temphcwuli = dbHelper
					.queryInt("select a.baoshi from wupin a,shangdian b where a.shangdian_id=b.id and b.status=5 and a.person=0 and a.status=1");
			int totalhujiaozhili = tempwuli + GameState.bonusOf(temphcdj)// 等级
					+ GameState.bonusOf(temphcwuli);// 宝石
			// 计算宝戒智力，宝戒宝石，宝戒等级
			tempwuli = dbHelper
					.queryInt("select b.zhili from wupin a,shangdian b where a.shangdian_id=b.id and b.status=1 and a.person=0 and a.status=1");
			temphcdj = dbHelper
					.queryInt("select a.dengji from wupin a,shangdian b where a.shangdian_id=b.id and b.status=1 and a.person=0 and a.status=1");
			temphcwuli = dbHelper
					.queryInt("select a.baoshi from wupin a,shangdian b where a.shangdian_id=b.id and b.status=1 and a.person=0 and a.status=1");
			int totalbaojiezhili = tempwuli + GameState.bonusOf(temphcdj)// 等级
					+ GameState.bonusOf(temphcwuli);// 宝石
			// 计算宝靴攻击，宝靴宝石，宝靴等级
			tempwuli = dbHelper
					.queryInt("select b.wuli from wupin a,shangdian b where a.shangdian_id=b.id and b.status=10 and a.person=0 and a.status=1");
			temphcdj = dbHelper
					.queryInt("select a.dengji from wupin a,shangdian b where a.shangdian_id=b.id and b.status=10 and a.person=0 and a.status=1");
			temphcwuli = dbHelper
					.queryInt("select a.baoshi from wupin a,shangdian b where a.shangdian_id=b.id and b.status=10 and a.person=0 and a.status=1");
			int totalbaoxuewuli = tempwuli + GameState.bonusOf(temphcdj)// 等级
					+ GameState.bonusOf(temphcwuli);// 宝石
			// 计算天然甲体力，天然甲宝石，天然甲等级
			tempwuli = dbHelper
					.queryInt("select b.tili from wupin a,shangdian b where a.shangdian_id=b.id and b.status=8 and a.person=0 and a.status=1");
			temphcdj = dbHelper
					.queryInt("select a.dengji from wupin a,shangdian b where a.shangdian_id=b.id and b.status=8 and a.person=0 and a.status=1");
			temphcwuli = dbHelper
					.queryInt("select a.baoshi from wupin a,shangdian b where a.shangdian_id=b.id and b.status=8 and a.person=0 and a.status=1");
			int totaltianrantili = tempwuli + GameState.bonusOf(temphcdj)// 等级
					+ GameState.bonusOf(temphcwuli);// 宝石
			// 计算宝宰智力，宝宰宝石，宝宰等级
			tempwuli = dbHelper
					.queryInt("select b.zhili from wupin a,shangdian b where a.shangdian_id=b.id and b.status=14 and a.person=0 and a.status=1");
			temphcdj = dbHelper
					.queryInt("select a.dengji from wupin a,shangdian b where a.shangdian_id=b.id and b.status=14 and a.person=0 and a.status=1");
			temphcwuli = dbHelper
					.queryInt("select a.baoshi from wupin a,shangdian b where a.shangdian_id=b.id and b.status=14 and a.person=0 and a.status=1");
			int totalbaozhi = tempwuli + GameState.bonusOf(temphcdj)// 等级
					+ GameState.bonusOf(temphcwuli);// 宝石

			// Only the first row of games is read; column xueli is held in disposition.
			cursor = db
					.rawQuery(
							"select fojiao,huihe,times,xingge,wuqi,money,xueli from games ",
							null);

			cursor.moveToFirst();
			int fojiao = cursor.getInt(0);
			int game_stage = cursor.getInt(1);
			int times = cursor.getInt(2);
			int xingge = cursor.getInt(3);
			int wuqi = cursor.getInt(4);
			long money = cursor.getLong(5);
			int disposition = cursor.getInt(6);

			cursor.close();

			// These defaults stay when the column values match none of the codes checked below, so
			// xingge 0 keeps the first label.
			String xinggeName = "冲动型";
			String xueliName = "\u5c4c\u4e1d";

			if (disposition == 2) {
				xueliName = "富豪";
			} else if (disposition == 1) {
				xueliName = "平民";
			}

			if (xingge == 3) {
				xinggeName = "稳健型";
			} else if (xingge == 2) {
				xinggeName = "风骚型";
			} else if (xingge == 1) {
				xinggeName = "奸滑型";
			}

			// Only a fojiao value equal to factionFactor() or to twice it picks a reputation
			// label, and both show black; any other value keeps the default label.
			int tempfojiao = dbHelper.queryInt("select fojiao from games");
			String arr = "无教派";
			if (tempfojiao == GameState.factionFactor()) {
				arr = "黑暗声望：" + black;
			}
			if (tempfojiao == GameState.factionFactor() * 2) {
				arr = "光明声望：" + black;
			}
			lines[0] = name + "，" + xinggeName + "，第" + game_stage + "天，难度 "
					+ xueliName;
			// Money is shown in units of 10000 by long division, so 1234567 shows as 123.
			lines[1] = "资金：" + money / 10000 + "万银，" + arr;
			lines[2] = "寿命：" + shouming + "，体力：" + (tili + totaltianrantili);

			// 武功秘籍状态
			int mijiwuli1 = dbHelper
					.queryInt("select count(*) from country where id<25 and book="
							+ (7 * GameState.factionFactor())
							+ " and bookw="
							+ wuqi) * 15000;
			int mijiwuli2 = dbHelper
					.queryInt("select count(*) from country where id>26 and book="
							+ (7 * GameState.factionFactor())
							+ " and bookw="
							+ wuqi) * 20000;
			int xglx = dbHelper.queryInt("select xingge from games");
			// With wuli 100, weapon total 500, other slots 0 and one book in each range, the sum
			// is 100 + 500 + 15000 + 20000 = 35600.
			int totaltofuke = mijiwuli1 + wuli + totalwuqiwuli + totalyiwuwuli
					+ totalbaoxuewuli + mijiwuli2;
			// xingge 0 doubles the whole sum, book bonuses included, so 35600 becomes 71200.
			if (xglx == 0) {
				totaltofuke = totaltofuke * 2;// 冲动型攻击力加倍
			}
			lines[3] = "攻击：" + totaltofuke + "，防御："
					+ (zhili + totalhujiaozhili + totalbaojiezhili + totalbaozhi);

			// The experience target is class squared times 2000, so class 3 needs 18000.
			lines[4] = GameState.swordRankName(dengji) + GameState.weaponName(wuqi) + "："
					+ sword_class + "级，经验：" + sword_jingyan + " / "
					+ (sword_class * sword_class * 2000);
			lines[5] = GameState.swordRankName(sex_dengji) + "爱情：" + sex_class
					+ "级，经验：" + sex_jingyan + " / "
					+ (sex_class * sex_class * 2000);
		}
		// Page 2 lists held items with shop status 0 or 10, grouping identical name, level, gem
		// and status into one row with a count.
		if (p == 2) {
			cursor = db
					.rawQuery(
							"SELECT a.id,b.name,b.wuli,b.zhili,a.dengji,a.baoshi,a.status,count(*) FROM wupin a,shangdian b where a.shangdian_id=b.id and a.status in(0,2) and b.status in(0,10)  group by b.name,a.dengji,a.baoshi,a.status order by a.id desc",
							null);
			if (cursor.moveToFirst()) {

				// Rows are indexed by cursor position, so they keep the query's id-descending
				// order.
				lines = new String[cursor.getCount()];

				do {
					int dengji = cursor.getInt(4);
					int baoshi = cursor.getInt(5);
					int wuli = cursor.getInt(2);
					int status = cursor.getInt(6);
					int num = cursor.getInt(7);

					// The level bonus is added only when base attack is positive, while the gem
					// bonus is always added; if bonusOf gave 10 for the level and 5 for the gem,
					// base 50 would show 65.
					if (wuli > 0) {
						wuli = wuli + GameState.bonusOf(dengji);// 攻击力加等级加成
					}

					wuli = wuli + GameState.bonusOf(baoshi);// 攻击力加宝石加成

					String hecheng = "";

					if (baoshi > 0) {
						hecheng = "（" + GameState.formatNumber(baoshi) + "宝石）";
					}
					// Items with status 2 get a quest-item marker after the gem label.
					if (status == 2) {
						hecheng = hecheng + "（任务物品）";
					}
					lines[cursor.getPosition()] = (GameState.formatNumber(dengji)) + cursor.getString(1)
							+ "|攻击+" + wuli + hecheng + "：" + num + "个";
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		// Page 3 lists held items with shop status 1, 5, 6, 8 or 14, grouped the same way as page
		// 2.
		if (p == 3) {
			cursor = db
					.rawQuery(
							"SELECT a.id,b.name,b.tili,b.zhili,a.dengji,a.baoshi,b.wuli,a.status,count(*) FROM wupin a,shangdian b where a.shangdian_id=b.id and a.status in(0,2) and b.status in(1,5,6,8,14)  group by b.name,a.dengji,a.baoshi,a.status order by a.id desc",
							null);
			if (cursor.moveToFirst()) {

				lines = new String[cursor.getCount()];

				do {
					// Each row has its own try, so a row that throws leaves its slot null and the
					// loop goes on to the next row.
					try {
						int dengji = cursor.getInt(4);
						int baoshi = cursor.getInt(5);
						int tili = cursor.getInt(2);
						int zhili = cursor.getInt(3);
						int status = cursor.getInt(7);
						int num = cursor.getInt(8);
						int wuli = cursor.getInt(6);
						String hecheng = "";

						if (status == 2) {
							hecheng = hecheng + "（任务物品）";
						}

						// The three stat branches run in order and each overwrites the row, so an
						// item with several positive stats shows tili over zhili over wuli, and a
						// row with none stays null.
						if (wuli > 0) {
							wuli = wuli + GameState.bonusOf(dengji);// 攻击力加等级加成
							wuli = wuli + GameState.bonusOf(baoshi);// 攻击力加宝石加成
							if (baoshi > 0) {
								hecheng = "（" + GameState.formatNumber(baoshi)
										+ "宝石）";
							}
							lines[cursor.getPosition()] = (GameState.formatNumber(dengji))
									+ cursor.getString(1)
									+ "|攻击+"
									+ wuli
									+ hecheng
									+ "：" + num + "个";
						}

						if (zhili > 0) {
							zhili = zhili + GameState.bonusOf(dengji);// 防御力加等级加成
							zhili = zhili + GameState.bonusOf(baoshi);// 防御力加宝石加成
							if (baoshi > 0) {
								hecheng = "（" + GameState.formatNumber(baoshi)
										+ "宝石）";
							}
							lines[cursor.getPosition()] = (GameState.formatNumber(dengji))
									+ cursor.getString(1)
									+ "|防御+"
									+ zhili
									+ hecheng
									+ "：" + num + "个";
						}
						if (tili > 0) {
							tili = tili + GameState.bonusOf(dengji);// 体力加等级加成
							tili = tili + GameState.bonusOf(baoshi);// 体力加宝石加成
							if (baoshi > 0) {
								hecheng = "（" + GameState.formatNumber(baoshi)
										+ "宝石）";
							}
							lines[cursor.getPosition()] = (GameState.formatNumber(dengji))
									+ cursor.getString(1)
									+ "|体力+"
									+ tili
									+ hecheng
									+ "：" + num + "个";
						}

					} catch (Exception e) {
					}

				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		// Page 4 lists shop status 2 items with only the level bonus added; no gem or quest label
		// is built, and grouping also splits rows by base stats.
		if (p == 4) {
			cursor = db
					.rawQuery(
							"SELECT a.id,b.name,b.tili,b.zhili,a.dengji,a.baoshi,b.wuli,count(*) FROM wupin a,shangdian b where a.shangdian_id=b.id and a.status in(0,2) and b.status in(2) group by b.name,b.wuli,a.dengji,a.baoshi,b.zhili,b.tili order by a.id desc",
							null);
			if (cursor.moveToFirst()) {

				lines = new String[cursor.getCount()];

				do {
					try {
						int dengji = cursor.getInt(4);
						cursor.getInt(5);
						int tili = cursor.getInt(2);
						int zhili = cursor.getInt(3);
						int num = cursor.getInt(7);
						int wuli = cursor.getInt(6);
						String hecheng = "";
						if (wuli > 0) {
							wuli = wuli + GameState.bonusOf(dengji);// 攻击力加等级加成
							lines[cursor.getPosition()] = (GameState.formatNumber(dengji))
									+ cursor.getString(1)
									+ "|攻击+"
									+ wuli
									+ hecheng
									+ "：" + num + "个";
						}

						if (zhili > 0) {
							zhili = zhili + GameState.bonusOf(dengji);// 防御力加等级加成
							lines[cursor.getPosition()] = (GameState.formatNumber(dengji))
									+ cursor.getString(1)
									+ "|防御+"
									+ zhili
									+ hecheng
									+ "：" + num + "个";
						}
						if (tili > 0) {
							tili = tili + GameState.bonusOf(dengji);// 体力加等级加成
							lines[cursor.getPosition()] = (GameState.formatNumber(dengji))
									+ cursor.getString(1)
									+ "|体力+"
									+ tili
									+ hecheng
									+ "：" + num + "个";
						}

					} catch (Exception e) {
					}

				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		// Page 5 lists danyao rows with ids 5–9 and 18–24 as name and count.
		if (p == 5) {
			cursor = db
					.rawQuery(
							"select name,num from danyao where (id>=5 and id<=9) or (id>=18 and id<25)",
							null);
			if (cursor.moveToFirst()) {

				lines = new String[cursor.getCount()];

				do {
					String name = cursor.getString(0);
					int num = cursor.getInt(1);

					lines[cursor.getPosition()] = name + "：" + num + "个";

				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		// Page 6 lists danyao rows with ids up to 2 and 10–17.
		if (p == 6) {
			cursor = db
					.rawQuery(
							"select name,num from danyao where id<=2 or (id>=10 and id<=17)",
							null);
			if (cursor.moveToFirst()) {

				lines = new String[cursor.getCount()];

				do {
					String name = cursor.getString(0);
					int num = cursor.getInt(1);

					lines[cursor.getPosition()] = name + "：" + num + "个";

				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		// Page 7 lists every country row, highest book first, with a learned label only when book
		// equals a fixed multiple of factionFactor(): 7 with bookw below 5, 5 with bookw 5, or 3
		// with bookw 6.
		if (p == 7) {
			cursor = db
					.rawQuery(
							"select book,books,id,bookw from country order by book desc",
							null);
			if (cursor.moveToFirst()) {

				lines = new String[cursor.getCount()];

				do {
					String books = cursor.getString(1);
					int book = cursor.getInt(0);
					int id = cursor.getInt(2);
					int bookw = cursor.getInt(3);
					String add = "无";
					// The attack label uses id above 26 for 20000, so ids 25 and 26 are labelled
					// 15000.
					if (bookw < 5 && book == 7 * GameState.factionFactor()) {
						add = "已学习（+15000攻击）";
						if (id > 26) {
							add = "已学习（+20000攻击）";
						}
					} else if (bookw == 5 && book == 5 * GameState.factionFactor()) {
						add = "已学习（爱情必杀）";
					} else if (bookw==6&&book == 3 * GameState.factionFactor()) {
						add = "已学习（武功必杀）";
					}
					lines[cursor.getPosition()] = books + "：" + add;
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		// Closes the handle opened at the top; the next call opens a new one.
		db.close();
	}

}
