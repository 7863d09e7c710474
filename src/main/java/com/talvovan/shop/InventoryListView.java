/*
 * Lists goods for sale from the game database, choosing the query by GameState.category. Below 10
 * it groups wupin rows joined to their shangdian entry; otherwise it lists danyao rows with ids
 * under 5 and a positive num. refresh rebuilds the row maps and installs a new GoodsAdapter over
 * items. showSellDialog asks for a quantity and hands the input field to SellConfirmListener.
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

public class InventoryListView extends ListView {

	Context context;

	 List<Map<String, Object>> items;
		GameDatabase dbHelper;
		/**
		 * quantity fills the sell dialog's input when it opens and starts at 0.
		 */
		int quantity = 0;
		
		SQLiteDatabase db;
		Cursor cursor;
		public InventoryListView(Context context) {
			super(context);
			this.context = context;
			dbHelper = new GameDatabase();
			this.setCacheColorHint(0);
			this.setDivider(new ColorDrawable(0));
		}
		
		/**
		 * Each row map carries the display texts title, info and info2 plus id, jiage, pin,
		 * status, wuqi, sid and shul. A fresh map is made after each add, so rows never share one.
		 */
		private List<Map<String, Object>> loadItems() {
			List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
			Map<String, Object> item = new HashMap<String, Object>();
		    db=dbHelper.openDatabase();	
		    
		    String sql = "SELECT a.id,b.name,b.jiage,b.wuli,b.zhili,b.id,a.dengji," +
				"b.status,count(*),b.wuqi,b.tili FROM wupin a,shangdian b" +
				" where a.shangdian_id=b.id" +
				" and a.status=0 ";
				
		    // Categories 0 to 3 filter on wuqi 1 to 4 with b.status 0, and 4 to 9 each on one
		    // b.status value. Any other value below 10 adds no filter, listing every grouped row
		    // with a.status=0.
		    if(GameState.category<10){//物品
		    	String select = sql;
			    
				if(GameState.category==0){
					select += " and b.status=0 and wuqi=1";}
				if(GameState.category==1){
					select += " and b.status=0 and wuqi=2";}
				if(GameState.category==2){
					select += " and b.status=0 and wuqi=3";}
				if(GameState.category==3){
					select += " and b.status=0 and wuqi=4";}
				if(GameState.category==4){
					select += " and b.status=1";}
				if(GameState.category==5){
					select += " and b.status=6";}
				if(GameState.category==6){
					select += " and b.status=5";}
				if(GameState.category==7){
					select += " and b.status=10";}
				if(GameState.category==8){
					select += " and b.status=8";}
				if(GameState.category==9){
					select += " and b.status=2";}
				sql = select;
				// Grouping by item and grade makes count(*) the stack size shul, and id comes from
				// one of the grouped wupin rows.
				sql += " group by b.name,b.jiage,b.wuli,b.zhili,b.id,a.dengji,b.status";

				cursor = db.rawQuery(sql, null);
				if (cursor.moveToFirst()) {
				do {
					String itemName = cursor.getString(1);
					int itemId = cursor.getInt(0);
					int shopId = cursor.getInt(5);
					int wuli = cursor.getInt(3);
					int zhili = cursor.getInt(4);
					int dengji = cursor.getInt(6);
					int status = cursor.getInt(7);
					int shul = cursor.getInt(8);
					
					int wuqi = cursor.getInt(9);
					int tili = cursor.getInt(10);

					if (status == 3 || status == 4)//bypass multiplier
						dengji = 0;
						
					// Only stats already above zero get the grade bonus, so a zero stat stays
					// zero.
					if (wuli > 0)
						wuli += GameState.gradeBonus(dengji);
					if (zhili > 0)
						zhili += GameState.gradeBonus(dengji);
					if (tili>0)
						tili += GameState.gradeBonus(dengji);

					int baoshi = cursor.getInt(2);
					// The price starts from b.jiage and, unless status is 3, becomes (jiage +
					// gradeBonus(dengji)*100)/3; jiage 50000 with a bonus of 20 gives 17333, shown
					// as 1万银 because the text divides by 10000 in integer arithmetic.
					if (status != 3)
						baoshi = (baoshi + GameState.gradeBonus(dengji) * 100) / 3;
						
					item.put("title", GameState.gradeName(dengji) + itemName + "　　");
					item.put("info2", " 攻+ "+wuli+" 防+"+zhili+" 体+"+tili+" 数量" + shul);
					item.put("info", " 价格：" + (baoshi / 10000) + "万银 ");

					item.put("id", itemId);
					item.put("jiage", baoshi);
					
					item.put("pin", dengji);
					item.put("status", status);
					item.put("wuqi", wuqi);
					item.put("sid", shopId);
					
					item.put("shul", shul);
					items.add(item);
							
				   item = new HashMap<String, Object>();
				} while (cursor.moveToNext());
				}			
			cursor.close();
		    }else{//药品
			    
			    	String select = "select id,name,num from danyao where (id<5) and num>0";
			    	cursor = db.rawQuery(select, null);
					if (cursor.moveToFirst()) {
					do {
						String itemName = cursor.getString(1);
						int itemId = cursor.getInt(0);
						// Danyao rows get pin -1, status 4 and wuqi 0, and sid equals their own
						// id.
						int dengji = -1;
						int status = 4;
						int shul = cursor.getInt(2);
						
						// Row id 1 or lower is priced 1000000 (100万银), and higher ids 250000
						// (25万银).
						int baoshi =1000000;
						if(itemId>1)
							baoshi=250000;
						
						item.put("title", itemName);
						item.put("info2", " 数量" + shul);
						item.put("info", " 价格：" + (baoshi / 10000) + "万银 ");

						item.put("id", itemId);
						item.put("jiage", baoshi);
						
						item.put("pin", dengji);
						item.put("status", status);
						item.put("wuqi", 0);
						item.put("sid", itemId);
						
						item.put("shul", shul);
						items.add(item);
								
					   item = new HashMap<String, Object>();
					} while (cursor.moveToNext());
					}			
				cursor.close();		    
		    	}
			db.close();			
					
			return items;
		}
		
		public void refresh() {
			items = loadItems();
			GoodsAdapter adapter = new GoodsAdapter(this,context);
			this.setAdapter(adapter);
		}

		 void showSellDialog(String adapterName, String item) {
			 AlertDialog.Builder builder =new AlertDialog.Builder(context);
			builder.setTitle("请输入卖掉的数量（正整数）");
			builder.setMessage(item + " 的 "+ adapterName);
			EditText inputView = new EditText(context);
			inputView.setText(quantity+"");
			inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
			builder.setView(inputView);
			// Without cancelling or a negative button, the dialog closes through its confirm
			// button, whose SellConfirmListener receives the EditText.
			builder.setCancelable(false);
			builder.setPositiveButton("确定", new SellConfirmListener(this, inputView));
			builder.create().show();
		}

}
