/*
 * Builds the alchemy panel from the game database: four buttons and a list of the danyao rows with
 * ids 5 to 9 and 18 to 24, each shown with its count. The pill button refines at once. The
 * equipment and hero-pill buttons open dialogs whose confirm listeners call back into
 * startEquipRefine or refineHeroPill, and both act on GameState.selection. Each refine writes the
 * database and reports through GameState.showMessage, and the pill and equipment refines then call
 * refreshList. Children exist only after refreshList runs, and onLayout triggers it when
 * GameState.needsRefresh is set before stacking the buttons up the right edge.
 */
package com.talvovan.shop;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.talvovan.R;
import com.talvovan.common.GameDatabase;
import com.talvovan.common.GameState;

import java.util.Random;

public class AlchemyView extends ViewGroup {

	MaterialListView materialList;
	Button equipButton;
	Button heroPillButton;
	Button pillButton;
	Button backButton;
	
	Context context;
	
	/**
	 * dbHelper runs the scalar count and name queries itself, while db holds the handle each write
	 * or cursor method opens and closes again before it returns.
	 */
	GameDatabase dbHelper = new GameDatabase();
	SQLiteDatabase db;
	Cursor cursor;
	
	Random random = new Random();
	/**
	 * entries holds one display line per listed danyao row; refreshList replaces the array on
	 * every rebuild and hands it to materialList.
	 */
	String[] entries;
	
	 public AlchemyView(Context context) {
		  super(context);
		  this.context=context;
		  materialList = new MaterialListView(context);
		  // The ids given here (-1 for the list, 0 to 3 for the buttons) are the keys onLayout
		  // switches on to place each child, so they must stay distinct.
		  materialList.setId(-1);
		  
		  pillButton=new Button(context);
			 pillButton.setId(1);							
			 pillButton.setBackgroundResource(R.drawable.button_qiu1);
			 pillButton.setText("\u70bc\u5236\n\u4e39\u836f");	
			 pillButton.setTextColor(Color.WHITE);
			 pillButton.setTextSize(20);
			 pillButton.setOnClickListener(new RefineMaterialsListener(this));
			 
			 equipButton=new Button(context);
			 equipButton.setId(2);							
			 equipButton.setBackgroundResource(R.drawable.button_qiu1);
			 equipButton.setText("\u70bc\u5236\n\u88c5\u5907");			    
			 equipButton.setTextColor(Color.WHITE);
			 equipButton.setTextSize(20);
			 equipButton.setOnClickListener(new EquipRefineListener(this));
			 
			 heroPillButton=new Button(context);
			 heroPillButton.setId(3);							
			 heroPillButton.setBackgroundResource(R.drawable.button_qiu1);
			 heroPillButton.setText("\u70bc\u5236\n\u4fa0\u5ba2\u4e39");			    
			 heroPillButton.setTextColor(Color.WHITE);
			 heroPillButton.setTextSize(20);
			 heroPillButton.setOnClickListener(new HeroPillRefineListener(this));
			 
			 backButton=new Button(context);	
			 backButton.setId(0);
			 backButton.setBackgroundResource(R.drawable.button_qiu3);
			 backButton.setText("\u8fd4\u56de");				    
			 backButton.setTextColor(Color.WHITE);	
			 backButton.setTextSize(25);
			 backButton.setOnClickListener(new ReturnListener(this));

	}
	 /**
	  * Fills the given builder with confirm and cancel buttons labelled info1 and info2 and shows
	  * the dialog with an EquipmentSpinnerView as its body; confirming leads to startEquipRefine.
	  * Always returns true.
	  */
	 public Boolean showEquipDialog(String info,
			 	String info1,
				String info2,
				AlertDialog.Builder ss) {	
			 
			 ss.setTitle(R.string.app_name)
			 .setMessage(info)
			 .setCancelable(true)
			 .setPositiveButton(info1, new ConfirmEquipRefineListener(this))
			 .setNegativeButton(info2, new CancelEquipRefineListener(this));
			 
			 // Title and message are reset after being set, so the dialog body is just the
			 // EquipmentSpinnerView.
			 ss.setTitle(null);
			 ss.setMessage(null);					
			 	AlertDialog dialog=ss.create();
			 	
			 	EquipmentSpinnerView myLayout1= new EquipmentSpinnerView(context);
				myLayout1.show();
				dialog.setView(myLayout1);
				
				dialog.dismiss();
				dialog.show();  
				return true;
			}
	 
	 /**
	  * Maps GameState.selection 0 to 7 to two material ids and the shangdian id to make; selection
	  * 2, for example, needs ids 22 and 23 and makes item 23. Any other value refines nothing and
	  * only refreshes the list.
	  */
	 void startEquipRefine(){
			if(GameState.selection==0){	refineEquipment(19,23,20);}
			if(GameState.selection==1){	refineEquipment(20,21,21);}
			if(GameState.selection==2){	refineEquipment(22,23,23);}
			if(GameState.selection==3){	refineEquipment(18,22,24);}
			if(GameState.selection==4){	refineEquipment(21,23,25);}
			if(GameState.selection==5){	refineEquipment(18,23,22);}
			if(GameState.selection==6){	refineEquipment(19,22,26);}
			if(GameState.selection==7){	refineEquipment(20,24,19);}

			refreshList();
	 }
	 
	 /**
	  * Needs at least 10 of both danyao rows a and b. On success it adds one wupin row for
	  * shangdian id with grade P from 1 to 7 (nextInt(7) gives 0 to 6, plus 1) and takes 10 from
	  * each material; with Na=12 and Nb=9 nothing is written and the shortage message is shown.
	  */
	 void refineEquipment(int a,int b,int id){
			db=dbHelper.openDatabase();
			int Na=dbHelper.queryInt("select num from danyao where id="+a);
			int Nb=dbHelper.queryInt("select num from danyao where id="+b);	
		  	if(Na>=10&&Nb>=10){			
				int P = random.nextInt(7) + 1;
				db.execSQL("insert into wupin(shangdian_id,dengji,status,person,fumo,baoshi) values("+(id)+","+(P)+",0,0,0,0)");
				// The prefix from GameState.updateSql(22) is completed with the SET and WHERE
				// clauses, so both materials drop by 10 in one statement.
				db.execSQL(GameState.updateSql(22)+" num = num-10 where id in("+a+","+b+")");
				db.execSQL(GameState.sqlHead(20)+GameState.sqlTail());
				db.execSQL(GameState.sqlHead(13)+GameState.sqlTail());
				 
				 String shopName = dbHelper.queryText("select name from shangdian where id="+id);
				 
				GameState.showMessage("已炼制"+GameState.gradeName(P)+shopName, "确定",
						 new AlertDialog.Builder(context),context);
				}
			else
			  	GameState.showMessage("材料不足！", "确定",
				 new AlertDialog.Builder(context),context);
			// The handle is closed on both branches before the list is rebuilt, since refreshList
			// opens its own.
			db.close();
			refreshList();
			} 
		 
	 /**
	  * Same dialog pattern as showEquipDialog, with a PersonSpinnerView as the body; confirming
	  * leads to refineHeroPill. Always returns true.
	  */
	 public Boolean showHeroPillDialog(String info,
			 	String info1,
				String info2,
				AlertDialog.Builder ss) {	
			 
			 ss.setTitle(R.string.app_name)
			 .setMessage(info)
			 .setCancelable(true)
			 .setPositiveButton(info1, new ConfirmHeroPillRefineListener(this))
			 .setNegativeButton(info2, new CancelHeroPillRefineListener(this));
			 
			 ss.setTitle(null);
			 ss.setMessage(null);					
			 	AlertDialog dialog=ss.create();
			 	
			 	PersonSpinnerView myLayout1= new PersonSpinnerView(context);
				myLayout1.show();
				dialog.setView(myLayout1);
				
				dialog.dismiss();
				dialog.show();  
				return true;
			}
	 
	 /**
	  * A selection of 0 gets a prompt to pick one; any other value is used as a row id whose
	  * status becomes 211, and danyao row 14 gains one. Nothing is checked or consumed first, and
	  * the list is not refreshed here.
	  */
	 void refineHeroPill(){
		      if(GameState.selection==0)
		    	  GameState.showMessage("要选择一个未跟随的护卫！", "确定",
							 new AlertDialog.Builder(context),context);
		      else{
			  db=dbHelper.openDatabase();
			  db.execSQL(GameState.updateSql(27)+" status=211 where id="+GameState.selection);
			  db.execSQL(GameState.updateSql(22)+" num=num+1 where id=14");			  
			  db.execSQL(GameState.sqlHead(13)+GameState.sqlTail());
			  db.close();
			  GameState.showMessage("炼制了一个侠客丹。", "确定",
						 new AlertDialog.Builder(context),context);
		      }
			}
	void refineMaterials(){
		// form is the smallest count among danyao rows 5 to 9, which is the number of draws, each
		// using one of all five; with counts 4, 2, 7, 3, 5 it makes 2 draws and takes 2 from each.
		int form=dbHelper.queryInt("select min(num) from danyao where id in(5,6,7,8,9)");
		if(form>=1){
		int life=0;
		int gong=0;
		int fang=0;
		int ziji=0;
		for(int a=0;a<form;a++){
			  // P is uniform over 0 to 199: 170 values (85%) add to life (row 13), and each
			  // 10-value band (5%) adds to gong, fang or ziji (rows 15, 16, 17). Every draw lands
			  // in exactly one band.
			  int P = random.nextInt(200);
			  if(P<170){life++;}
			  if(170<=P & P<180){gong++;}
			  if(180<=P & P<190){fang++;}
			  if(190<=P & P<200){ziji++;}
		  }
		// All counts are written only after the loop, so a shortage caught at the form check
		// leaves the database untouched.
		db=dbHelper.openDatabase();
		db.execSQL(GameState.updateSql(22)+" num=num-"+form+" where id in(5,6,7,8,9)");
		db.execSQL(GameState.updateSql(22)+" num=num+"+life+" where id=13");
		db.execSQL(GameState.updateSql(22)+" num=num+"+gong+" where id=15");
		db.execSQL(GameState.updateSql(22)+" num=num+"+fang+" where id=16");
		db.execSQL(GameState.updateSql(22)+" num=num+"+ziji+" where id=17");	
		db.execSQL(GameState.sqlHead(13)+GameState.sqlTail());
		db.close();  
		GameState.showMessage("已经炼制：\n寿命丹"+life+"个\n攻击丹"+gong+"个\n防御丹"+fang+"个\n体力丹"+ziji+"个", "确定",
				 new AlertDialog.Builder(context),context);
		refreshList();
		}
		else
		   		GameState.showMessage("药材不足！", "确定",
				 new AlertDialog.Builder(context),context);
		}
	 /**
	  * Rebuilds the list text and every child from the database. len is counted with the same
	  * WHERE clause as the cursor query, so the array fits the rows read; a row with num 12
	  * becomes its name followed by " - 12个".
	  */
	 public void refreshList(){	
		 this.setBackgroundDrawable(GameState.panelBackground);	
		 
			int ii = 0;
			int len = dbHelper
					.queryInt("select count(*) from danyao where (id in(5,6,7,8,9) or (id>=18 and id<25))");
			entries = new String[len];
			db = dbHelper.openDatabase();
			cursor = db
					.rawQuery(
							"select id,name,num from danyao where (id in(5,6,7,8,9) or (id>=18 and id<25))",
							null);
			
			if (cursor.moveToFirst()) {
				do {
					cursor.getInt(0);
					String name = cursor.getString(1);
					int num = cursor.getInt(2);
					entries[ii] = name+" - "+num+"个";
					ii++;
				} while (cursor.moveToNext());
			}
			db.close();
					
		    // 添加到容器
		  this.removeAllViews();
		  this.addView(backButton);
		  this.addView(pillButton);
		  this.addView(equipButton);
		  this.addView(heroPillButton);
		  this.addView(materialList);
		  
		  materialList.setItems(entries);
	 }
	 @Override
	 protected void onLayout(boolean changed, int l, int t, int r, int b) {
		  // A pending GameState.needsRefresh rebuilds the children before they are placed, and
		  // clearing the flag afterwards limits the rebuild to once per request.
		  if (GameState.needsRefresh){
			  refreshList();
			  GameState.needsRefresh=false;
			  }
		  for (int ii = 0; ii < this.getChildCount(); ii++) {
			  View v = this.getChildAt(ii);
	   			switch(v.getId()){
	   			case 1:{
	   				v.setVisibility(android.view.View.VISIBLE);
	       			v.measure(r - l, b - t);			
	       			// The pill button sits right-aligned directly above the back button, equip
	       			// stacks above pill and hero above equip, each using the top already set in
	       			// this pass for the button below it.
	       			v.layout(r - v.getMeasuredWidth(), backButton.getTop() -  v.getMeasuredHeight(), r, backButton.getTop());						
	   				break;
	   			}
	   			case 2:{
	   				v.setVisibility(android.view.View.VISIBLE);
	       			v.measure(r - l, b - t);			
	       			v.layout(r - v.getMeasuredWidth(), pillButton.getTop() -  v.getMeasuredHeight(), r, pillButton.getTop());						
	   				break;
	   			}
	   			case 3:{
	   				v.setVisibility(android.view.View.VISIBLE);
	       			v.measure(r - l, b - t);			
	       			v.layout(r - v.getMeasuredWidth(), equipButton.getTop() -  v.getMeasuredHeight(), r, equipButton.getTop());						
	   				break;
	   			}
	   			case -1:{
	   			//信息列表
	   				v.setVisibility(android.view.View.VISIBLE);
	       			v.measure(r - l, b - t);			
	       			// The list spans from a tenth of the width and a thirteenth of the height to
	       			// the back button's left edge and the bottom; with r=800 and b=480 it starts
	       			// at x 80, y 36.
	       			v.layout(r/10, b/13, backButton.getLeft(), b);						
	   				break;
	   			}
	   			case 0:{
	   				v.setVisibility(android.view.View.VISIBLE);
	       			v.measure(r - l, b - t);			
	       			// The back button is pinned to the bottom-right corner, and all other children
	       			// are positioned from it.
	       			v.layout(r - v.getMeasuredWidth(), b - v.getMeasuredHeight(), r, b);						
	   				break;
	   			}
	   			}}}


}
