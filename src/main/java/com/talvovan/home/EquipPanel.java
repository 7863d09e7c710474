/*
 * Hosts the equipment list with a back button and, while an item is equipped, an unequip button,
 * and places them itself in onLayout by view id. refresh rebuilds the children and reloads the
 * list, and onLayout calls it once whenever GameState.needsRefresh is set. The back button clears
 * the panel through BackClickListener2; the unequip button calls unequip through
 * UnequipClickListener.
 */
package com.talvovan.home;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.talvovan.R;
import com.talvovan.common.GameDatabase;
import com.talvovan.common.GameState;

public class EquipPanel extends ViewGroup {
	Context  context;
	EquipListView equipList;
	Button backButton, unequipButton;
	GameDatabase dbHelper = new GameDatabase();
	SQLiteDatabase database;

	public EquipPanel(Context _context) {
		super(_context);
		context = _context;
		equipList = new EquipListView(context);
		// Ids -1, 0 and 1 are the keys onLayout switches on to place the list, the back button and
		// the unequip button.
		equipList.setId(-1);
		backButton = new Button(context);
		backButton.setId(0);
		backButton.setBackgroundResource(R.drawable.button_qiu3);
   	    backButton.setText("返回");
   	    backButton.setTextColor(Color.WHITE);
   	    backButton.setTextSize(25);			
	    unequipButton = new Button(context);
	    unequipButton.setBackgroundResource(R.drawable.button_3);
	    unequipButton.setText("卸下装备");
	    unequipButton.setTextSize(18);
	    unequipButton.setTextColor(Color.WHITE);	    
	    unequipButton.setId(1);
	    
	    backButton.setOnClickListener(new BackClickListener2(this));
	    unequipButton.setOnClickListener(new UnequipClickListener(this));
	}
	
	public void refresh() {
		this.setBackgroundDrawable(GameState.panelBackground);
		// Children are removed and re-added in this order so the list is drawn under the buttons;
		// the unequip button is added only when equippedItemId is positive.
		this.removeAllViews();
		this.addView(equipList);
		equipList.reload();
		this.addView(backButton);
		if (GameState.equippedItemId>0) {
			this.addView(unequipButton);			
		}		
	}
	
	void unequip() {
	    database = dbHelper.openDatabase();
        // Returns the recorded equipped item to status 0 with no owner before the follow-up
        // statement from storedText(20) runs.
        database.execSQL(GameState.sqlPart(28) + " status=0,person=0 where id=" + GameState.equippedItemId);
	    database.execSQL(GameState.storedText(20) + GameState.sqlTail());
	    database.close();
        // Setting the flag makes HomeActionLayout's next layout pass refresh the panel again.
        GameState.showEquipItems = true;
		this.refresh();			
	}	
	
	@Override  
    protected void onLayout(boolean changed, int l, int t, int r, int b) {  
		// The flag is cleared after refresh, so the rebuild happens once per request rather than
		// on every layout pass.
		if (GameState.needsRefresh) {
			this.refresh();
			GameState.needsRefresh = false;
		}
		int childCount = this.getChildCount();
		for (int i = 0; i < childCount; i++) {
		    View v = this.getChildAt(i);
		    switch(v.getId()) {
		      // The list fills the panel, and the back button sits in the bottom-right corner:
		      // with r=800, b=480 and a 120 by 60 button it spans 680,420 to 800,480.
		      case -1:
                v.setVisibility(VISIBLE);
                v.measure(r-l, b-t);
                v.layout(0, 0, r,b);
                break;
		      case 0:
		    	v.setVisibility(VISIBLE);
                v.measure(r-l, b-t);
                v.layout(r-v.getMeasuredWidth(),b-v.getMeasuredHeight(),r,b);
                break;
		      case 1:
		    	v.setVisibility(VISIBLE);
                v.measure(r-l, b-t);
                // The unequip button sits at the top right, one pixel down. An id-2 view goes 10
                // pixels under it at its width, an id-3 view fills from 1,1, and other ids are not
                // laid out.
                v.layout(r-v.getMeasuredWidth(),1,r,1+v.getMeasuredHeight());
                break;
		      case 2:
		    	v.setVisibility(VISIBLE);
                v.measure(r-l, b-t);
                v.layout(unequipButton.getLeft(),unequipButton.getBottom()+10,
                		unequipButton.getRight(),
                		unequipButton.getBottom()+10+v.getMeasuredHeight());
                break;
		      case 3:
			    v.setVisibility(VISIBLE);
                v.measure(r-l, b-t);
                v.layout(1,1,r,b);
                break;
		      default:
			    break;
		    }
		}		
    }	
}
