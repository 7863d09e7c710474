/*
 * Battle-menu panel whose children are rebuilt from the database by refreshButtons: a faction
 * gallery, a back button, a challenge button while the country's tiaozhan is 0, and a join button
 * for the camp not yet held. Button clicks go through small listener classes back into challenge,
 * showConfirmPopup and changeCamp, which read and write the games, country and mains tables
 * through GameDatabase. onLayout then places each child by its view id. sectName is shared state:
 * refreshButtons sets it and challenge puts it in its alert.
 */
package com.talvovan.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.talvovan.R;
import com.talvovan.battle.BattleView;
import com.talvovan.common.AlertView;
import com.talvovan.common.GameDatabase;
import com.talvovan.common.GameState;

public class BattleMenuView extends ViewGroup {
	Context context;
	SQLiteDatabase database;
	GameDatabase  dbHelper = new GameDatabase();
	PersonalityGallery galleryView;
	Button challengeButton,joinDarkButton,joinLightButton,backButton;
	String sectName;
	
	public BattleMenuView(final Context aContext) {
		super(aContext);
		
		context = aContext;
		
		galleryView = new PersonalityGallery(aContext);
		// View ids are the keys onLayout switches on: -2 is the gallery across the top, 1
		// challenge at bottom-left, 2 the join buttons beside it, 0 back at bottom-right.
		galleryView.setId(-2);
		
		challengeButton = new Button(aContext);
		challengeButton.setId(1);
		challengeButton.setBackgroundResource(R.drawable.button_3);
		challengeButton.setText("挑战");
		challengeButton.setTextColor(Color.WHITE);
		challengeButton.setTextSize(18);
		challengeButton.setOnClickListener(new ChallengeClickListener(this));		
		
		joinDarkButton = new Button(aContext);
		joinDarkButton.setId(2);
		joinDarkButton.setBackgroundResource(R.drawable.button_3);
		joinDarkButton.setText("加入黑暗教派");
		joinDarkButton.setTextColor(Color.WHITE);
		joinDarkButton.setTextSize(16);
		joinDarkButton.setOnClickListener(new JoinDarkSectListener(this));

		joinLightButton = new Button(aContext);
		// Shares id 2 with joinDarkButton; refreshButtons adds at most one of the two, since the
		// country cannot be both "foguo" and "kongbu", so they never overlap.
		joinLightButton.setId(2);
		joinLightButton.setBackgroundResource(R.drawable.button_3);
		joinLightButton.setText("加入光明教派");
		joinLightButton.setTextColor(Color.WHITE);
		joinLightButton.setTextSize(16);
		joinLightButton.setOnClickListener(new JoinLightSectListener(this));
		
		backButton = new Button(aContext);
		backButton.setId(0);
		backButton.setBackgroundResource(R.drawable.button_qiu3);
		backButton.setText("返回");
		backButton.setTextColor(Color.WHITE);
		backButton.setTextSize(25);
		backButton.setOnClickListener(new BackClickListener(this));
	}
	
	void changeCamp() {
		int camp = dbHelper.queryInt("select fojiao from games");
		// Precedence makes this (in neither camp) OR (money at least 50,000,000), so a first join
		// is free and a switch is charged below. E.g. camp equal to checksum() with 60,000,000
		// passes and leaves 10,000,000; with 40,000,000 the alert runs.
		if (  camp != GameState.checksum()*2 &&  
			  camp != GameState.checksum()  ||   
			  dbHelper.queryInt("select money from games") >= 50000000) 
		{
			database = dbHelper.openDatabase();
			if (camp == GameState.checksum()*2 ||  camp == GameState.checksum() ) {
				database.execSQL("update games set money=money-50000000");
			}
			
			// The new camp comes from the current country, not from which button was pressed:
			// "foguo" writes 2*checksum(), every other country checksum().
			if (GameState.currentCountry.equals("foguo")) {
				database.execSQL("update games set fojiao="+ GameState.checksum()*2);
			} else {
				database.execSQL("update games set fojiao="+ GameState.checksum());
			}	
			
			database.execSQL("update mains set black=0");
			// Runs the statement built from GameState.getText(4) plus checksum() on the same open
			// database, before it is closed.
			database.execSQL(GameState.getText(4)+ GameState.checksum());
			database.close();
			
			// Rebuilding after the writes hides the join button, because fojiao now equals the
			// value refreshButtons compares against.
			refreshButtons();
		} else {
			GameState.showAlert("需要5000万银才能换阵营。", "确定", new AlertDialog.Builder(context), context);
		}
	}
	
	void showConfirmPopup(String title, String leftString, String rightString, final AlertDialog.Builder builder) {
		
			Context context = getContext();
			final AlertView alert = new AlertView(context);
			alert.setContent(2,title,leftString,rightString);
			
			final PopupWindow pw = new PopupWindow(alert, GameState.screenWidth, GameState.screenHeight, true);
			pw.setAnimationStyle(android.R.anim.fade_in);
			 
			pw.showAtLocation(alert, Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 0, 0);
					
			alert.leftButton.setOnClickListener(new ConfirmPopupListener(this,pw));
			alert.middleButton.setOnClickListener(new CancelPopupListener(this,pw));	
	}
	
	void challenge() {
		if (dbHelper.queryInt("select dead from country where en_name='"+GameState.currentCountry+"'")!=1) {
			GameState.showAlert("你要先击败"+sectName+"才能挑战。", "确定", new AlertDialog.Builder(context), context);			
		} else if (dbHelper.queryInt("select count(*) from country where (tiaozhan="+ GameState.checksum()*4+" or tiaozhan="+ GameState.checksum()*5+" ) and id<25") <15) {
			GameState.showAlert("你至少成为15个国家的城主才能挑战。", "确定", new AlertDialog.Builder(context), context);
		} 
		else {
			showBattleConfirm();
		}	
	}

	/**
	 * GameState.battleTarget and GameState.battleType are set before v.prepare(), in the same order as shown.
	 */
	void showBattleConfirm() {
		GameState.battleTarget = -4;
		GameState.battleType = 5;
		
		BattleView v = GameState.battleView;
		v.prepare();

		final PopupWindow pw = new PopupWindow(v, GameState.screenWidth, GameState.screenHeight, true);
		pw.setAnimationStyle(android.R.anim.fade_in);
		
		pw.showAtLocation(v, Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 0, 0);
				
		// Closing the battle goes through ChallengeConfirmListener, which dismisses the popup and
		// calls refreshButtons so tiaozhan is read again.
		v.closeButton.setOnClickListener(new ChallengeConfirmListener(this,pw));
	}
	
	public void refreshButtons() {
		this.setBackgroundDrawable(GameState.panelBackground);
		
		removeAllViews();
		
		addView(galleryView);	
		galleryView.initFaction();
		
		addView(backButton);
		
		int choice = dbHelper.queryInt("select tiaozhan from country where en_name='"+GameState.currentCountry+"'");

		int fojiao =   (int) dbHelper.queryInt("select fojiao from games");
		
		if (choice==0) {
			addView(challengeButton);
		}
		if (GameState.currentCountry.equals("foguo")) {
			sectName = "观音菩萨";
			// E.g. in "foguo" with fojiao equal to checksum() the light button shows; once
			// changeCamp writes 2*checksum() it is hidden.
			if (fojiao != GameState.checksum()*2) {
				addView(joinLightButton);
			}
		}
		if (GameState.currentCountry.equals("kongbu")) {
			sectName = "圣母玛利亚";
			if (fojiao != GameState.checksum()) {
				addView(joinDarkButton);
			}
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Raw pixel sizes passed to measure() have zero MeasureSpec mode bits, so each child is
		// measured UNSPECIFIED at its natural size; right and bottom serve as width and height,
		// which holds when left and top are 0.
		int count = getChildCount();
		for(int i=0; i<count; i++) {
			View child = getChildAt(i);
			switch (child.getId()) {				
			// Id 2 is placed right of challengeButton's right edge; the challenge button is added
			// before any join button, so it is laid out earlier in this same loop.
			case 2:
				child.setVisibility(View.VISIBLE);
				child.measure(right-left, bottom-top);
				 child.layout(challengeButton.getRight()+10, bottom-child.getMeasuredHeight(), challengeButton.getRight()+10+child.getMeasuredWidth(), bottom);
				break;
			case 1:
				child.setVisibility(View.VISIBLE);
				child.measure(right-left, bottom-top);
				 child.layout(10, bottom-child.getMeasuredHeight(), child.getMeasuredWidth()+10, bottom);
				break;
			case 0:
				child.setVisibility(View.VISIBLE);
				child.measure(right-left, bottom-top);
				child.layout(right-child.getMeasuredWidth(), bottom-child.getMeasuredHeight(), right, bottom);
				break;
			case -1:
			case -3:
				child.setVisibility(View.VISIBLE);
				child.measure(right-left, bottom-top);
				child.layout(0, 0, right, bottom);
				break;
			case -2:
				child.setVisibility(View.VISIBLE);
				child.measure(right-left, bottom-top);
				child.layout(0, 0, right , child.getMeasuredHeight());
				break;				
			}
		}
	}
}
