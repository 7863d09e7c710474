/*
 * Panel holding one spinner with a fixed list of eight equipment labels. show() resets
 * GameState.selection to 0, rebuilds the parallel ids and names lists and a new adapter, then
 * re-adds the spinner as the only child. EquipmentSpinnerListener then writes each pick into
 * selectedId, selectedName and GameState.selection. onLayout places children by id, so the
 * spinner's id 1 is what gives it its top-left spot.
 */
package com.talvovan.shop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.talvovan.R;
import com.talvovan.common.GameDatabase;
import com.talvovan.common.GameState;

import java.util.ArrayList;

public class EquipmentSpinnerView extends ViewGroup{
	Context context;
	Spinner spinner;
	ArrayList<Integer> ids = new ArrayList<Integer>();
	ArrayList<String> names = new ArrayList<String>();
	int selectedId;
	String selectedName;
	GameDatabase dbHelper=new GameDatabase();

	ArrayAdapter<String> adapter;

	public EquipmentSpinnerView(Context context) {
		super(context);
		this.context = context;
		spinner = new Spinner(this.context);
		spinner.setBackgroundResource(R.drawable.login_edit1);
		spinner.setId(1);
		spinner.setOnItemSelectedListener(new EquipmentSpinnerListener(this));
	}
	
	public void show(){
		this.setBackgroundDrawable(GameState.panelBackground);
		GameState.selection=0;
		loadEquipment();
		this.removeAllViews();
		this.addView(spinner);
	}
	
	void loadEquipment() {
		// New lists on each call, so repeated show() calls never append duplicates; ids run 0 to 7
		// in label order, and the braces around each add are plain blocks.
		ids = new ArrayList<Integer>();
		names = new ArrayList<String>();
		names.add("龙鳞甲 = 10黑龙皮 + 10圣兽角");
		{ids.add(0);}
		names.add("凤羽盔 = 10凤凰羽 + 10海妖心");
		{ids.add(1);}
		names.add("独角剑 = 10比蒙爪 + 10圣兽角");
		{ids.add(2);}
		names.add("龙爪刀 = 10金龙鳞 + 10比蒙爪");
		{ids.add(3);}
		names.add("海妖棍 = 10海妖心 + 10圣兽角");
		{ids.add(4);}
		names.add("龙鳞靴 = 10圣兽角+ 10金龙鳞");
		{ids.add(5);}
		names.add("比蒙手套 = 10比蒙爪+ 10黑龙皮");
		{ids.add(6);}
		names.add("人鱼腰带 = 10人鱼尾 + 10凤凰羽");
		{ids.add(7);}

		adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_dropdown_item);
		for (int i = 0; i < names.size(); i++) {
			adapter.add(names.get(i));
		}
		spinner.setAdapter(adapter);
		// Position 0 is mirrored into the fields so they hold a valid entry before any user pick.
		spinner.setSelection(0);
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
				// Raw sizes carry zero mode bits, which MeasureSpec reads as UNSPECIFIED, so the
				// spinner takes its natural size 10 pixels in from the top-left.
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
