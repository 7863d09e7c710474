/*
 * Panel holding one spinner whose entries come from the person table. show() resets
 * GameState.selection to 0, reloads the entries and re-adds the spinner as the only child.
 * PersonSpinnerListener writes each pick into selectedId, selectedName and GameState.selection.
 * The list always starts with a fixed entry of id 0, followed by the rows in query order.
 */
package com.talvovan.shop;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.talvovan.R;
import com.talvovan.common.GameDatabase;
import com.talvovan.common.GameState;

import java.util.ArrayList;

public class PersonSpinnerView extends ViewGroup{
	Context context;
	Spinner spinner;
	ArrayList<Integer> ids = new ArrayList<Integer>();
	ArrayList<String> names = new ArrayList<String>();
	int selectedId;
	String selectedName;
	GameDatabase dbHelper=new GameDatabase();
	SQLiteDatabase database;
	Cursor cursor;
	ArrayAdapter<String> adapter;

	public PersonSpinnerView(Context context) {
		super(context);
		this.context = context;
		spinner = new Spinner(this.context);
		spinner.setBackgroundResource(R.drawable.login_edit1);
		spinner.setId(1);
		spinner.setOnItemSelectedListener(new PersonSpinnerListener(this));
	}
	
	public void show(){
		this.setBackgroundDrawable(GameState.panelBackground);
		GameState.selection=0;
		loadPersons();
		this.removeAllViews();
		this.addView(spinner);
	}
	
	void loadPersons() {
		ids = new ArrayList<Integer>();
		names = new ArrayList<String>();
		// The leading entry shifts database rows to positions 1 and up, and is the only entry when
		// no row has status 1.
		names.add("选择");
		{ids.add(0);}
		Integer id;
		String name;
		// Database and cursor are reopened on each load and closed before the adapter is built, so
		// neither stays open between loads.
		database = dbHelper.openDatabase();
		cursor = database.rawQuery("select id,name from person where status=1", null);
		// moveToFirst is false on an empty result, which skips the loop.
		if (cursor.moveToFirst()) {
			do {
				id = cursor.getInt(0);
				name = cursor.getString(1);
				names.add(name);
				ids.add(id);
			} while (cursor.moveToNext());
		}
		cursor.close();
		database.close();
		adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_dropdown_item);
		for (int i = 0; i < names.size(); i++) {
			adapter.add(names.get(i));
		}
		spinner.setAdapter(adapter);
		spinner.setSelection(0);
		// Fields start on the leading entry, matching the 0 show() wrote to GameState.selection.
		selectedName=names.get(0);
		selectedId=ids.get(0);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		int r = getChildCount();
		for (int i = 0; i < r; i++) {
			View child = getChildAt(i);
			switch (child.getId()) {
			case 0:
				child.setVisibility(View.VISIBLE);
				child.measure(right - left, bottom - top);
				child.layout(0, 0, right, bottom);
				break;
			case 1:
				child.setVisibility(View.VISIBLE);
				child.measure(right - left, bottom - top);
				child.layout(10, 10, 10 + child.getMeasuredWidth(),
						10 + child.getMeasuredHeight());
				break;
			}
		}
	}//onLayout()
}
