/*
 * Lists daughters, meaning child rows with sex 2 joined to their mother in gongzhu, in a gallery
 * and runs the actions on the selected one. loadChildren fills the parallel arrays that
 * ChildAdapter renders; a tap stores the child id in GameState.selectedChildId and opens
 * showActionPopup. From there, useMedicine leads through showConfirmDialog to marryChild, or
 * renameChild opens a rename dialog, and both changes end in another loadChildren.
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

import com.talvovan.R;
import com.talvovan.common.AlertView;
import com.talvovan.common.GameDatabase;
import com.talvovan.common.GameState;

public class ChildGallery2 extends Gallery {

	int[] images;
	String[] captions;
	int[] childIds;		
	int[] childAges;
	Context context;
	GameDatabase dbHelper=new GameDatabase();
	SQLiteDatabase database;
	Cursor cursor;
		
	public ChildGallery2(Context context) {		
		super(context);		
		this.context=context;
		setOnItemClickListener(new ChildItemClickListener2(this));		
	}
	
	/**
	 * The positive button runs MarryConfirmListener and the negative button only cancels; a
	 * FilteredPersonSpinnerView is the dialog content, and the method always returns true.
	 */
	public Boolean showConfirmDialog(String msg,String yes,String no,
			AlertDialog.Builder dialog){

		dialog.setTitle(R.string.app_name)
				.setMessage(msg)
				.setCancelable(true)
				.setPositiveButton(yes,new MarryConfirmListener(this))
				.setNegativeButton(no,new CancelDialogListener2(this));
		dialog.setTitle(null);
		dialog.setMessage(null);		
		AlertDialog aDialog=dialog.create();		
		FilteredPersonSpinnerView v=new FilteredPersonSpinnerView(context);
		v.show();
		aDialog.setView(v);
		aDialog.dismiss();	
		aDialog.show();
		
		return true;
	}
		
	/**
	 * Opens a full-screen focusable popup built from AlertView; the left, middle and right buttons
	 * map to use, rename and cancel, and each listener holds the popup so it can dismiss it.
	 */
	public Boolean showActionPopup(String msg,String l,String m,
			String r,AlertDialog.Builder d,String marry){
		
		AlertView v=new AlertView(context);
		v.setContentWithExtra(3, msg, l, m, r);
		PopupWindow p=new PopupWindow(v, GameState.screenWidth, GameState.screenHeight,true);
		p.setAnimationStyle(android.R.anim.fade_in); 
		p.showAtLocation(v, Gravity.CENTER, 0,0);
		v.leftButton.setOnClickListener(new UseClickListener(this,p));
		v.middleButton.setOnClickListener(new RenameButtonListener(this,p));
		v.rightButton.setOnClickListener(new CancelPopupListener(this,p));

		return true;
	}
	
	void useMedicine(){
		// Under 16 a message ends the flow: age 15 stops here, while age 16 reaches the confirm
		// dialog.
		String a=dbHelper.queryInt("select age from child where id="+GameState.selectedChildId)+"";
		if(Integer.parseInt(a)<16){
			GameState.showMessage("16岁才能嫁人！","确定",
					new AlertDialog.Builder(context),context);
			return;
		}
		showConfirmDialog("选择服用丹药的对象：","使用","取消",
				new AlertDialog.Builder(context));
	}
	
	/**
	 * Setting sex to 3 drops the child from loadChildren's sex=2 query. The selected person gains
	 * 200 in three base stats only while base_wuli is under 55000, and the names for the message
	 * are read after the database is closed.
	 */
	void marryChild(){
		database=dbHelper.openDatabase();
		database.execSQL("update child set sex=3 where id="+GameState.selectedChildId);
		database.execSQL(GameState.getText(27)+" base_wuli=base_wuli+200,base_zhili=base_zhili+200," +
				"base_tili=base_tili+200 where base_wuli<55000 and id="+GameState.selectedPersonId);
		database.execSQL(GameState.valueAt(18)+GameState.checksum());
		database.close();
		String childName=dbHelper.queryText("select name from child where id="+GameState.selectedChildId);
		String personName=dbHelper.queryText("select name from person where id="+GameState.selectedPersonId);
		GameState.showMessage(childName+"嫁给"+personName+"，\n"+personName+"全部属性提高200","确定",
				new AlertDialog.Builder(context),context);
		loadChildren();
	}
	
	/**
	 * Opens a non-cancelable dialog prefilled with the current name; confirming goes to
	 * RenameConfirmListener2.
	 */
	void renameChild(){
		AlertDialog.Builder builder=new AlertDialog.Builder(context);
		builder.setTitle("修改姓名");
		builder.setMessage("限制4个汉字");
		final EditText editText = new EditText(context);
		editText.setText(dbHelper.queryText("select name from child where id="+GameState.selectedChildId));
		builder.setView(editText);
		builder.setCancelable(false);	
		builder.setPositiveButton("确定修改", new RenameConfirmListener2(this,editText));
		builder.create().show();
	}
	
	Boolean isVerified(){
		String zhengban=GameState.valueAt(10);
		if(zhengban.equals("ok"))	return true;		
		else return false;			
	}
	
	/**
	 * Sizes the arrays by a count over the same join, then fills them oldest first. Portraits
	 * cycle through six images by id, so ids 7 and 13 both use index 1.
	 */
	public void loadChildren(){
		int size=dbHelper.queryInt("SELECT count(*) FROM child a,gongzhu b " +
				"where a.mother=b.id and a.sex=2 ");
		
		images = new int[size];
		captions = new String[size];
		childIds= new int[size];
		childAges= new int[size];		
		database=dbHelper.openDatabase();
		cursor = database.rawQuery("SELECT a.id,a.name,a.wuli," +
				"a.zhili,a.age,b.name FROM child a,gongzhu b " +
				"where a.mother=b.id and a.sex=2 order by age desc", null);

		if (cursor.moveToFirst()) {
			String name;
			String info;
			int wuli;
			int zhili;
			int age;
			int innerId=0;
			int count=0;
			do {								
				name=cursor.getString(1);
				innerId=cursor.getInt(0);
				wuli=cursor.getInt(2);
				zhili=cursor.getInt(3);	
				age=cursor.getInt(4);
				info="，母："+cursor.getString(5)+"，年龄"+age+" ";
				images[count] = GameState.childPortraits[innerId % 6];				
				captions[count] = name+info;	
				childIds[count]=innerId;
				count++;
			} while (cursor.moveToNext());
		}					
		cursor.close();
		database.close();		
		setAdapter(new ChildAdapter(this,context));	
	}
}
