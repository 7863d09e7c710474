/*
 * Shows a spinner for choosing a wife from the gongzhu table. show resets GameState.selectedWife
 * to 0, reloads the choices and makes the spinner the only child. loadWives fills the parallel ids
 * and names lists, with a placeholder at index 0 whose id is 0, and resets the selection to it.
 * onLayout places each child by its view id.
 */
package com.talvovan.battle;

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

public class WifeSelectView extends ViewGroup {
	Context context;
	GameDatabase database = new GameDatabase();  
	public WifeSelectView(Context c ) {
		super(c);
		context = c;
	    spinner = new Spinner(this.context);
        spinner.setBackgroundResource(R.drawable.login_edit1);
        // onLayout looks for id 1 to place the spinner at the 10,10 offset.
        spinner.setId(1);
        //添加事件Spinner事件监听 
        spinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));
	}
	
	Cursor cursor;
	SQLiteDatabase db;
	ArrayList<Integer> ids = new ArrayList<Integer>();
	ArrayList<String> names = new ArrayList<String>();
	 
	Spinner spinner;  
	ArrayAdapter<String> spinnerAdapter;
    String selectedName;
    int selectedId; 
	public void show(){ 
		this.setBackgroundDrawable(GameState.mainBackground);
		GameState.selectedWife = 0; 
		loadWives(); 
		this.removeAllViews();
		this.addView(spinner);
	}
	void loadWives(){
		ids = new ArrayList<Integer>();
		names = new ArrayList<String>();
		names.add("选择妻子");
		ids.add(0);
		db = database.openDatabase();
		// Only rows with status 1 or 2 are offered, and each row appends to names and ids at the
		// same index, so a spinner position maps straight to an id.
		String sql = "SELECT id,name FROM gongzhu where status in(1,2)";
		cursor = db.rawQuery(sql, null);
		if(cursor.moveToFirst()){//有值
			while(true){ 
				int id = cursor.getInt(0);
				String name = cursor.getString(1);
				names.add(name);
				ids.add(id);
				 
				if (cursor.moveToNext() == false) {
					break;
				} 
			}
		}
		// The cursor and database are closed right after reading, and the spinner then works from
		// the lists alone.
		cursor.close();
		db.close();
        spinnerAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item);
        for(int i = 0;i<names.size();i++){
        	spinnerAdapter.add(names.get(i));
        }
        spinner.setAdapter(spinnerAdapter);
        spinner.setSelection(0);
        selectedName = names.get(0);
        selectedId = ids.get(0);
	}
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			switch (child.getId()) {
			// A child with id 0 fills the whole view; the spinner (id 1) is drawn at its measured
			// size, 10 pixels in from the top-left.
			case 0:
				child.setVisibility(View.VISIBLE);
				child.measure(r - l, b - t);
				child.layout(0, 0, r, b);
				break;
			case 1:
				child.setVisibility(View.VISIBLE);
				child.measure(r - l, b - t);
				child.layout(10, 10, 10 + child.getMeasuredWidth(), 10 + child
						.getMeasuredHeight());
				break; 
			}
		}
	}
}
