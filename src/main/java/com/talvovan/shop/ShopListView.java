/*
 * Shows the shop stock for the current country as a list. setCategory stores a category, rebuilds
 * items from the shangdian table and installs a new ShopAdapter. Each build rolls a fresh random
 * grade and price offset per row, so reopening a category gives different offers. A row's listener
 * calls showBuyDialog, which hands the typed quantity to PurchaseClickListener.
 */
package com.talvovan.shop;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.widget.EditText;
import android.widget.ListView;

import com.talvovan.common.GameDatabase;
import com.talvovan.common.GameState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ShopListView extends ListView {
	// 上下文对象引用
	Context context;
	// GameDatabse对象引用
	GameDatabase dbHelper;
	/**
	 * Reassigned by each build and by PurchaseClickListener, and closed by each of them after use.
	 */
	SQLiteDatabase database;
	Cursor cursor;
	// 商品列表
	List<Map<String, Object>> items;
	// 随机数
	Random random = new Random();

	int category = 0;

	public ShopListView(Context context) {
		super(context);
		this.context = context;
		this.dbHelper = new GameDatabase();

		// 指定cacheColorHint值为0，设备列表项时候的黑色背景
		this.setCacheColorHint(0);
		this.setDivider(new ColorDrawable(android.graphics.Color.TRANSPARENT));
	}

	private List<Map<String, Object>> buildItems() {
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();// 装载所有的Map对象
		Map<String, Object> map = new HashMap<String, Object>();

		// Read before the shop query; a value of 1 applies the discount further down.
		int xingge = dbHelper.queryInt("select xingge from games");
		database = dbHelper.openDatabase();

		// 查询出当前地区可用商品
		String sql = "SELECT id,name,jiage,wuli,zhili,status,wuqi FROM shangdian where jiage>0 and diqu in('"
				+ GameState.currentCountry + "','all') and ";
		// Categories 0 to 3 each append exactly one id filter to the query.
		if (category == 0)
			sql += " id<19";
		if (category == 1)
			sql += " id in(34,35,36,45)";
		if (category == 2)
			sql += " id>37";
		if (category == 3)
			sql += " id in(27,28,29,30)";
		cursor = database.rawQuery(sql, null);
		if (cursor.moveToFirst()) {
			do {
				String name = cursor.getString(1);
				int id = cursor.getInt(0);
				int wuli = cursor.getInt(3);
				int zhili = cursor.getInt(4);
				int jiage = cursor.getInt(2);
				int item_status = cursor.getInt(5);
				int wuqi = cursor.getInt(6);
				int random_pin = 1;
				// nextInt(108) gives 0–107, split into bands of 20, 20, 20, 25, 18 and 5, so pin 4
				// is most likely and pin 6 least likely; e.g. 70 gives pin 4.
				int rand1 = random.nextInt(108);
				if (rand1 < 20)
					random_pin = 1;
				else if (rand1 < 40)
					random_pin = 2;
				else if (rand1 < 60)
					random_pin = 3;
				else if (rand1 < 85)
					random_pin = 4;
				else if (rand1 < 103)
					random_pin = 5;
				else if (rand1 < 108)
					random_pin = 6;

				if (wuli > 0)
					wuli += GameState.gradeBonus(random_pin);
				if (zhili > 0)
					zhili += GameState.gradeBonus(random_pin);

				int shengwang = 0;
				// 商品显示
				map = new HashMap<String, Object>();
				// These statuses are sold ungraded, so pin is forced to 0, and only 11 and 12
				// carry a shengwang cost. Status 12 is sold in tens, so its name gets a 10 prefix
				// and its jiage is multiplied by ten.
				if (item_status == 3 || item_status == 4 || item_status == 11
						|| item_status == 12) {
					if (item_status == 3)
						map.put("info2", "保值金条");
					if (item_status == 4)
						map.put("info2", "礼品首饰");
					if (item_status == 11) {
						map.put("info2", "指南书");
						shengwang = 5;
					}
					if (item_status == 12) {
						name = 10 + name;
						shengwang = 1;
						jiage *= 10;
					}
					map.put("title", name);
					random_pin = 0;
				} else {
					map.put("info2", "装备");
					// 根据品来决定需要添加的属性值
					map.put("title", GameState.gradePrefix(random_pin) + name);
					// Graded gear costs 100 times the grade bonus on top of its base jiage.
					jiage += 100 * GameState.gradeBonus(random_pin);
				}
				map.put("pin", random_pin);
				map.put("pin", random_pin);
				map.put("status", item_status);
				map.put("wuqi", wuqi);
				// When xingge is 1, every item except statuses 3 and 4 costs three quarters,
				// rounded down (1000 becomes 750). Its shengwang becomes half plus one, so 5
				// becomes 3 and 1 stays 1.
				if (xingge == 1 && item_status != 3 && item_status != 4) {
					jiage *= 3;
					jiage /= 4;// 行商七五折
					if (shengwang > 0)
						shengwang = shengwang / 2 + 1;// 声望减半
				}
				map.put("shengwang", shengwang);
				// The stored jiage, later used as the purchase price, gets 0–99 added. The info
				// text shows the unoffset jiage divided by 10000 and truncated, so 25,000 displays
				// as 2.
				map.put("jiage", jiage + random.nextInt(100));
				String info_str = " 价格：" + jiage / (10000) + "万";
				if (item_status == 11 || item_status == 12)
					info_str += " + 声望" + shengwang;

				map.put("info", info_str);
				map.put("id", id);
				items.add(map);
			} while (cursor.moveToNext());
		}
		cursor.close();
		database.close();

		return items;
	}

	/**
	 * items is filled only here, so this must run before the list is displayed.
	 */
	public void setCategory(int category) {
		this.category = category;
		this.items = buildItems();

		ShopAdapter adapter = new ShopAdapter(this, context);
		this.setAdapter(adapter);
	}

	void showBuyDialog(String title_str, String info) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("请输入购买的数量（正整数）");
		builder.setMessage(info + " 的 " + title_str);
		// 显示数量输入框
		final EditText num_et = new EditText(context);
		num_et.setText("1");
		num_et.setInputType(InputType.TYPE_CLASS_NUMBER);
		builder.setView(num_et);
		builder.setCancelable(false);
		builder.setPositiveButton("确定", new PurchaseClickListener(this, num_et));

		AlertDialog dialog = builder.create();
		dialog.show();
	}

}
