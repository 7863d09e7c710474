/*
 * Lists the current person's equipment for gem inlaying and carries out the inlay. A row tap runs
 * attemptInlay, which checks the gem at GameState.selectedRecordId against the item at
 * GameState.selectedItemId and then opens a confirm popup. Confirming calls finishInlay, which
 * moves the gem's level onto the item, deletes the gem row and reloads the list.
 */
package com.talvovan.inlay;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.talvovan.common.AlertView;
import com.talvovan.common.GameDatabase;
import com.talvovan.common.GameState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InlayListView extends ListView {

	// 在读或者写的时候会用到
	GameDatabase dbHelper = new GameDatabase();
	SQLiteDatabase database;
	Cursor cursor;

	InlayListAdapter adapter;
	List<Map<String, Object>> items;
	//暂存变量。
	Context context;

	public InlayListView(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Builds one map per row: "title" is the level name plus the trimmed item name, "title2" is
	 * the raw name, "title3" is the inlay status and "id" is the wupin id.
	 */
	private List<Map<String, Object>> loadItems() {
		List<Map<String, Object>> displayItems = new ArrayList<Map<String, Object>>();
		Map<String, Object> item_data = new HashMap<String, Object>();

		String name ;
		int wuli,zhili,tili;
		int level,baoshi;
		int id ;
		String exStr ;

		database = dbHelper.openDatabase();

		// Returns only rows with status 1, owned by GameState.personId, whose shop entry has one
		// of the listed status values.
		cursor = database
				.rawQuery(
						"SELECT a.id,b.name,b.wuli,b.zhili,a.dengji,b.tili,a.baoshi FROM wupin a,shangdian b where a.shangdian_id=b.id and a.status=1 and b.status in(5,6,1,0,8,10,14) and a.person="
								+ GameState.personId, null);

		if (cursor.moveToFirst()) {

			do {
				id = cursor.getInt(0);
				
				level = cursor.getInt(4);
				wuli = cursor.getInt(2);
				zhili = cursor.getInt(3);
				tili = cursor.getInt(5);
				baoshi = cursor.getInt(6);
				
				exStr = "未镶嵌";
				int power = 0;
				if (wuli > 0){
					power = wuli + GameState.levelBonus(level);
				}
				if (zhili > 0){
					power = zhili + GameState.levelBonus(level);
				}
				
				if (tili > 0){
					power = tili + GameState.levelBonus(level);
				}
				
				// A baoshi above 0 marks an inlaid gem, and its value becomes a level name in the
				// status text.
				if (0<baoshi) {
					exStr = "已镶嵌"+ GameState.levelName(baoshi) +"宝石" ;
				}
				
				name = cursor.getString(1);
				item_data = new HashMap<String, Object>();
				item_data.put("title",GameState.levelName(level) + name.trim());
				item_data.put("title2",name);
				item_data.put("title3",exStr);
				item_data.put("id", id);
				displayItems.add(item_data);

			} while (cursor.moveToNext());
		}

		// Each call opens and closes its own database, so the database and cursor fields hold
		// nothing usable between calls.
		cursor.close();
		database.close();
		return displayItems;
	}

	/**
	 * Shows a full-screen, focusable popup. Its left button confirms through InlayConfirmListener
	 * and its middle button cancels. The method always returns true.
	 */
	public Boolean showConfirmDialog(String message,
			String canText,String cancelText,
			AlertDialog.Builder builder) {
		AlertView alertView = new AlertView(context);
		alertView.setContent(2,message,canText,cancelText);
		PopupWindow pop = new PopupWindow(alertView,
	    		GameState.screenWidth,GameState.screenHeight,true);  
		pop.setAnimationStyle(android.R.anim.fade_in);
		
		
		//居中显示。
		pop.showAtLocation(alertView,Gravity.CENTER,0,0);
		
		alertView.leftButton.setOnClickListener(new InlayConfirmListener(this,pop));
		alertView.middleButton.setOnClickListener(new InlayCancelListener(this,pop));
		
		return true;
	}

	
	public void refresh() {

		// items must be set before the adapter is attached, because getCount reads it.
		items = loadItems();
		adapter = new InlayListAdapter(this, context);
		setAdapter(adapter);

	}


	void attemptInlay(String recordName) {
		try {

			// An empty name means no upgrade type is chosen; UpgradeView.show resets it to empty.
			if (GameState.selectedGemName.equals("")) {
				GameState.showAlert("请选择一个宝石！", "确定",new AlertDialog.Builder(context), context);
			}else{
				//确认宝石类型与装备是否匹配。
				String sql;
				int wuli,zhili,tili;
				
				database = dbHelper.openDatabase();
				
				sql = "SELECT b.wuli,b.zhili,b.tili FROM wupin a,shangdian b where a.shangdian_id=b.id and a.id="
				+ GameState.selectedRecordId ;
				cursor = database.rawQuery(sql,null);
				// If no row matches, the getInt calls throw and the catch just reloads the list.
				cursor.moveToFirst();
				
				wuli = cursor.getInt(0);
				zhili = cursor.getInt(1);
				tili = cursor.getInt(2);
				
				cursor.close();
				database.close();
				
				// The checks run in the order attack, defense, then stamina. Example: a gem with
				// wuli 5 on an item whose wuli is 0 gets the first alert. If the item's wuli is
				// 12, the gem's zero zhili and tili skip the other checks and the confirm dialog
				// opens.
				if (wuli > 0 && dbHelper.queryInt("select b.wuli FROM wupin a,shangdian b where a.shangdian_id=b.id and a.id="
				+ GameState.selectedItemId) ==0){
					GameState.showAlert("攻击宝石只能嵌到武器或头盔或坐骑。", "确定",new AlertDialog.Builder(context), context);
				}else if (zhili > 0 && dbHelper.queryInt("select b.zhili FROM wupin a,shangdian b where a.shangdian_id=b.id and a.id="
				+ GameState.selectedItemId) ==0){
					GameState.showAlert("防御宝石只能嵌到铠甲或靴子或项链。", "确定",new AlertDialog.Builder(context), context);
				}else if (tili > 0 && dbHelper.queryInt("select b.tili FROM wupin a,shangdian b where a.shangdian_id=b.id and a.id="
				+ GameState.selectedItemId) ==0){
					GameState.showAlert("体力宝石只能嵌到腰带。", "确定",new AlertDialog.Builder(context), context);
				} else {
				
					showConfirmDialog("你要镶嵌" + GameState.selectedGemName + "，\n到" + recordName
						+ "吗？\n第二次镶嵌会覆盖第一次。",
						"确定","取消", new AlertDialog.Builder(context));
				}
			}
		} catch (Exception e) {
			refresh() ;
		}
	}

	
	void finishInlay() {
		
		database = dbHelper.openDatabase();
		// The gem's dengji is read before its row is deleted and is then written as the item's
		// baoshi, so these steps can't be swapped.
		int baoshi = dbHelper.queryInt("SELECT a.dengji FROM wupin a where a.id="
				+ GameState.selectedRecordId);

		database.execSQL("delete from wupin where id=" + GameState.selectedRecordId);
		database.execSQL(GameState.updatePrefix(28) + " baoshi="
				+ baoshi + " where id=" + GameState.selectedItemId);
		database.execSQL(GameState.statementPrefix(20) + GameState.checksum());
		
		database.close();
		
		// Lets GemUpgradeView reset its spinner and reload on the next layout pass.
		GameState.refreshFlag = true ;
		//重新绘制。
		items = loadItems();
		adapter = new InlayListAdapter(this, context);
		setAdapter(adapter);
	}
}
