/*
 * Shows one gallery entry on the home screen for each child row with sex=1 that has a mother in
 * the gongzhu table, and opens an action popup when an entry is tapped. loadChildren fills
 * parallel arrays that ChildGalleryAdapter reads by position. ChildItemClickListener stores the
 * tapped child's id in GameState.currentId, and createChild and renameChild then act on that id. A
 * successful appointment and every confirmed rename end by calling loadChildren again, so the
 * gallery follows the database.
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

import java.util.Random;

/**
 * 在home的界面上显示孩子的图片，通过点击可以触发一些事件
 */
public class ChildGallery extends Gallery{
	Context context;
	GameDatabase dbHelper = new GameDatabase();
	SQLiteDatabase database;
	Cursor cursor;
	Random random = new Random();
	/**
	 * Parallel arrays indexed by gallery position; loadChildren reallocates them with one length,
	 * so index i in childImages, childLabels and childIds refers to the same child.
	 */
	int childImages[];
	String childLabels[];
	int childIds[];
	int childSlots[];
	public ChildGallery(Context c) {
		super(c);
		context = c;
		this.setOnItemClickListener(new ChildItemClickListener(this));
	}
	
	/**
	 * Opens a full-screen modal popup with three buttons: left appoints the selected child as
	 * guard, middle renames it, right only closes the popup. Each listener receives the popup so
	 * it can dismiss it first; the method always returns true.
	 */
	public Boolean showPopup(String content,String leftText,String middleText,String rightText,AlertDialog.Builder builder,String button) {
		AlertView content_view = new AlertView(context);
		content_view.setContentWithExtra(3,content, leftText, middleText, rightText);
		PopupWindow pop = new PopupWindow(content_view, GameState.screenWidth,GameState.screenHeight, true);
		pop.setAnimationStyle(android.R.anim.fade_in);
		pop.showAtLocation(content_view, Gravity.CENTER, 0, 0);
	    
	    content_view.leftButton.setOnClickListener(new CreateClickListener(this,pop));
	    content_view.middleButton.setOnClickListener(new RenameClickListener(this, pop));
	    content_view.rightButton.setOnClickListener(new DismissClickListener(this, pop));
		return true;
	}
	
	void createChild() {
		// Reads the age of the child from the last gallery tap; under 16 only a message is shown
		// and nothing is written.
		int age = dbHelper.queryInt("select age from child where id=" + GameState.currentId);
		if (age<16) {
			GameState.showMessage("16岁才能担任护卫。","确定" ,new AlertDialog.Builder(context),context);
			
		} else {
	    	String childName = dbHelper.queryText("select name from child where id=" + GameState.currentId);
	    	// Each stat is uniform in 4000..14999: nextInt(11000) yields 0..10999, so a draw of
	    	// 2500 gives 6500.
	    	int child_attack = random.nextInt(11000) + 4000;
	    	int child_defense = random.nextInt(11000) + 4000;
	    	int child_tili = random.nextInt(11000) + 4000;
	    	database = dbHelper.openDatabase();
	    	// The name is bound as a parameter, while the stats, the current country and a random
	    	// wuqi value from 1 to 4 are concatenated into the statement.
	    	database.execSQL("insert into person(name,status,base_wuli,wuli,base_zhili" +
	    			",zhili,sword_class,sword_jingyan,diqu,ck,wuqi,dengji,base_tili) " +
	    			"values(?" +
	    			",1," +
	    			child_attack + 
	    			",0," +
	    			child_defense  +
	    			",0" +
	    			",1,0," +
	    			"'" + GameState.currentCountry + "'" +
	    			",0," +
	    			(random.nextInt(4) + 1) +
	    			",1," +
	    			child_tili +
	    			")", new Object[] { childName });
	        database.execSQL(GameState.sqlPart(8) + GameState.sqlTail());
	        // Setting sex to 4 takes the child out of loadChildren's sex=1 filter, so after the
	        // reload it no longer appears in the gallery.
	        database.execSQL("update child set sex=4 where id=" + GameState.currentId);
	    	database.close();
	    	GameState.showMessage("儿子" + childName + "成为护卫，\n无装备的属性如下：" +
					"\n攻击" + child_attack + "\n防御" + child_defense + "\n体力" + child_tili,
					"确定" ,new AlertDialog.Builder(context),context);
			loadChildren();			
			
		}
	}
	
	/**
	 * The dialog cannot be cancelled and its field is pre-filled with the current child's name;
	 * the confirm button passes that field to RenameConfirmListener, which writes the name and
	 * reloads.
	 */
	void renameChild() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("修改姓名");
	    builder.setMessage("限制4个汉字");
	    // 设置输入框
	    final EditText et_login_num = new EditText(context);
		String sql = "select name from child where id=" + GameState.currentId;
		et_login_num.setText(dbHelper.queryText(sql));
	    builder.setView(et_login_num);
				
		builder.setCancelable(false);
		builder.setPositiveButton("确定修改", new RenameConfirmListener(this, et_login_num));
	    
		builder.create().show();
		
	}

	Boolean isVerified() {
		// Holds only when GameState.storedText(10) equals exactly "ok"; CreateClickListener checks
		// this before calling createChild.
		String skey = GameState.storedText(10);
	    if (skey.equals("ok")) {
	    	return true;
	    } else {
	    	return false;
	    }
	 }
	public void loadChildren() {
		// The count sizes the arrays; the second query uses the same join and filter, so each row
		// it returns has a position.
		String sql = "SELECT count(*) FROM child a,gongzhu b where a.mother=b.id and a.sex=1";
		int num = dbHelper.queryInt(sql);
		childImages = new int[num];
		childLabels = new String[num];
		childIds = new int[num];		
		childSlots = new int[num];
		
		database = dbHelper.openDatabase();
		
		sql = "SELECT a.id,a.name,a.wuli,a.zhili,a.age,b.name FROM child a,gongzhu b where a.mother=b.id and a.sex=1";
		cursor = database.rawQuery(sql,null);
		if (cursor.moveToFirst()) {
			int i = 0;
			do {
				String name = cursor.getString(1);
				int child_id = cursor.getInt(0);
				int wuli = cursor.getInt(2);
				int zhili = cursor.getInt(3);
				int age = cursor.getInt(4);
				String mother = cursor.getString(5);
				
				// Label example: name A, mother B, age 17 gives "A，母：B，年龄17".
				name += "，母：" + mother;
				name += "，年龄"+age;
				// Portraits cycle by id: id 7 uses childPortraits[7 % 5], that is index 2.
				childImages[i] = GameState.childPortraits[child_id % 5];
				childLabels[i] = name;
				childIds[i] = child_id;			
				i++;
			} while (cursor.moveToNext());
		}
		cursor.close();
		database.close();
		// The adapter is set only after the arrays are filled, since its getCount and getView read
		// them directly.
		this.setAdapter(new ChildGalleryAdapter(this,context));
	}	
}
