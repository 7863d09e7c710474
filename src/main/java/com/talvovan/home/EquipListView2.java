/*
 * Shows the current person's equipped gear as a list of fixed slots read from the game database.
 * refresh calls loadItems, which runs one count query per slot and, when something is equipped
 * there, one detail query, turning the result into a map of title, info, id, status and wuqi;
 * refresh then installs a new EquipAdapter over that list. Empty slots still get a placeholder row
 * with id 0 and the slot's status, so row positions and icons stay fixed. Every query reads
 * GameState.currentPersonId.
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

public class EquipListView2 extends ListView {
	
	/**
	 * Open only during loadItems: opened at its start and closed before it returns.
	 */
	SQLiteDatabase database;
	Context context;
	/**
	 * Reused by each slot's detail query and closed at the end of that slot's branch.
	 */
	Cursor cursor;
	GameDatabase dbHelper;
	/**
	 * Rows that EquipAdapter reads by position; in this class it is set only by refresh and is
	 * null before the first call.
	 */
	List<Map<String, Object>> items;
	Random random = new Random();

	public EquipListView2(Context context) {
		super(context);
		this.context = context;
		dbHelper = new GameDatabase();
		// A transparent cache hint and divider let the background show through the rows and
		// between them, including while scrolling.
		this.setCacheColorHint(Color.TRANSPARENT);
		this.setDivider(new ColorDrawable(Color.TRANSPARENT));
	}
	
	
	/**
	 * Slots are built in a fixed order, weapon (b.status 0), armour 5, helmet 6, boots 1, belt 8,
	 * mount 10, necklace 14, and each adds exactly one map, so the result always has seven
	 * entries.
	 */
	private List<Map<String, Object>> loadItems() {
		List<Map<String, Object>> itemList = new ArrayList<Map<String, Object>>();
		Map<String, Object> item = new HashMap<String, Object>();
		database = dbHelper.openDatabase();
		
		// Counts equipped items (a.status=1) of category b.status=0 held by the current person;
		// the detail query runs only when this is above zero, so moveToFirst below lands on a row.
		int cishu = dbHelper.queryInt("SELECT count(*) FROM wupin a,shangdian b where a.shangdian_id=b.id and a.status=1 and b.status=0 and a.person="+GameState.currentPersonId);
		// The person's weapon type goes into the weapon row's "wuqi" in both branches, so
		// EquipAdapter can pick a weapon icon even for an empty slot.
		int wuqi =  dbHelper.queryInt("select wuqi from person where id="+GameState.currentPersonId);
		// Person id 0 takes this value from mains.wugong instead of the person table.
		if (GameState.currentPersonId==0) wuqi =  dbHelper.queryInt("select wugong from mains");
		
		item = new HashMap<String, Object>();

		if (cishu > 0) {
			String sql = "SELECT a.id,b.name,dengji,wuli,zhili,b.status,tili,wuqi,baoshi FROM wupin a,shangdian b where a.shangdian_id=b.id and a.status=1 and b.status=0  and a.person="
					+ GameState.currentPersonId ;
			cursor = database.rawQuery(sql, null);

			// Only the first matching row is read; further equipped items of the same category do
			// not get rows.
			cursor.moveToFirst();
			String zhuangbei_name = cursor.getString(1);
			int zhuangbei_id = cursor.getInt(0);
			int wuli = cursor.getInt(3);
			int zhili = cursor.getInt(4);
			int dengji = cursor.getInt(2);
			
			int status = cursor.getInt(5);
			int tili = cursor.getInt(6);
			int wuqi2 = cursor.getInt(7);
			int baoshi = cursor.getInt(8);
			String yuanxin_name="攻击";
			// Shown value is the matching base stat plus the level bonus from GameState.levelBonus. If wuli
			// is 30 and d(dengji) returns 12, the info reads "攻击+42".
			int gongji=wuli+GameState.levelBonus(dengji);
			// b.status picks the stat shown: 1 or 5 switch to 防御 with zhili, 8 to 体力 with tili,
			// and anything else keeps 攻击 with wuli; here the query fixes status at 0, so the row
			// shows attack.
			if (status==1 ||status==5) {
				yuanxin_name="防御";
				gongji=zhili+ GameState.levelBonus(dengji);
			}
			if (status==8) {
				yuanxin_name="体力";
				gongji=tili+ GameState.levelBonus(dengji);
			}
			
			String yuanxin_name2="";
			// A gem adds a suffix whose number is its level bonus plus 100: if
			// GameState.levelBonus(baoshi) returns 15, the suffix ends in "宝石(115)".
			if (baoshi>0) {
				yuanxin_name2=GameState.levelName(baoshi)+"+宝石("+(GameState.levelBonus(baoshi)+100)+")";
			}
			
			// The title puts GameState.levelName(dengji) before the item name; info joins the stat
			// label, "+", the value and any gem suffix, giving for example "攻击+42" with no gem.
			item.put("title", GameState.levelName(dengji) + zhuangbei_name);
			item.put("status", status );
			item.put("info", yuanxin_name+"+" + gongji+yuanxin_name2);
			item.put("id", zhuangbei_id);
			// This row stores the person's weapon type read above, while the other slots store the
			// item's own wuqi column (wuqi2).
			item.put("wuqi", wuqi);
			itemList.add(item);
			cursor.close();
		} else {
			// The placeholder keeps status 0 and id 0, so EquipAdapter still draws a weapon icon
			// and a tap passes id 0 to GameState.equippedItemId.
			item.put("title", "没有装备武器");
			item.put("status", 0 );
			item.put("info", "");
			item.put("id", 0);
			item.put("wuqi", wuqi);
			itemList.add(item);
		}
		
		//护甲
		cishu = dbHelper.queryInt("SELECT count(*) FROM wupin a,shangdian b where a.shangdian_id=b.id and a.status=1 and b.status=5 and a.person="+GameState.currentPersonId);		
		// A fresh map for each slot; putting into the previous one would change the row already
		// added to itemList.
		item = new HashMap<String, Object>();
		
		if (cishu > 0) {
			String sql = "SELECT a.id,b.name,dengji,wuli,zhili,b.status,tili,wuqi,baoshi FROM wupin a,shangdian b where a.shangdian_id=b.id and a.status=1 and b.status=5 and a.person="+ GameState.currentPersonId;
			cursor = database.rawQuery(sql, null);

			cursor.moveToFirst();
			String zhuangbei_name = cursor.getString(1);
			int zhuangbei_id = cursor.getInt(0);
			int wuli = cursor.getInt(3);
			int zhili = cursor.getInt(4);
			int dengji = cursor.getInt(2);
			
			int status = cursor.getInt(5);
			int tili = cursor.getInt(6);
			int wuqi2 = cursor.getInt(7);
			int baoshi = cursor.getInt(8);
			String yuanxin_name="攻击";
			int gongji=wuli+ GameState.levelBonus(dengji);
			// Armour rows have b.status 5, so this branch shows 防御 from zhili plus the level
			// bonus.
			if (status==1 ||status==5) {
				yuanxin_name="防御";
				gongji=zhili+ GameState.levelBonus(dengji);
			}
			if (status==8) {
				yuanxin_name="体力";
				gongji=tili+ GameState.levelBonus(dengji);
			}
			String yuanxin_name2="";
			if (baoshi>0) {
				yuanxin_name2=GameState.levelName(baoshi)+"+宝石("+(GameState.levelBonus(baoshi)+100)+")";
			}
			item.put("title", GameState.levelName(dengji) + zhuangbei_name);
			item.put("status", status );
			item.put("info",yuanxin_name+ "+" + gongji+yuanxin_name2);
			item.put("id", zhuangbei_id);
			item.put("wuqi",wuqi2);

			itemList.add(item);
			cursor.close();
		} else {
			item.put("title", "没有装备护甲");
			// Placeholder rows keep their slot's status so EquipAdapter still picks that slot's
			// icon.
			item.put("status", 5 );
			item.put("info", "");
			item.put("id", 0);
			item.put("wuqi",0);
			itemList.add(item);
		}
		
		
		//头盔
		cishu = dbHelper.queryInt("SELECT count(*) FROM wupin a,shangdian b where a.shangdian_id=b.id and a.status=1 and b.status=6 and a.person="+GameState.currentPersonId);	
		item = new HashMap<String, Object>();
		
		if (cishu > 0) {
			String sql = "SELECT a.id,b.name,dengji,wuli,zhili,b.status,tili,wuqi,baoshi FROM wupin a,shangdian b where a.shangdian_id=b.id and a.status=1 and b.status=6 and a.person="+GameState.currentPersonId;
			cursor = database.rawQuery(sql, null);

			cursor.moveToFirst();
			String zhuangbei_name = cursor.getString(1);
			int zhuangbei_id = cursor.getInt(0);
			int wuli = cursor.getInt(3);
			int zhili = cursor.getInt(4);
			int dengji = cursor.getInt(2);
			
			int status = cursor.getInt(5);
			int tili = cursor.getInt(6);
			int wuqi2 = cursor.getInt(7);
			int baoshi = cursor.getInt(8);
	
			String yuanxin_name="攻击";
			int gongji=wuli+ GameState.levelBonus(dengji);
			// With b.status 6 neither override applies, so a helmet row shows 攻击 from wuli plus
			// the level bonus.
			if (status==1 ||status==5) {
				yuanxin_name="防御";
				gongji=zhili+ GameState.levelBonus(dengji);
			}
			if (status==8) {
				yuanxin_name="体力";
				gongji=tili+ GameState.levelBonus(dengji);
			}
			String yuanxin_name2="";
			if (baoshi>0) {
				yuanxin_name2=GameState.levelName(baoshi)+"+宝石("+(GameState.levelBonus(baoshi)+100)+")";
			}			
			item.put("title", GameState.levelName(dengji) + zhuangbei_name);
			item.put("status", status );
			item.put("info", yuanxin_name+"+" + gongji+yuanxin_name2);
			item.put("id", zhuangbei_id);
			item.put("wuqi",wuqi2);

			itemList.add(item);
			cursor.close();
		} else {
			item.put("title", "没有装备头盔");
			item.put("status", 6 );
			item.put("info", "");
			item.put("id", 0);
			item.put("wuqi",0);
			itemList.add(item);
		}
		
		
		//靴子
		cishu = dbHelper.queryInt("SELECT count(*) FROM wupin a,shangdian b where a.shangdian_id=b.id and a.status=1 and b.status=1 and a.person="+GameState.currentPersonId);	
		item = new HashMap<String, Object>();
		
		if (cishu > 0) {
			String sql = "SELECT a.id,b.name,dengji,wuli,zhili,b.status,tili,wuqi,baoshi FROM wupin a,shangdian b where a.shangdian_id=b.id and a.status=1 and b.status=1 and a.person="+ GameState.currentPersonId ;
			cursor = database.rawQuery(sql, null);

			cursor.moveToFirst();
			String zhuangbei_name = cursor.getString(1);
			int zhuangbei_id = cursor.getInt(0);
			int wuli = cursor.getInt(3);
			int zhili = cursor.getInt(4);
			int dengji = cursor.getInt(2);
			
			int status = cursor.getInt(5);
			int tili = cursor.getInt(6);
			int wuqi2 = cursor.getInt(7);
			int baoshi = cursor.getInt(8);
			
			String yuanxin_name="攻击";
			int gongji=wuli+ GameState.levelBonus(dengji);
			// Boots have b.status 1, which takes the 防御 branch with zhili.
			if (status==1 ||status==5) {
				yuanxin_name="防御";
				gongji=zhili+ GameState.levelBonus(dengji);
			}
			if (status==8) {
				yuanxin_name="体力";
				gongji=tili+ GameState.levelBonus(dengji);
			}
			
			String yuanxin_name2="";
			if (baoshi>0) {
				yuanxin_name2=GameState.levelName(baoshi)+"+宝石("+(GameState.levelBonus(baoshi)+100)+")";
			}
			item.put("title", GameState.levelName(dengji) + zhuangbei_name);
			item.put("status", status );
			item.put("info", yuanxin_name+"+" + gongji+yuanxin_name2);
			item.put("id", zhuangbei_id);
			item.put("wuqi",wuqi2);

			itemList.add(item);
			cursor.close();
		} else {
			item.put("title", "没有装备靴子");
			item.put("status", 1 );
			item.put("info", "");
			item.put("id", 0);
			item.put("wuqi",0);
			itemList.add(item);
		}
		
		
		//腰带
		cishu = dbHelper.queryInt("SELECT count(*) FROM wupin a,shangdian b where a.shangdian_id=b.id and a.status=1 and b.status=8 and a.person="+GameState.currentPersonId);	
		item = new HashMap<String, Object>();
		
		if (cishu > 0) {
			String sql = "SELECT a.id,b.name,dengji,wuli,zhili,b.status,tili,wuqi,baoshi FROM wupin a,shangdian b where a.shangdian_id=b.id and a.status=1 and b.status=8 and a.person="+ GameState.currentPersonId;
			cursor = database.rawQuery(sql, null);

			cursor.moveToFirst();
			String zhuangbei_name = cursor.getString(1);
			int zhuangbei_id = cursor.getInt(0);
			int wuli = cursor.getInt(3);
			int zhili = cursor.getInt(4);
			int dengji = cursor.getInt(2);
			
			int status = cursor.getInt(5);
			int tili = cursor.getInt(6);
			int wuqi2 = cursor.getInt(7);
			int baoshi = cursor.getInt(8);
			
			String yuanxin_name="攻击";
			int gongji=wuli+ GameState.levelBonus(dengji);
			if (status==1 ||status==5) {
				yuanxin_name="防御";
				gongji=zhili+ GameState.levelBonus(dengji);
			}
			// Belts have b.status 8, so the row shows 体力 from tili plus the level bonus.
			if (status==8) {
				yuanxin_name="体力";
				gongji=tili+ GameState.levelBonus(dengji);
			}
			
			String yuanxin_name2="";
			if (baoshi>0) {
				yuanxin_name2=GameState.levelName(baoshi)+"+宝石("+(GameState.levelBonus(baoshi)+100)+")";
			}
			item.put("title", GameState.levelName(dengji) + zhuangbei_name);
			item.put("status", status );
			item.put("info", yuanxin_name+"+" + gongji+yuanxin_name2);
			item.put("id", zhuangbei_id);
			item.put("wuqi",wuqi2);

			itemList.add(item);
			cursor.close();
		} else {
			item.put("title", "没有装备腰带");
			item.put("status", 8 );
			item.put("info", "");
			item.put("id", 0);
			item.put("wuqi",0);
			itemList.add(item);
		}
		
		//坐骑
		cishu = dbHelper.queryInt("SELECT count(*) FROM wupin a,shangdian b where a.shangdian_id=b.id and a.status=1 and b.status=10 and a.person="+GameState.currentPersonId);	
		item = new HashMap<String, Object>();
		
		if (cishu > 0) {
			String sql = "SELECT a.id,b.name,dengji,wuli,zhili,b.status,tili,wuqi,baoshi FROM wupin a,shangdian b where a.shangdian_id=b.id and a.status=1 and b.status=10 and a.person="+ GameState.currentPersonId;
			cursor = database.rawQuery(sql, null);

			cursor.moveToFirst();
			String zhuangbei_name = cursor.getString(1);
			int zhuangbei_id = cursor.getInt(0);
			int wuli = cursor.getInt(3);
			int zhili = cursor.getInt(4);
			int dengji = cursor.getInt(2);
			
			int status = cursor.getInt(5);
			int tili = cursor.getInt(6);
			int wuqi2 = cursor.getInt(7);
			int baoshi = cursor.getInt(8);
			String yuanxin_name="攻击";
			// Mounts have b.status 10 and keep the default 攻击 label with wuli.
			int gongji=wuli+ GameState.levelBonus(dengji);
			if (status==1 ||status==5) {
				yuanxin_name="防御";
				gongji=zhili+ GameState.levelBonus(dengji);
			}
			if (status==8) {
				yuanxin_name="体力";
				gongji=tili+ GameState.levelBonus(dengji);
			}
			String yuanxin_name2="";
			if (baoshi>0) {
				yuanxin_name2=GameState.levelName(baoshi)+"+宝石("+(GameState.levelBonus(baoshi)+100)+")";
			}		
			item.put("title", GameState.levelName(dengji) + zhuangbei_name);
			item.put("status", status );
			item.put("info", yuanxin_name+ "+" + gongji+yuanxin_name2);
			item.put("id", zhuangbei_id);
			item.put("wuqi",wuqi2);

			itemList.add(item);
			cursor.close();
		} else {
			item.put("title", "没有装备坐骑");
			item.put("status", 10 );
			item.put("info", "");
			item.put("id", 0);
			item.put("wuqi",0);
			itemList.add(item);
		}
		//项链
		cishu = dbHelper.queryInt("SELECT count(*) FROM wupin a,shangdian b where a.shangdian_id=b.id and a.status=1 and b.status=14 and a.person="+GameState.currentPersonId);	
		item = new HashMap<String, Object>();
		if (cishu > 0) {
			String sql = "SELECT a.id,b.name,dengji,wuli,zhili,b.status,tili,wuqi,baoshi FROM wupin a,shangdian b where a.shangdian_id=b.id and a.status=1 and b.status=14 and a.person="+GameState.currentPersonId;
			cursor = database.rawQuery(sql, null);
	
			cursor.moveToFirst();
			String zhuangbei_name = cursor.getString(1);
			int zhuangbei_id = cursor.getInt(0);
			int wuli = cursor.getInt(3);
			int zhili = cursor.getInt(4);
			int dengji = cursor.getInt(2);
			
			int status = cursor.getInt(5);
			int tili = cursor.getInt(6);
			int wuqi2 = cursor.getInt(7);
			int baoshi = cursor.getInt(8);

			// The necklace slot skips the status checks and always shows 防御 from zhili plus the
			// level bonus.
			String yuanxin_name="防御";
			int gongji=zhili+ GameState.levelBonus(dengji);

			String yuanxin_name2="";
			if (baoshi>0) {
				yuanxin_name2=GameState.levelName(baoshi)+"+宝石("+(GameState.levelBonus(baoshi)+100)+")";
			}
			
			item.put("title", GameState.levelName(dengji) + zhuangbei_name);
			item.put("status", status );
			item.put("info", yuanxin_name+"+" + gongji+yuanxin_name2);
			item.put("id", zhuangbei_id);
			item.put("wuqi",wuqi2);
	
			itemList.add(item);
			cursor.close();
		} else {
			item.put("title", "没有装备项链");
			item.put("status", 14 );
			item.put("info", "");
			item.put("id", 0);
			item.put("wuqi",0);
			itemList.add(item);
		}		
		

		// Closed only after all seven slots; each slot's cursor has already been closed in its own
		// branch.
		database.close();

		return itemList;
	}	

	/**
	 * Reloads the rows and installs a new adapter; EquipClickListener3 calls this after changing
	 * GameState so the list redraws.
	 */
	public void refresh() {
			// items must be set before setAdapter, because the new adapter's getCount reads
			// items.size().
			items = loadItems();
			setAdapter(new EquipAdapter(this, context));		
	}

}
