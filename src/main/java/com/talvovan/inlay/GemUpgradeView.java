/*
 * Screen for choosing a gem record and a person, built by hand as a ViewGroup whose children
 * onLayout places according to their view ids. show clears the GameState selection and all
 * children, then re-adds the back button, the title, two spinners and a label, filling the
 * spinners from the database through loadLevels and loadPersons. The spinner listeners copy the
 * chosen entry into this view and GameState, and picking a person re-adds and refreshes the item
 * list. Each spinner's id list and name list are kept index-aligned with its entries, and the
 * listeners rely on that.
 */
package com.talvovan.inlay;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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

public class GemUpgradeView extends ViewGroup  {

	Button backButton;
	InlayListView itemList;
	TextView selectText;
	Spinner gemSpinner;
	Spinner idSpinner;
	TextView titleText;
	
	
	Context context;
	public GemUpgradeView(Context c) {
		super(c);
		context=c;
		

		titleText=new TextView(c);
		titleText.setText("选择一个宝石：");
		titleText.setTextColor(0xffffffff);
		titleText.setTextSize(18);
		// These ids are layout keys read by the switch in onLayout, not resource ids.
		titleText.setId(5);
		
		selectText=new TextView(c);
		selectText.setText("选择：");
		selectText.setTextColor(0xffffffff);
		selectText.setTextSize(18);
		selectText.setId(6);
		
		gemSpinner=new Spinner(c);
		gemSpinner.setBackgroundResource(R.drawable.spinner_style);
		gemSpinner.setId(2);
		idSpinner=new Spinner(c);
		idSpinner.setBackgroundResource(R.drawable.spinner_style);
		idSpinner.setId(3);
		
		itemList = new InlayListView(c);
		itemList.setCacheColorHint(0);
		// Id 1 places the list in the right half of the view.
		itemList.setId(1);
		
		backButton = new Button(c);
		// Id 0 pins the back button to the bottom-right corner.
		backButton.setId(0);
		backButton.setBackgroundResource(R.drawable.button_qiu3);
		backButton.setText("返回");
		backButton.setTextColor(0xffffffff);
		backButton.setTextSize(25);
		backButton.setOnClickListener(new UpgradeBackListener(this));
		// The listeners are attached before any adapter exists; the lists they index are filled
		// later by show.
		gemSpinner.setOnItemSelectedListener(new LevelSpinnerListener(this));
		idSpinner.setOnItemSelectedListener(new PersonSpinnerListener(this));
	}

	public void show()
	{
		this.setBackgroundDrawable(GameState.panelBackground);
        GameState.selectedGemName = "";

		// Removes every child, including the item list, which only refreshList adds back.
		removeAllViews();
        // -100 is the same id as the placeholder entry that loadPersons puts first.
        GameState.personId = -100;
        itemList.refresh();
		addView(backButton);
		addView(titleText);
		// Each spinner gets its adapter and selection 0 before it is added to the view.
		loadLevels();
		loadPersons();
		addView(gemSpinner);
		addView(selectText);
		addView(idSpinner);
		
	}
	void refreshList()
	{
		// Removing the list first avoids adding it twice, since addView throws when the child
		// already has a parent.
		removeView(itemList);
		addView(itemList);
		itemList.refresh();
	}
	GameDatabase dbHelper;
	SQLiteDatabase database;
	Cursor cursor;
	/**
	 * levelIds and levelNames are parallel: entry i of each belongs to gem spinner position i.
	 * Position 0 is a blank name with id 0.
	 */
	ArrayList<Integer> levelIds=new ArrayList<Integer>();
	ArrayList<String> levelNames=new ArrayList<String>();
	/**
	 * personIds and personNames are parallel. Position 0 is the placeholder with id -100, and
	 * position 1 has id 0.
	 */
	ArrayList<Integer> personIds=new ArrayList<Integer>();
	ArrayList<String> personNames=new ArrayList<String>();

	/**
	 * These fields hold the gem spinner's current entry; loadLevels and LevelSpinnerListener set
	 * them.
	 */
	int selectedId;
	String selectedName;
	String selectedIdText;
	ArrayAdapter<String> levelAdapter;
	ArrayAdapter<String> personAdapter;

	@Override
	protected void //当前视图中每个子视图的大小与排列方式等
	 onLayout(boolean change, int left, int top, int right, int bottom) {
		// When refreshFlag is set, the next layout pass resets the gem spinner and refreshes the
		// list once, then clears the flag.
		if (GameState.refreshFlag) {
			GameState.refreshFlag = false;
			gemSpinner.setSelection(0);
			refreshList();
		}
		// Each child is measured and then placed according to its id. Children whose ids are not
		// listed here are not laid out.
		int count = this.getChildCount();
		for (int i = 0; i < count; i++) {
			View view = this.getChildAt(i);
			switch (view.getId()) {
			// -1 is View.NO_ID, so any child without an id fills the whole area.
			case -1:
				view.setVisibility(VISIBLE);
				view.measure(right - left, bottom - top);
				view.layout(0, 0, right, bottom);
				break;
			// The title sits 5 px from the left and 10 px from the top.
			case 5:
				view.setVisibility(VISIBLE);
				view.measure(right - left, bottom - top);
				view.layout(5, 10, 5 + view.getMeasuredWidth(), 10 + view.getMeasuredHeight());
				break;
			case 0: 
				view.setVisibility(VISIBLE);
				view.measure(right - left, bottom - top);
				view.layout(right - view.getMeasuredWidth(), bottom - view.getMeasuredHeight(),
					right, bottom);
				break;
			case 1: 
				view.setVisibility(VISIBLE);
				view.measure(right - left, bottom - top);
				// The list starts 10 px right of the midpoint and ends 10 px above the bottom. For
				// example, right 800 puts its left edge at 410.
				view.layout(10 + right / 2, 10, 10 + right / 2 + view.getMeasuredWidth(),
					bottom - 10);
				break;
			case 2:
				view.setVisibility(VISIBLE);
				view.measure(right - left, bottom - top);
				// The gem spinner goes directly under the title, on its left edge. show adds the
				// title before this spinner, so the title's bounds are already current in the same
				// pass.
				view.layout(titleText.getLeft(), titleText.getBottom(),
					titleText.getLeft() + view.getMeasuredWidth(), titleText.getBottom()
						+ view.getMeasuredHeight());
				break;
			case 3:
				view.setVisibility(VISIBLE);
				view.measure(right - left, bottom - top);
				// The person spinner goes under the select label. The stack from top to bottom is
				// title, gem spinner, label, person spinner.
				view.layout(titleText.getLeft(), selectText.getBottom(),
					titleText.getLeft() + view.getMeasuredWidth(), selectText.getBottom()
						+ view.getMeasuredHeight());
				break;
			case 6:

				view.setVisibility(VISIBLE);
				view.measure(right - left, bottom - top);
				// The label goes under the gem spinner, which show adds before it, so the
				// spinner's bottom is already updated in this pass.
				view.layout(titleText.getLeft(), gemSpinner.getBottom(),titleText.getLeft()+view.getMeasuredWidth(),gemSpinner.getBottom()+view.getMeasuredHeight());
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Fills the gem spinner from joined wupin and shangdian rows with a.status 0 and b.status 2.
	 * Each row becomes the label levelLabel(level) followed by the name, paired with its wupin id.
	 */
	void loadLevels() {
		levelIds=new ArrayList<Integer>();
		levelNames=new ArrayList<String>();
		// A blank first entry with id 0, so the spinner starts with no gem chosen.
		levelNames.add("");
		levelIds.add( 0);
		dbHelper= new GameDatabase();
		database = dbHelper.openDatabase();
		String strSQL = "SELECT a.id,b.name,b.wuli,b.zhili,a.dengji,b.tili FROM wupin a,shangdian b "
				+ "where a.shangdian_id=b.id and a.status = 0 and b.status =2 ";
		cursor = database.rawQuery(strSQL, null);
		if (cursor.moveToFirst()) {
			do {
				int level = cursor.getInt(4);
				int bl = cursor.getInt(2);
				int bz = cursor.getInt(3);
				int ln = cursor.getInt(5);
				if (bl > 0) {
					bl = bl + GameState.bonusFor(level);
				}
				if (bz > 0) {
					bz = GameState.bonusFor(level) + bz;
				}
				if (ln > 0) {
					ln = GameState.bonusFor(level) + ln;
				}
				int id = cursor.getInt(0);
				String name = cursor.getString(1);
				levelNames.add(GameState.levelLabel(level) + name);
				levelIds.add(id);
			} while (cursor.moveToNext());
		}
		// The cursor and database are closed before the adapter is built; nothing below reads
		// them.
		cursor.close();
		database.close();
		levelAdapter = new ArrayAdapter<String>(context,
                android.R.layout.simple_spinner_dropdown_item);
		for(int i=0;i<levelNames.size();i++)
		{
			levelAdapter.add(levelNames.get(i));
		}
		
		// Together with the two assignments below, this keeps the spinner and the selected fields
		// on the blank entry.
		gemSpinner.setAdapter(levelAdapter);
		gemSpinner.setSelection(0);
		selectedName=levelNames.get(0);
		selectedId=levelIds.get(0);
	}

	/**
	 * Fills the person spinner with a placeholder (id -100), a fixed entry with id 0, and then
	 * each person row with status 2 in query order.
	 */
	void loadPersons() {
		personIds=new ArrayList<Integer>();
		personNames=new ArrayList<String>();
		personNames.add("选择人物");
		personIds.add( -100);
		personNames.add( "主角的装备");
		personIds.add( 0);
		dbHelper= new GameDatabase();
		database = dbHelper.openDatabase();
		String strSQL = "SELECT b.id,b.name FROM person b "
				+ "where status=2";
		cursor = database.rawQuery(strSQL, null);
		if (cursor.moveToFirst()) {
			do {
				int id = cursor.getInt(0);
				String name = cursor.getString(1);
				
				personNames.add(name);
				personIds.add(id);
			} while (cursor.moveToNext());
		}
		cursor.close();
		database.close();
		personAdapter = new ArrayAdapter<String>(context,
                android.R.layout.simple_spinner_dropdown_item);
		for(int i=0;i<personNames.size();i++)
		{
			personAdapter.add(personNames.get(i));
		}
		idSpinner.setAdapter(personAdapter);
		idSpinner.setSelection(0);
	}
	
}
