/*
 * Builds an equipment screen as a custom ViewGroup that switches between a main view (a person
 * panel plus three buttons) and an item panel, and writes equipment changes straight to SQLite.
 * Other code requests a view by setting GameState.showEquipMain or showEquipItems; onLayout
 * consumes that flag, rebuilds the children and places each one by its view id. The button
 * listeners call back into unequipAll and autoEquip, which rewrite the wupin rows of
 * GameState.currentPersonId, run a follow-up statement and refresh the person panel.
 */
package com.talvovan.home;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.talvovan.R;
import com.talvovan.common.GameDatabase;
import com.talvovan.common.GameState;

public class HomeActionLayout extends ViewGroup {
	/**
	 * Used both to open the write connection and for the single-value lookups in autoEquip.
	 */
	GameDatabase dbHelper = new GameDatabase();
	Context context;
	Button returnButton, unequipAllButton, autoEquipButton;
	EquipListView2 personInfoView;
	EquipPanel itemListView;
	/**
	 * Reassigned on each unequipAll or autoEquip call and closed before that call returns, so no
	 * connection stays open between clicks.
	 */
	SQLiteDatabase database;


	public HomeActionLayout(Context con) {
		super(con);
		context = con;

		// The ids set here are the keys onLayout switches on: -2 and -1 fill the whole area, 0
		// goes bottom-right, 1 top-right, and 2 directly below 1.
		itemListView = new EquipPanel(context);
		itemListView.setId(-2);
		personInfoView = new EquipListView2(context);
		personInfoView.setId(-1);

		returnButton = new Button(context);
		returnButton.setId(0);
		returnButton.setBackgroundResource(R.drawable.button_qiu3);
		returnButton.setText("返回");
		returnButton.setTextColor(0xFFFFFFFF);
		returnButton.setTextSize(25f);

		unequipAllButton = new Button(context);
		unequipAllButton.setBackgroundResource(R.drawable.button_3);
		unequipAllButton.setText("全部卸下");
		unequipAllButton.setTextSize(18f);
		unequipAllButton.setTextColor(0xFFFFFFFF);
		unequipAllButton.setId(1);

		autoEquipButton = new Button(context);
		autoEquipButton.setBackgroundResource(R.drawable.button_3);
		autoEquipButton.setText("自动装备");
		autoEquipButton.setTextSize(18f);
		autoEquipButton.setTextColor(0xFFFFFFFF);
		autoEquipButton.setId(2);
		
		// Each listener holds this layout and only forwards the click to it.
		returnButton.setOnClickListener(new BackButtonListener(HomeActionLayout.this));
		unequipAllButton.setOnClickListener(new UnequipAllListener(HomeActionLayout.this));
		autoEquipButton.setOnClickListener(new AutoEquipListener(HomeActionLayout.this));
	}

	public void showMainMenu() {
		setBackgroundDrawable(GameState.panelBackground);
		// Clearing first keeps a repeated call from adding a view that already has this parent,
		// which ViewGroup rejects with an exception.
		removeAllViews();
		addView(personInfoView);
		personInfoView.refresh();
		addView(returnButton);
		// unequipAllButton must be added before autoEquipButton, because onLayout walks children
		// in order and places the auto button from the unequip button's already-set bounds.
		addView(unequipAllButton);
		addView(autoEquipButton);
	}

	void showItemList() {
		// The buttons are removed along with the person panel, so only the item panel remains to
		// receive input.
		removeAllViews();
		addView(itemListView);
		itemListView.refresh();
	}

	void unequipAll() {
		database = dbHelper.openDatabase();
		// Frees every item held by the current person, clearing both its status and its owner.
		database.execSQL(GameState.sqlPrefix(28) + " status=0,person=0 where person=" + GameState.currentPersonId);
		// The same follow-up statement ends autoEquip, so both kinds of equipment change finish
		// the same way.
		database.execSQL(GameState.sqlStatement(20) + GameState.sqlSuffix());
		database.close();
		// Rebuilds the main menu, which re-adds the person panel and refreshes it with the new
		// equipment.
		showMainMenu();
	}
	void autoEquip(){
		database = dbHelper.openDatabase();
		// Starts from nothing so the picks below replace what the person wore instead of adding to
		// it.
		database.execSQL("update wupin set status=0,person=0 where person="+GameState.currentPersonId);
		int id;
		// A positive person id takes its weapon type from the person table; otherwise the type
		// comes from the wugong column of mains.
		if(GameState.currentPersonId>0){
			// Candidates are free items whose shop row has status 0 and a matching wuqi, ranked by
			// dengji plus baoshi; for example dengji 3 with baoshi 2 scores 5 and beats dengji 4
			// with baoshi 0.
			String sql="select a.id from wupin a,shangdian b where a.shangdian_id=b.id and a.person=0 and a.status=0 and b.status=0 and b.wuqi="+dbHelper.queryInt("select wuqi from person where id="+GameState.currentPersonId)+" order by (a.dengji+a.baoshi) desc";
			id=dbHelper.queryInt(sql);
			//武器
			if(id!=0){
				database.execSQL("update wupin set status=1,person="+GameState.currentPersonId+" where id="+id);
			}
			// best free item of each further shop category
			id=dbHelper.queryInt("select a.id from wupin a,shangdian b where a.shangdian_id=b.id  and a.status=0 and b.status=6  order by  (a.dengji+a.baoshi) desc");
			if(id!=0){
				database.execSQL("update wupin set status=1,person="+GameState.currentPersonId+" where id="+id);
			}
			id=dbHelper.queryInt("select a.id from wupin a,shangdian b where a.shangdian_id=b.id  and a.status=0 and b.status=10  order by (a.dengji+a.baoshi) desc");
			if(id!=0){
				database.execSQL("update wupin set status=1,person="+GameState.currentPersonId+" where id="+id);
			}
			id=dbHelper.queryInt("select a.id from wupin a,shangdian b where a.shangdian_id=b.id  and a.status=0 and b.status=1  order by (a.dengji+a.baoshi) desc");
			if(id!=0){
				database.execSQL("update wupin set status=1,person="+GameState.currentPersonId+" where id="+id);
			}
			id=dbHelper.queryInt("select a.id from wupin a,shangdian b where a.shangdian_id=b.id  and a.status=0 and b.status=5  order by (a.dengji+a.baoshi) desc");
			if(id!=0){
				database.execSQL("update wupin set status=1,person="+GameState.currentPersonId+" where id="+id);
			}
			id=dbHelper.queryInt("select a.id from wupin a,shangdian b where a.shangdian_id=b.id  and a.status=0 and b.status=8  order by (a.dengji+a.baoshi) desc");
			if(id!=0){
				database.execSQL("update wupin set status=1,person="+GameState.currentPersonId+" where id="+id);
			}
			id=dbHelper.queryInt("select a.id from wupin a,shangdian b where a.shangdian_id=b.id  and a.status=0 and b.status=14  order by (a.dengji+a.baoshi) desc");
			if(id!=0){
				database.execSQL("update wupin set status=1,person="+GameState.currentPersonId+" where id="+id);
			}
		}else{
			// Unlike the branch above, this weapon query filters only on a.status=0, not on
			// a.person=0 or b.status=0.
			String sql="select a.id from wupin a,shangdian b where a.shangdian_id=b.id  and a.status=0 and b.wuqi="+dbHelper.queryInt("select wugong from mains")+" order by (a.dengji+a.baoshi) desc";
			id=dbHelper.queryInt(sql);
			//武器
			if(id!=0){
				database.execSQL("update wupin set status=1,person="+GameState.currentPersonId+" where id="+id);
			}
			// best free item of each further shop category
			id=dbHelper.queryInt("select a.id from wupin a,shangdian b where a.shangdian_id=b.id  and a.status=0 and b.status=6  order by (a.dengji+a.baoshi) desc");
			if(id!=0){
				database.execSQL("update wupin set status=1,person="+GameState.currentPersonId+" where id="+id);
			}
			id=dbHelper.queryInt("select a.id from wupin a,shangdian b where a.shangdian_id=b.id  and a.status=0 and b.status=10  order by (a.dengji+a.baoshi) desc");
			if(id!=0){
				database.execSQL("update wupin set status=1,person="+GameState.currentPersonId+" where id="+id);
			}
			id=dbHelper.queryInt("select a.id from wupin a,shangdian b where a.shangdian_id=b.id  and a.status=0 and b.status=1  order by (a.dengji+a.baoshi) desc");
			if(id!=0){
				database.execSQL("update wupin set status=1,person="+GameState.currentPersonId+" where id="+id);
			}
			id=dbHelper.queryInt("select a.id from wupin a,shangdian b where a.shangdian_id=b.id  and a.status=0 and b.status=5  order by (a.dengji+a.baoshi) desc");
			if(id!=0){
				database.execSQL("update wupin set status=1,person="+GameState.currentPersonId+" where id="+id);
			}
			id=dbHelper.queryInt("select a.id from wupin a,shangdian b where a.shangdian_id=b.id  and a.status=0 and b.status=8  order by (a.dengji+a.baoshi) desc");
			if(id!=0){
				database.execSQL("update wupin set status=1,person="+GameState.currentPersonId+" where id="+id);
			}
			id=dbHelper.queryInt("select a.id from wupin a,shangdian b where a.shangdian_id=b.id  and a.status=0 and b.status=14  order by (a.dengji+a.baoshi) desc");
			if(id!=0){
				database.execSQL("update wupin set status=1,person="+GameState.currentPersonId+" where id="+id);
			}
		}
		// Runs after every pick so it sees the final equipment rows.
		database.execSQL(GameState.sqlStatement(20) + GameState.sqlSuffix());
		database.close();
		// Only the person panel is refreshed; the children stay as they are, whereas unequipAll
		// rebuilds the whole menu.
		personInfoView.refresh();
	}
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// Each flag is cleared once handled, so the rebuild happens once per request rather than
		// on every layout pass.
		if (GameState.showEquipMain) {
			showMainMenu();
			GameState.showEquipMain = false;
		}
		// When both flags are set, the item list wins because it runs second and clears the
		// children again.
		if (GameState.showEquipItems) {
			showItemList();
			GameState.showEquipItems = false;
		}
		int cid;
		int count=getChildCount();
		// Only children with a known id are placed; any other child keeps its previous bounds.
		for(int i=0;i<count;i++){
			View child=getChildAt(i);
			cid=child.getId();
			switch(cid){
				case -2:
				case -1:
					child.setVisibility(VISIBLE);
					// Raw pixel sizes are passed as measure specs; their mode bits are zero, so
					// children measure in unspecified mode with that size only as a hint.
					child.measure(right-left,bottom-top);
					child.layout(0, 0, right, bottom);
					break;
				case 0:
					child.setVisibility(VISIBLE);
					child.measure(right - left, bottom - top);
					// Anchors the measured size to the bottom-right corner: with right 800, bottom
					// 480 and a 120x60 button the bounds are 680,420 to 800,480.
					child.layout(
							right - child.getMeasuredWidth(),
							bottom - child.getMeasuredHeight(),
							right,
							bottom);
					break;
				case 1:
					child.setVisibility(VISIBLE);
					child.measure(right - left, bottom - top);
					// Flush right, one pixel below the top edge.
					child.layout(
							right - child.getMeasuredWidth(),
							1,
							right,
							child.getMeasuredHeight()+1);
					break;
				case 2:
					child.setVisibility(VISIBLE);
					child.measure(right-left,bottom-top);
					// Reuses the unequip button's bounds set earlier in this same loop, so the two
					// share a column with a 10-pixel gap.
					child.layout(unequipAllButton.getLeft(),
							unequipAllButton.getBottom()+10,
							unequipAllButton.getRight(),
							unequipAllButton.getBottom()+10+child.getMeasuredHeight());
					break;
				case 3:
					child.setVisibility(VISIBLE);
					child.measure(right-left,bottom-top);
					child.layout(1, 1, right, bottom);
					break;
			}
		}
	}
}
