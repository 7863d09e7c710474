package com.talvovan.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.Gravity;
import android.widget.Gallery;
import android.widget.PopupWindow;

import com.talvovan.R;
import com.talvovan.common.AlertView;
import com.talvovan.common.GameDatabase;
import com.talvovan.common.GameState;

import java.util.Random;

/**
 * Gallery of cards whose faction texts and drawable are set by initFaction from GameState.currentCountry.
 */
public class PersonalityGallery extends Gallery{
	SQLiteDatabase database;
	/**
	 * Reads go through queryInt; each write method opens database from dbHelper, runs its
	 * statements and closes it.
	 */
	GameDatabase dbHelper = new GameDatabase();
	int[] counts = new int[1];
	String[] strings = new String[1];
	int[] intArray = new int[1];
	int[] intArray2 = new int[1];
	String[] rank= new String[1];
	Random random = new Random();
	/**
	 * Empty until initFaction runs; skillName and sectName appear in learnSkill's alerts.
	 */
	String skillName="",buddhaName="",sectName="";
	/**
	 * 2 for "foguo" and 1 for "kongbu", set together with drawableId by initFaction.
	 */
	int sect;
	int drawableId;
	Context context;

	public PersonalityGallery(Context aContext) {
		super(aContext);
		
		context = aContext;
		
		setOnItemClickListener(new StatPickClickListener(this));
	}
	
	
	
	/**
	 * When GameState.currentCountry is neither value, the previous faction fields are kept as they were.
	 */
	public void initFaction() {
		// A new CardAdapter built on this gallery replaces the previous one on every call, and
		// BattleMenuView.refreshButtons calls this on each rebuild.
		setAdapter(new CardAdapter(this,context));
		
		if(GameState.currentCountry.equals("foguo")){	
			skillName = "如来神掌";
			buddhaName = "如来佛";
			sectName = "光明";
			sect = 2;
			drawableId=R.drawable.rulaifo;
		}
		if(GameState.currentCountry.equals("kongbu")){	
			skillName = "恐怖之拳";
			buddhaName = "本拉登";
			sectName = "黑暗";
			sect = 1;
			drawableId=R.drawable.benladeng;
		}
	}
	
	void changePersonality(int p_setpersonality) {
		database = dbHelper.openDatabase();
		// Subtracts 25 from item 13 without checking the count; the 25-or-more check lives in
		// showPersonalityChoices.
		database.execSQL("update danyao set num=num-25 where id=13");
		database.execSQL("update games set xingge=" + p_setpersonality);
		// Two more statements, built from GameState.getText(14) and getText(13) with checksum()
		// appended, run on the same open database.
		database.execSQL(GameState.getText(14) + GameState.checksum());
		database.execSQL(GameState.getText(13) + GameState.checksum());
		database.close();
		GameState.showAlert("性格已经替换。", "确定", new AlertDialog.Builder(context), context);
	}
	
	 void showChoicePopup(String title, String leftString, String middleString, String rightString,
	    		final AlertDialog.Builder builder, String text) {
			Context context = getContext();
			final AlertView alert = new AlertView(context);
			alert.setContentWithExtra(3,title,leftString,middleString,rightString);
			final PopupWindow pw = new PopupWindow(alert, GameState.screenWidth, GameState.screenHeight, true);
			pw.setAnimationStyle(android.R.anim.fade_in);
			pw.showAtLocation(alert, Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 0, 0);
					
			// Each of the three listeners receives this gallery and the popup window it belongs
			// to.
			alert.leftButton.setOnClickListener(new CancelClickListener(this,pw));
			alert.middleButton.setOnClickListener(new BackClickListener2(this,pw));
			alert.rightButton.setOnClickListener(new DismissClickListener(this,pw));
	 }
	 
	void showSectChoicePopup(String title, String leftString, String middleString, String rightString,
	    				final AlertDialog.Builder builder, String text) {
			Context context = getContext();
			final AlertView alert = new AlertView(context);
			alert.setContentWithExtra(3,title,leftString,middleString,rightString);
			final PopupWindow pw = new PopupWindow(alert, GameState.screenWidth, GameState.screenHeight, true);
			pw.setAnimationStyle(android.R.anim.fade_in);
			 
			pw.showAtLocation(alert, Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 0, 0);
					
			// Left, middle and right buttons map to the zero, one and two listeners, in the order
			// of the three labels showPersonalityChoices passes.
			alert.leftButton.setOnClickListener(new ChoiceZeroClickListener(this,pw));
			alert.middleButton.setOnClickListener(new ChoiceOneClickListener(this,pw));
			alert.rightButton.setOnClickListener(new ChoiceTwoClickListener(this,pw));	
	}
	
	void showPersonalityChoices() {
		// Exactly 25 of item 13 is enough: 24 shows the alert, 25 opens the choice popup.
		if (dbHelper.queryInt("select num from danyao where id=13") < 25) {
			GameState.showAlert("你没有25个寿命丹！", "确定", new AlertDialog.Builder(context), context);
		} else {
			showSectChoicePopup("替换性格", "冲动型","奸滑型","风骚型",
	    			new AlertDialog.Builder(context), "");
		}
	}
	
	/**
	 * book equal to 3*GameState.checksum() means learned; learning costs 3000 black after the camp and
	 * reputation checks.
	 */
	void learnSkill() {
		// Learned state is per country: book equal to 3*checksum() in this country's row.
		if (dbHelper.queryInt("select book from country where en_name='"+GameState.currentCountry+"'")==3* GameState.checksum()) {
			GameState.showAlert("你已经学会了"+skillName+"。", "确定", new AlertDialog.Builder(context), context);			
		} else {
			int fojiao = dbHelper.queryInt("select fojiao from games");
			// Camp rule by country: "foguo" needs fojiao at 2*checksum(), "kongbu" needs
			// checksum(); any other country skips both checks.
			if (GameState.currentCountry.equals("foguo") && fojiao!=2* GameState.checksum()) {
				GameState.showAlert("你要加入光明阵营才行", "确定", new AlertDialog.Builder(context), context);			
			} else if (GameState.currentCountry.equals("kongbu") && fojiao!=GameState.checksum()) {
				GameState.showAlert("你要加入黑暗阵营才行", "确定", new AlertDialog.Builder(context), context);			
			} else if (dbHelper.queryInt("select black from mains") < 3000) {
				GameState.showAlert("你的"+ sectName+ "声望不够3000", "确定", new AlertDialog.Builder(context), context);			
			} else {
				database = dbHelper.openDatabase(); 
				// book is marked learned before black is reduced, both on one open database.
				database.execSQL("update country set book=" + (3* GameState.checksum()) + " where en_name='"+GameState.currentCountry+"'");
				database.execSQL("update mains set black=black-3000"); 
				database.close();
				GameState.showAlert("已经学会" + skillName + "。", "确定", new AlertDialog.Builder(context), context);	
			}
		}
	}
	
}
