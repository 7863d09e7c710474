/*
 * Builds the equipment upgrade screen: a type spinner with three fixed levels, a person spinner
 * filled from the person table, help text, a back button and an ItemUpgradeList on the right half.
 * The spinners' listeners push choices into GameState and reload the list. onLayout places
 * children by view id, and when GameState.refreshFlag is set it first resets the type choice and
 * reloads the list.
 */
package com.talvovan.inlay;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.talvovan.R;
import com.talvovan.common.GameDatabase;
import com.talvovan.common.GameState;

import java.util.ArrayList;

public class UpgradeView extends ViewGroup {
	TextView selectLabel ;
	TextView levelLabel ;
	TextView descriptionLabel ;
	Spinner typeSpinner; 
	Spinner personSpinner;
	
	ItemUpgradeList itemList;
	
	Button backButton;
	//人物选择
	ArrayAdapter<String> personAdapter ;
	/**
	 * Each id list and its name list are filled in step, so one spinner position indexes both.
	 */
	ArrayList<Integer> personIds = new ArrayList<Integer>();
	ArrayList<String> personNames = new ArrayList<String>();
	
	//升级类型选择
	ArrayAdapter<String> typeAdapter ;
	ArrayList<Integer> upgradeIds = new ArrayList<Integer>();
	ArrayList<String> upgradeNames = new ArrayList<String>();

	// 在读或者写的时候会用到
	GameDatabase dbHelper = new GameDatabase();
	SQLiteDatabase database;
	Cursor cursor;

	String selectedUpgradeName ;
	int selectedUpgradeId;
	String selectedUpgradeIdText ;
	
	//暂存变量。
	Context context;
	
	public UpgradeView(Context context) {
		super(context);
		
		this.context = context;

		// The view ids set below choose each child's slot in onLayout: 5 level label, 6 select
		// label, 7 help text, 2 type spinner, 3 person spinner, 1 item list, 0 back button.
		levelLabel = new TextView(context);
		levelLabel.setText("选择升级：");
		levelLabel.setTextColor(Color.WHITE);
		levelLabel.setTextSize(18);
		levelLabel.setId(5);

		selectLabel = new TextView(context);
		selectLabel.setText("选择：");
		selectLabel.setTextColor(Color.WHITE);
		selectLabel.setTextSize(18);
		selectLabel.setId(6);

		descriptionLabel = new TextView(context);
		descriptionLabel.setText("升级到神器，需要3个神器宝石\n" + "升级到传说，需要3个传说宝石\n" 
					+ "升级到神兽，需要3个神兽宝石\n" + "注意加攻击的装备要攻击宝石\n"+ "加防御的要防御宝石，加体力的要体力宝石");
		descriptionLabel.setTextColor(Color.WHITE);
		descriptionLabel.setTextSize(20);
		descriptionLabel.setId(7);

		typeSpinner = new Spinner(context);
		typeSpinner.setBackgroundResource(R.drawable.spinner_style);

		typeSpinner.setId(2);
		
		personSpinner = new Spinner(context);
		personSpinner.setBackgroundResource(R.drawable.spinner_style);

		personSpinner.setId(3);
		
		itemList = new ItemUpgradeList(context);
		// A cache colour hint of 0 keeps the list transparent over the panel background while
		// scrolling.
		itemList.setCacheColorHint(0);
		itemList.setId(1);

		backButton = new Button(context);
		backButton.setId(0);
		backButton.setBackgroundResource(R.drawable.button_qiu3);
		backButton.setText("返回");
		backButton.setTextColor(Color.WHITE);
		backButton.setTextSize(25);
		backButton.setOnClickListener(new UpgradeBackListener2(this));

		typeSpinner.setOnItemSelectedListener(new UpgradeTypeSelectListener(this));
		personSpinner.setOnItemSelectedListener(new UpgradePersonSelectListener(this));

	}

	public void show() {
		this.setBackgroundDrawable(GameState.panelBackground);
		// With an empty gem name, InlayListView.attemptInlay keeps asking for a gem until a named
		// type is picked.
		GameState.selectedGemName = "";
		
		//确保不要重复添加。
		this.removeAllViews();
		// -100 is the id loadPersons gives its prompt entry.
		GameState.personId = -100;
		itemList.reload();
		
		// The add order matters for onLayout. The type spinner, select label and person spinner
		// each read the bounds of the child added just before them, so those children must be laid
		// out first.
		addView(backButton);
		
		addView(levelLabel);
		
		loadUpgradeTypes();
		
		loadPersons();

		addView(typeSpinner);
		addView(selectLabel);
		addView(personSpinner);
		addView(descriptionLabel);

	}

	/**
	 * Removing before adding keeps only one copy of itemList and puts it last. show never adds the
	 * list, so it appears only after this method runs.
	 */
	void refreshList(){
		removeView(itemList);
		addView(itemList);
		itemList.reload();
	}
	
	//固定选择。
	void loadUpgradeTypes (){
		upgradeIds = new ArrayList<Integer>()  ;
		upgradeNames = new ArrayList<String>();

		// Position 0 is the empty name with id 0, meaning nothing is selected. Ids 6, 7 and 8
		// follow in spinner order.
		upgradeNames.add("");
		upgradeIds.add(0);
		
		upgradeNames.add("升级到神器级装备");
		upgradeIds.add(6);

		upgradeNames.add("升级到传说级装备");
		upgradeIds.add(7);

		upgradeNames.add("升级到神兽级装备");
		upgradeIds.add(8);

			
		typeAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_dropdown_item);
		for (int i = 0; i < upgradeNames.size(); i++) {
			typeAdapter.add(upgradeNames.get(i));
		}

		typeSpinner.setAdapter(typeAdapter);
		typeSpinner.setSelection(0);
		selectedUpgradeName = upgradeNames.get(0) ;
		selectedUpgradeId = upgradeIds.get(0) ;

		
	}
	
	//因为可能只是重新载入，所以前边还是要加上所有选项。
	void loadPersons(){
		personIds = new ArrayList<Integer>() ;
		personNames = new ArrayList<String>() ;
		
		// Two fixed entries come first: -100 for the prompt and 0 for the main character. Each
		// person with status 2 follows. With two such rows the spinner has four entries, and
		// position 3 maps to the second row's id.
		personNames.add("选择人物");
		personIds.add(-100);

		personNames.add("主角的装备");
		personIds.add(0);

		database = dbHelper.openDatabase();

		cursor = database.rawQuery(
				"SELECT b.id,b.name FROM person b where status=2", null);

		if (cursor.moveToFirst()) {

			do {
				int characterId = cursor.getInt(0);

				String name = cursor.getString(1);
				
				personNames.add(name);
				personIds.add(characterId);

			} while (cursor.moveToNext());
		}

		cursor.close();
		database.close();

		personAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_dropdown_item);
		for (int i = 0; i < personNames.size(); i++) {
			personAdapter.add(personNames.get(i));
		}
		
		personSpinner.setAdapter(personAdapter);
		
		personSpinner.setSelection(0);

	}
	
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		// performUpgrade sets refreshFlag; the next layout pass resets the type choice and reloads
		// the list once.
		if (GameState.refreshFlag == true){
			GameState.refreshFlag = false ;
			// If this changes the selection, UpgradeTypeSelectListener sets selectedGemName back
			// to the empty name.
			typeSpinner.setSelection(0);
			refreshList();
		}
		
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			switch (child.getId()) {
			case -1:
			{
				child.setVisibility(View.VISIBLE);
				child.measure(r - l, b - t);
				child.layout(0, 0, r, b);
				break;
			}
			case 0: {
				//backButton
				child.setVisibility(View.VISIBLE);
				child.measure(r - l, b - t);
				child.layout(r - child.getMeasuredWidth(), b - child.getMeasuredHeight() , r, b);
				break;
			}
			case 1: {
				//itemList
				child.setVisibility(View.VISIBLE);
				child.measure(r - l, b - t);
				// The list fills the right half, starting 10 px past the middle and 10 px in from
				// top and bottom. With r=800 and b=480 its left edge is 410 and it spans y 10 to
				// 470.
				child.layout(r/2+10, 10, r/2+10+child.getMeasuredWidth(), b - 10);
				break;
			}
			case 2: {
				child.setVisibility(VISIBLE);
				child.measure(r - l, b - t);
				// Stacks under levelLabel at its left edge; levelLabel itself sits at 5,10.
				child.layout(levelLabel.getLeft(), levelLabel.getBottom(), levelLabel.getLeft() + child.getMeasuredWidth(),
						levelLabel.getBottom() + child.getMeasuredHeight());
				break;
			}
			case 3: {
				child.setVisibility(VISIBLE);
				child.measure(r - l, b - t);
				child.layout(levelLabel.getLeft(), selectLabel.getBottom(), levelLabel.getLeft() + child.getMeasuredWidth(),
						selectLabel.getBottom() + child.getMeasuredHeight());
				break;
			}
			case 5: {
				//label
				child.setVisibility(VISIBLE);
				child.measure(r - l, b - t);
				child.layout(5, 10, 5 + child.getMeasuredWidth(),
						10 + child.getMeasuredHeight());
				break;
			}
			case 6: {
				//label
				child.setVisibility(VISIBLE);
				child.measure(r - l, b - t);
				child.layout(levelLabel.getLeft(), typeSpinner.getBottom(), levelLabel.getLeft() + child.getMeasuredWidth(),
						typeSpinner.getBottom() + child.getMeasuredHeight());
				break;
			}
			case 7: {
				// description label
				child.setVisibility(View.VISIBLE);
				child.measure(r - l, b - t);
				// The help text sits at the bottom left and shares its bottom edge with the back
				// button on the right.
				child.layout(0, b - child.getMeasuredHeight() , child.getMeasuredWidth(), b );
				break;
			}

			}
		}
	}
}
