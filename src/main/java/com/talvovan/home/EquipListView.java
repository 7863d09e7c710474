/*
 * Lists the unequipped items in stock that match the current GameState filters, and equips the one
 * a row button selects. reload queries the database into maps and attaches a new EquipListAdapter.
 * equipItem writes the ownership change and then reloads, so the list follows the tables.
 * selectedId is set by EquipClickListener2 just before equipItem runs.
 */
package com.talvovan.home;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;

import com.talvovan.common.GameDatabase;
import com.talvovan.common.GameState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

	public class EquipListView extends ListView{

	Context context;
	List<Map<String, Object>> items;
	Random random = new Random();
	GameDatabase dbHelper;
	SQLiteDatabase database;
	Cursor cursor;
	int selectedId;
	
	
	public EquipListView(Context c) {
		super(c);
		context = c;
		dbHelper = new GameDatabase();
		this.setCacheColorHint(0);//防止过渡动画闪烁
	    this.setDivider(new ColorDrawable(Color.TRANSPARENT));//设置无色分割线
	    
	}

	/**
	 * Only items with status 0 and no owner are listed. The shop status must equal
	 * itemStatusFilter, and a weaponFilter of 0 or less means no wuqi filter.
	 */
	private List<Map<String, Object>> queryItems() {
		List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();
		Map<String,Object> map = new HashMap<String,Object>();
		int status = GameState.itemStatusFilter;
		int wuqi = GameState.weaponFilter;
		database = dbHelper.openDatabase();
		String sql = "SELECT a.id,b.name,dengji,wuli,zhili,b.status,tili,wuqi,baoshi,count(*) " +
		    "FROM wupin a,shangdian b where " +
		    "a.shangdian_id=b.id and a.status=0 and a.person=0 " +
		    "and b.status=" + status;
		if (wuqi>0) {
			sql += " and b.wuqi=" + wuqi; 
		}
		// Grouping by name, level and gem yields one row per distinct combination, so identical
		// items show as one entry whose id comes from one of them.
		sql += " group by b.name,dengji,baoshi";
		cursor = database.rawQuery(sql,null);
	    if (cursor.moveToFirst()) {			
		    do {
			  String caizhi01 = cursor.getString(1);
			  int wp_id = cursor.getInt(0);
			  int wuli = cursor.getInt(3);
			  int zhili = cursor.getInt(4);
			  int dengji = cursor.getInt(2);
			  int wpstatus = cursor.getInt(5);
			  int tili = cursor.getInt(6);
			  int wq0 = cursor.getInt(7);
			  int baoshi = cursor.getInt(8);
			  String leixing = "攻击";
			  // Attack uses wuli by default; statuses 1, 5 and 14 use zhili as defense, and status
			  // 8 uses tili as stamina. Each adds levelBonus of the item level.
			  int lvshu = wuli + GameState.levelBonus(dengji);
			  if ((wpstatus==1)||(wpstatus==5)||(wpstatus==14)) {
				 leixing = "防御";
				 lvshu = zhili + GameState.levelBonus(dengji);
			  }
			  if (wpstatus==8) {
				 leixing = "体力";
				 lvshu = tili + GameState.levelBonus(dengji);	
			  }
			  
			  String juexinname ="";
			  // For a gem of level g, the suffix shows levelName(g) and levelBonus(g)+100, so a
			  // bonus of 20 prints 宝石(120).
			  if (baoshi>0) {
				 juexinname = GameState.levelName(baoshi)
				 +"+宝石("+(GameState.levelBonus(baoshi)+100)+")";				 
			  }
			  map = new HashMap<String,Object>();
			  map.put("title", GameState.levelName(dengji) + caizhi01);
			  map.put("status", wpstatus);
			  map.put("info", leixing+"+"+lvshu+juexinname);
			  map.put("id", wp_id);
			  map.put("wuqi", wq0);
			  list.add(map);			  			  
			} while(cursor.moveToNext());
	    }
	    cursor.close();
	    database.close();
	    return list;
	}
	
	/**
	 * items must be assigned before the adapter is built, because its getCount reads that list.
	 */
	public void reload() {
		items = queryItems();
		this.setAdapter(new EquipListAdapter(this,context));
	}
	
	void equipItem() {
		database = dbHelper.openDatabase();
		// The chosen item is marked status 1 and owned by the current person. The previously
		// recorded equipped item, if any, is then returned to status 0 with no owner, and
		// selectedId becomes the new equipped id.
		String sql = GameState.sqlPart(28) + " status=1,person=" + GameState.currentPersonId + 
		   " where id=" + selectedId;
		database.execSQL(sql);
		
		if (GameState.equippedItemId>0) {
			sql = GameState.sqlPart(28) + " status=0,person=0 where id=" + GameState.equippedItemId;
			database.execSQL(sql);
		}
		GameState.equippedItemId = selectedId;
		
		String last_end = GameState.storedText(20);
	    database.execSQL(last_end + GameState.sqlTail());
		database.close();
		// The flag makes HomeActionLayout refresh the EquipPanel on its next layout pass.
		GameState.showEquipItems = true;
		reload();		
		
	}			
}
