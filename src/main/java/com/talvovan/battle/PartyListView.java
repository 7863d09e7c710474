/*
 * Shows the player's side as a list: reload loads the roles via database.loadRoles(1) into
 * GameState.partyList, then attaches a new PartyListAdapter that reads it. refreshAdapter and
 * rebuildAdapter only re-attach an adapter over the current list.
 */
package com.talvovan.battle;

import android.content.Context;
import android.widget.ListView;

import com.talvovan.common.GameDatabase;
import com.talvovan.common.GameState;

import java.util.Random;

public class PartyListView extends ListView{
	/**************************************
	 * 我方阵容类
	 */
	PartyListAdapter adapter;
	GameDatabase database = new GameDatabase();
	Random random = new Random(); 
	Context context;
	public PartyListView(Context _context){ 
		super(_context); 
		context = _context;
		this.setCacheColorHint(0);
	}
	public void reload(){  
		loadParty();
		//创建适配器
		adapter = new PartyListAdapter(this,context);
		//加载到界面中
		this.setAdapter(adapter);
	}
	public void refreshAdapter(){
		adapter = new PartyListAdapter(this,context);
		//加载到界面中
		this.setAdapter(adapter);
	}
	public void rebuildAdapter(){
		adapter = new PartyListAdapter(this,context);
		this.setAdapter(adapter);
	}
	
	void loadParty(){
		GameState.partyList = database.loadRoles(1);
		// Both fields now refer to the same object, so changes made through one are seen through
		// the other.
		GameState.originalParty = GameState.partyList;
	} 
}
