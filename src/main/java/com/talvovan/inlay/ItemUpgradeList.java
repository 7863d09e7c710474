/*
 * Lists the items of GameState.personId that can be upgraded, and runs the gem upgrade for the
 * chosen one. loadItems feeds the adapter set by reload. checkUpgrade reads the selected item's
 * stats, stores a gem shop id in upgradeTarget and checks that three gems at the target level
 * exist before opening a confirmation popup. Confirming reaches performUpgrade through
 * UpgradeConfirmListener, which deletes up to three such gems and sets the item's level. Each
 * method reopens and overwrites the cursor and database fields.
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

public class ItemUpgradeList extends ListView {
	Context context;
	List<Map<String, Object>> items;
	Cursor cursor;
	ItemPickerAdapter taskAdapter;
	SQLiteDatabase database;   
	GameDatabase dbHelper = new GameDatabase();
	/**
	 * Gem shop id 31, 32 or 33, chosen by checkUpgrade; performUpgrade reads it, so checkUpgrade
	 * must run first.
	 */
	int upgradeTarget;
	
	public ItemUpgradeList(Context context) {
		super(context);
		this.context = context;
	}
	
	/**
	 * Builds one row per item owned by GameState.personId with status 1 whose shop entry
	 * has one of the listed statuses; an empty result gives an empty list.
	 */
	private List<Map<String, Object>> loadItems(){  
		List<Map<String, Object>> itemList = new ArrayList<Map<String, Object>>();
		Map<String, Object> item=new HashMap<String, Object>();
		database = dbHelper.openDatabase();
        cursor = database.rawQuery(
        		"SELECT a.id,b.name,b.wuli,b.zhili,a.dengji,b.tili,a.baoshi " +
        		"FROM wupin a,shangdian b " +
        		"where " +
        		"a.shangdian_id=b.id " +
        		"and a.status=1 " +
        		"and b.status in(5,6,1,0,8,10,14) " +
        		"and a.person="+GameState.personId, null);                
        
        if(cursor.moveToFirst()){
    		do {
    				int wupin_id=cursor.getInt(0);
    				int dengji=cursor.getInt(4);
    				//数值
    				int a=cursor.getInt(2);
    				int b=cursor.getInt(3);
    				int c=cursor.getInt(5);
    				int d=cursor.getInt(6);
    				
    				int al=0;
    				int bl=0;
    				int cl=0;
    				
    				String s="";
    				if (a>0){
    					al=a+GameState.levelBonus(dengji); 
    				}
    				if (b>0){
    					bl=b+GameState.levelBonus(dengji); 
    				}
    				if (c>0){
    					cl=c+GameState.levelBonus(dengji); 
    				}
    				
    				// baoshi above 0 is passed to levelName for the gem text; 0 or below shows the
    				// not-inlaid text.
    				if (d>0){
    					s="已镶嵌"+GameState.levelName(d)+"宝石";
    				}else{
    					s="未镶嵌";
    				}
    				
    				String title=cursor.getString(1);
    				item=new HashMap<String, Object>();
    				// title carries the level name plus the trimmed shop name, title2 the raw
    				// name, title3 the gem text, and id the wupin row id.
    				item.put("title", GameState.levelName(dengji)+title.trim());
    				item.put("title2", title);
    				item.put("title3", s);
    				item.put("id", wupin_id);

    				itemList.add(item);
    		}while (cursor.moveToNext());
        } 
        // Both are closed even when the result is empty, which leaves the list empty.
        cursor.close();
        database.close();
		return itemList;
	}
	
	/**
	 * Same full-screen popup as the task list; the left button upgrades through
	 * UpgradeConfirmListener, and the middle one uses ShopDismissListener.
	 */
	public Boolean showConfirmDialog(String message,String strpositive, String strnegative, AlertDialog.Builder alertbBuilder){  
		AlertView alertview = new AlertView(context);
		alertview.setContent(2,message,strpositive,strnegative);
		PopupWindow pw=new PopupWindow(alertview,GameState.screenWidth,GameState.screenHeight,true);
		pw.setAnimationStyle(android.R.anim.fade_in);
		pw.showAtLocation(alertview,Gravity.CENTER,0,0);
		
		alertview.leftButton.setOnClickListener(new UpgradeConfirmListener(this,pw));
		alertview.middleButton.setOnClickListener(new ShopDismissListener(this,pw));		
		return true;
	}
	public void reload(){
		items=loadItems();
        taskAdapter = new ItemPickerAdapter(this,context);
        setAdapter(taskAdapter);		
	}
	void checkUpgrade(String name){
		try{
			// An empty selectedGemName means no upgrade type was chosen, so no database work is done.
			if (GameState.selectedGemName.equals("")){
				GameState.showMessage("请选择升级类型！", "确定", new AlertDialog.Builder(context),context);							
			}else{
				database = dbHelper.openDatabase();
				String strSQL="SELECT b.wuli,b.zhili,b.tili " +
						"FROM wupin a,shangdian b " +
						"where " +
						"a.shangdian_id=b.id " +
						"and a.id="+GameState.selectedId;	
				cursor = database.rawQuery(strSQL, null);  
		        // If no wupin row has selectedId, the cursor is empty, getInt throws, and the
		        // catch below reloads the list instead of showing a dialog.
		        cursor.moveToFirst();
	    		
		        int wuli=cursor.getInt(0);
		        int zhili=cursor.getInt(1);
		        int tili=cursor.getInt(2);
		        cursor.close();
		        database.close();
		        // Each positive stat overwrites upgradeTarget, so the last one wins: wuli 0, zhili
		        // 12 and tili 5 leave 33, after both 32 and 33 are checked.
		        if (wuli>0){	
		        	upgradeTarget=31;
		        	// The count covers every wupin row with this shop id at selectedLevel; fewer
		        	// than three shows a message and returns without a popup.
		        	if (dbHelper.queryInt("select count(*) from wupin where shangdian_id=31 and dengji="+GameState.selectedLevel)<3){
		    			//提示宝石不足
		    			GameState.showMessage("需要3个"+GameState.levelName(GameState.selectedLevel)+"攻击宝石", "确定", new AlertDialog.Builder(context),context);							
		    			return;
		        	}    				
		        }	        
		        if (zhili>0){
		        	upgradeTarget=32;
		        	if (dbHelper.queryInt("select count(*) from wupin where shangdian_id=32 and dengji="+GameState.selectedLevel)<3){
		    			//提示宝石不足
		    			GameState.showMessage("需要3个"+GameState.levelName(GameState.selectedLevel)+"防御宝石", "确定", new AlertDialog.Builder(context),context);							
		    			return;
		        	}    	
		        }
		        if (tili>0){
		        	upgradeTarget=33;
		        	if (dbHelper.queryInt("select count(*) from wupin where shangdian_id=33 and dengji="+GameState.selectedLevel)<3){
		    			//提示宝石不足
		    			GameState.showMessage("需要3个"+GameState.levelName(GameState.selectedLevel)+"体力宝石", "确定", new AlertDialog.Builder(context),context);							
		    			return;
		        	}    	
		        }
		        
				showConfirmDialog("你要"+GameState.selectedGemName+name+"吗？","确定","取消", new AlertDialog.Builder(context));
			}
	    	
		}catch(Exception ex){
			// Any failure during the check just rebuilds the list.
			this.reload();
		}
		
	}
	void performUpgrade(){
		database = dbHelper.openDatabase();
		
		//删除宝石
    	cursor = database.rawQuery("select id from wupin where shangdian_id="+upgradeTarget+" and dengji="+GameState.selectedLevel+" limit 3",null);  
		// The limit-3 query picks the gems to consume, and each one is deleted by id in turn.
		if (cursor.moveToFirst()){
			do {
				database.execSQL("delete from wupin where id="+cursor.getInt(0));
			}while(cursor.moveToNext());
		}
		//更新物品等级
		database.execSQL("update wupin set dengji="+GameState.selectedLevel+" where id="+GameState.selectedId);
		database.execSQL(GameState.codeText(20)+GameState.baseCode());
		database.close();
		
		GameState.showMessage("升级成功！", "确定", new AlertDialog.Builder(context),context);	
		// Lets UpgradeView reset its type spinner and reload the list on the next layout pass.
		GameState.refreshFlag=true;
		// The adapter is replaced here without calling loadItems.
		taskAdapter = new ItemPickerAdapter(this,context);
        setAdapter(taskAdapter);
	}
}
