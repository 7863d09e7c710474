/*
 * Home screen container that holds the gallery, three action buttons and a back button, plus a
 * separate sleep view, and places them itself by view id in onLayout. Button clicks go to small
 * listener classes that call back into this view. For example, sleep-all runs through
 * showSleepConfirm, then a popup, then sleepAll. The listeners share its dbHelper, db and random
 * fields. refresh rebuilds the children and, when a gongzhu record has status 3, starts the birth
 * flow, whose dialog writes the child and calls refresh again.
 */
package com.talvovan.home;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.talvovan.R;
import com.talvovan.common.AlertView;
import com.talvovan.common.GameDatabase;
import com.talvovan.common.GameState;

import java.util.Random;

public class HomeView extends ViewGroup {
	/**
	 * Full-screen view that showSleepView swaps in for all home children; its id of -1 makes
	 * onLayout stretch it over the whole bounds.
	 */
	LoveGameView sleepView;
	Button sleepAllButton;                    //全部就寝
	Button wifeButton;                    //查看正妻	
	Button concubineButton;                    //查看侍妾
	Button backButton;                   //返回按钮
	Wife_gallery gallery;
    Cursor cursor;
    /**
     * Shared handle that methods here and BirthNameListener open through dbHelper and close
     * themselves after their statements.
     */
    SQLiteDatabase db;
    GameDatabase dbHelper = new GameDatabase();
    Context context;
    /**
     * Drives the 25 percent pregnancy roll in sleepAll, the child sex roll in refresh and the
     * fallback child names in BirthNameListener.
     */
    Random random=new Random();
		   
		   /**
		    * Builds every child once. The ids set here (-1, -2 and 0 to 3) are the keys onLayout
		    * switches on, so changing an id means changing its layout case.
		    */
		   public HomeView(Context context) {      
		     super(context);
		     dbHelper = new GameDatabase();
		     this.context=context;		     
		     sleepView = new LoveGameView(context);	
		     sleepView.setId(-1);
		     gallery = new Wife_gallery(context);
		     gallery.setId(-2);
		     sleepAllButton = new Button(context);
		     sleepAllButton.setId(1);
		     sleepAllButton.setBackgroundResource(R.drawable.button_3);
		     sleepAllButton.setText("全部就寝");
		     sleepAllButton.setTextColor(Color.WHITE);
		     sleepAllButton.setTextSize(19);
		     sleepAllButton.setOnClickListener( new SleepAllListener(this) );		     
		     wifeButton = new Button(context);
		     wifeButton.setId(2);
		     wifeButton.setBackgroundResource(R.drawable.button_3);
		     wifeButton.setText("查看正妻");
		     wifeButton.setTextColor(Color.WHITE);
		     wifeButton.setTextSize(19);
		     wifeButton.setOnClickListener( new WifeViewListener(this) );
		     concubineButton = new Button(context);
		     concubineButton.setId(3);
		     concubineButton.setBackgroundResource(R.drawable.button_3);
		     concubineButton.setText("查看侍妾");
		     concubineButton.setTextColor(Color.WHITE);
		     concubineButton.setTextSize(19);
		     concubineButton.setOnClickListener( new ConcubineViewListener(this) );		     
		     backButton = new Button(context);
		     backButton.setId(0);
		     backButton.setBackgroundResource(R.drawable.button_qiu3);
		     backButton.setText("返回");
		     backButton.setTextColor(Color.WHITE);
		     backButton.setTextSize(25);
		     backButton.setOnClickListener( new BackListener(this) );		     
		   }
	
	/**
	 * Shows a full-screen, focusable AlertView popup. The left button confirms through
	 * SleepConfirmListener and the middle button dismisses through DismissListener. The method
	 * returns true in every case.
	 */
	public Boolean showConfirm(String msg,String btn,String btn1,AlertDialog.Builder builder){
		AlertView alert = new AlertView(context);
		alert.setContent(2, msg, btn,btn1);
		final PopupWindow popupWindow = new PopupWindow( alert, GameState.screenWidth,GameState.screenHeight, true);
		popupWindow.setAnimationStyle(android.R.anim.fade_in);
        popupWindow.showAtLocation(alert, Gravity.CENTER,0,0);
		alert.leftButton.setOnClickListener(new SleepConfirmListener(this,popupWindow));
		alert.middleButton.setOnClickListener(new DismissListener(this, popupWindow));
		return true;
	}
	
	//确认全部就寝
	void showSleepConfirm(){
		String msg="你要和全部妻子就寝吗？";
		// The cost shown is 200 per status-1 record, matching the charge in sleepAll: with 3 such
		// records the message shows 3 and 600 will be charged.
		int count = dbHelper.queryInt("SELECT count(*) FROM gongzhu where status=1");
		msg+="\n现在有"+count+"个未怀孕妻子，每个消耗"+200+"寿命。";
		showConfirm(msg,GameState.buttonText(-1),GameState.buttonText(-2),new AlertDialog.Builder(context));
	}
	
	/**
	 * A shengchan of 1 means a boy and any other value a girl. The same value goes to
	 * BirthNameListener and is stored as the child's sex.
	 */
	void showBirthDialog(int wifeId,int shengchan){
		String str="男孩";
		if(shengchan!=1){
			str="女孩";
			}
		String hzm = dbHelper.queryText("select name from gongzhu where id="+wifeId);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("恭喜你，"+hzm+"生了一个"+str+"，请给小孩取名字。空白则自动取名。");
		builder.setMessage("限定3个汉字");
		final EditText input=new EditText(context);
		input.setText("");
		builder.setView(input);
		// The dialog can't be cancelled, so the only way out is the confirm button, which runs
		// BirthNameListener.
		builder.setCancelable(false);
		builder.setPositiveButton("确定", new BirthNameListener(this, input, shengchan, wifeId));
		AlertDialog dialog = builder.create();
		dialog.show();
		}
	
	//全部就寝
	void sleepAll(){
		// The charge is 200 shouming per status-1 record, checked up front. With 5 such records
		// and shouming 900, 900 is less than 1000, so only a message is shown and nothing changes.
		int count = dbHelper.queryInt("SELECT count(*) FROM gongzhu where status=1");
		int shoumin = dbHelper.queryInt("SELECT shouming FROM mains");
        if(shoumin<count*200){
        	GameState.showMessage("寿命不够"+count*200,"确定",new AlertDialog.Builder(context),context);
        }else{			       
        String temp="";
        int hang=0;        
        db = dbHelper.openDatabase();                
        cursor= db.rawQuery("SELECT id,name FROM gongzhu where status=1", null);
           if(cursor.moveToFirst()){
               do{
            	   int id=cursor.getInt(0);
           		   String name=cursor.getString(1);                     		               	
           		   // The danyao row with id 10 is read again for each record. When its shuoming is
           		   // 1, every record becomes pregnant; otherwise each has a 25 percent chance
           		   // (nextInt(100) below 25).
           		   int danyao=dbHelper.queryInt("select shuoming from danyao where id=10");
           		   if(random.nextInt(100)<25||danyao==1){
           			   temp+=name+" ";
           			   hang++;
           			   // Names are listed four per line, so a message with six pregnancies breaks
           			   // the line after the fourth name.
           			   if(hang==4){
           				   temp+="\n";
           				   hang=0;
           			   }
           			// Status 2 takes the record out of the status=1 set, so it is not counted or
           			// charged by the next sleepAll.
           			db.execSQL("update gongzhu set status=2 where id="+id);
           			}
               }
               while(cursor.moveToNext());
            }	           
           cursor.close();  
          // count was fixed before the loop, so the full cost is charged even for records that did
          // not become pregnant.
          db.execSQL("update mains set shouming=shouming-"+count*200);
          db.execSQL(GameState.lookupText(16)+GameState.checksum());
           db.close();
           if(!temp.equals("")){
           temp="恭喜你！下面的妻子怀孕了。\n"+temp;
           GameState.showMessage(temp,"确定",new AlertDialog.Builder(context),context);
           }
           // refresh runs before the toast and may itself open a birth dialog if a status-3 record
           // exists.
           refresh();         
         Toast.makeText(context, "寿命减少"+count*200, Toast.LENGTH_LONG).show();	        
      }
	}
	
	/**
	 * Returns true only when lookupText(10) returns exactly "ok"; when it is false,
	 * SleepAllListener shows the zhengban05 message instead of the confirmation.
	 */
	Boolean isVerified(){	       	    
		if(GameState.lookupText(10).equals("ok"))
			return true;
		else
			return false;
	}
	   
	/**
	 * Re-adds the children in a fixed order and reloads the gallery with tili 0. That order
	 * matters to onLayout, which walks the children in sequence.
	 */
	public void refresh(){
		  super.setBackgroundDrawable(GameState.homeBackground);
		  removeAllViews();
		  addView(gallery);		
		  gallery.loadByTili(0);
		  addView(sleepAllButton);
		  addView(wifeButton);
		  addView(concubineButton);
		  addView(backButton);		  
		  // A result of 0 is taken to mean that no record has status 3, so no birth dialog opens.
		  int wifeId= dbHelper.queryInt("select id from gongzhu where status=3");
		  if(wifeId!=0){
			  int shengchan=1;
			  // nextInt(100) gives a boy only for 91 to 99, which is 9 chances in 100. A danyao
			  // row 25 whose shuoming is 1 forces a boy.
			  int xingbie=random.nextInt(100);
			  if(xingbie>90)
				  shengchan=1;
			  else
				  shengchan=2;
			  int danyao=dbHelper.queryInt("select shuoming from danyao where id=25");
			  if(danyao==1)
				  shengchan=1;
			  showBirthDialog(wifeId,shengchan);		  
			  }
	}
	
	 /**
	  * Replaces all home children with the sleep view and starts it with 10; the home children
	  * come back only through refresh.
	  */
	 void showSleepView() {
		 removeAllViews();            
		 addView(this.sleepView);
		 sleepView.startGame(10);             
	 }
	
	   @Override
	   protected void onLayout(boolean changed, int l, int t, int r, int b) {	       
		  // Other code switches this view's content by setting one of these GameState flags. Each
		  // flag is cleared after it is acted on, so the swap happens only once.
		  if(GameState.sleepViewRequested){
			  showSleepView();
			  GameState.sleepViewRequested=false;
		  }
		  if(GameState.refreshRequested){
			 refresh();
			 GameState.refreshRequested=false;
		  }
		    
	       // Each child is measured with r-l and b-t and then placed by its id. -1 and -3 fill the
	       // bounds, -2 spans the width from the top at its measured height, 0 sits in the
	       // bottom-right corner, and 1 to 3 stack down the left edge.
	       int count = getChildCount();
	       for (int i = 0; i < count; i++ ) {
	           View view = getChildAt( i );               
	           switch (view.getId()) {
	          case -3:
	        	  view.setVisibility(View.VISIBLE);
	        	  view.measure( r-l, b-t);	
	              view.layout(0, 0, r, b);
		          break;
	          case -1:
	        	  view.setVisibility(View.VISIBLE);
	        	  view.measure( r-l, b-t);	
	              view.layout(0, 0, r, b);
	              break;	        	  
	        case -2:
      	  view.setVisibility(View.VISIBLE);
      	  view.measure( r-l, b-t);	      	  
            view.layout(0, 0, r, view.getMeasuredHeight());
            break;                                        
	          case 0:
	        	  view.setVisibility(View.VISIBLE);
	        	  view.measure( r-l, b-t);
	              view.layout(r-view.getMeasuredWidth(), b-view.getMeasuredHeight(), r, b);
	              break;
	          case 1:
	        	  view.setVisibility(View.VISIBLE);
	        	  view.measure( r-l, b-t);	
	              view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
	              break;
	          case 2:
	        	  view.setVisibility(View.VISIBLE);
	        	  view.measure( r-l, b-t);	
	              // This reads sleepAllButton's bottom as set earlier in this same pass, so
	              // sleepAllButton must come before wifeButton in the child order, as refresh adds
	              // them. The same holds for wifeButton and concubineButton, 10 pixels apart.
	              view.layout(0, sleepAllButton.getBottom()+10, view.getMeasuredWidth(), sleepAllButton.getBottom()+10+view.getMeasuredHeight());
	              break;
	          case 3:
	        	  view.setVisibility(View.VISIBLE);
	        	  view.measure( r-l, b-t);	
	              view.layout(0, wifeButton.getBottom()+10, view.getMeasuredWidth(), wifeButton.getBottom()+10+view.getMeasuredHeight());
	              break;
	          }	               
	          }     
	      }		   	   
	}
