/*
 * Lists groups of matching items from the database, asks for confirmation in a popup, and performs
 * the upgrade. reload runs getData and installs a new ItemListAdapter over items.
 * showUpgradeDialog stores the level in GameState and opens the popup, whose buttons use
 * InlayPanelConfirmListener and InlayPanelCancelListener. upgradeItem reads GameState.shopId and
 * GameState.level, replaces four items with one a level higher, and reloads the list.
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

public class ShopListView extends ListView {
	GameDatabase dataHelper ;
	SQLiteDatabase database;
	Cursor cursor;
	List<Map<String,Object>> items;
	ItemListAdapter adapter ;
	Context context ;
	public ShopListView(Context c)
	{
		super(c);
		dataHelper= new GameDatabase();
		context=c;
	}
    /**
     * Each row is one (shangdian_id, dengji) group with more than three items, a level below 8 and
     * a shop id of 31, 32 or 33. For example, five items at level 2 under one id give one row.
     */
    private List<Map<String,Object>> getData(){
		List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();
		
		Map<String,Object>  map = new HashMap<String,Object>();
		database = dataHelper.openDatabase();
		cursor=database.rawQuery("select b.name,shangdian_id,count(*),a.dengji from  wupin a,shangdian b where a.shangdian_id=b.id and a.dengji<8 and shangdian_id in(32,33,31) group by shangdian_id,dengji having count(*)>3", null);
		if(cursor.moveToFirst())
		{
			do{
				
				int shangdian=cursor.getInt(1);
				int num=cursor.getInt(2);
				int level=cursor.getInt(3);
				String xianma=GameState.levelLabel(level);
				String shangdianmin=cursor.getString(0);
				// A new map per row, so each list entry is a separate object.
				map = new HashMap<String,Object>();
				// title is the level label plus the trimmed name, while title2 keeps the name
				// untrimmed.
				map.put("title",xianma+ shangdianmin.trim());
				map.put("title2",shangdianmin);
				map.put("id",shangdian);
				// The num key stores the level.
				map.put("num",level);
				list.add(map);
			}while(cursor.moveToNext());
		}
		cursor.close();
		database.close();
		
        return list;
    }
    /**
	 * 用弹出窗口显示确认对话框
	 * 
	 * @param title
	 *            提示内容
	 * @param message
	 *            确认按钮文字
	 * @param buttonMessage
	 *            取消按钮文字
	 * @param builder
	 *            构造器（未使用）
	 * @return 总是 true
	 */
	public Boolean showConfirmDialog(String title, String message,
			String buttonMessage, AlertDialog.Builder builder) {
		final Context c = context;
		final AlertView alert = new AlertView(c);
		alert.setContent(2,title,message,buttonMessage);
		
		// Full-screen size taken from GameState; focusable true makes the popup take input.
		PopupWindow dialog =new PopupWindow(alert,GameState.screenWidth,GameState.screenHeight,true);
		dialog.setAnimationStyle(android.R.anim.fade_in);
		dialog.showAtLocation(alert, Gravity.CENTER, 0, 0);
		
		// The button listeners are attached after the popup is shown, and both are given the
		// popup.
		alert.leftButton.setOnClickListener(new InlayPanelConfirmListener(this, dialog));
		alert.middleButton.setOnClickListener(new InlayPanelCancelListener(this, dialog));
		
		return true;
	}
    /**
     * Re-reads the rows and installs a new adapter, so the list matches the current database
     * contents.
     */
    public void reload() {
    	items=getData();
        adapter = new ItemListAdapter(this, context);
		setAdapter(adapter);
		
	}
	/**
	 * The level is stored before the popup opens, and the prompt names the next level through
	 * levelLabel(dengji + 1).
	 */
	void showUpgradeDialog(String name,int dengji) {
    	GameState.level=dengji;
        showConfirmDialog("你要升级到" + GameState.levelLabel(dengji + 1) + name + "吗？", "确定", "取消", new AlertDialog.Builder(context));
	}
	/**
	 * Deletes up to four matching items, inserts one at the next level, then runs the extra
	 * upgrade statement. If fewer than four exist, nothing is changed.
	 */
	void upgradeItem() {
		database = dataHelper.openDatabase();
		// Fetches up to four ids with status 0 and person 0 whose shop id and level match the
		// values in GameState.
		cursor=database.rawQuery("select id from wupin where status=0 and person=0 and shangdian_id="+GameState.shopId+" and dengji="+GameState.level+" limit 4", null);
		// Fewer than four rows means close, reload and make no changes. For example, three
		// matching items leave the table as it was.
		if(cursor.getCount()<4)
		{
			cursor.close();
			database.close();
			reload();
			return;
		}
		if(cursor.moveToFirst())
		{
			do{
				database.execSQL("delete from wupin where id="+cursor.getInt(0));
			}while(cursor.moveToNext());
		}
		// The level is written as level+1 inside the SQL, so SQLite does the addition. For
		// example, level 3 inserts dengji 4.
		database.execSQL("insert into wupin(shangdian_id,status,person,dengji,baoshi,fumo) values("+GameState.shopId+",0,0,"+GameState.level+"+1,0,0)");
		// Runs a further statement built from GameState.getText(20) followed by
		// GameState.checksum().
		database.execSQL(GameState.getText(20)+GameState.checksum());
		database.close();
        reload();
        GameState.showMessage("升级成功！", "确定", new AlertDialog.Builder(context), context);
	}
}
