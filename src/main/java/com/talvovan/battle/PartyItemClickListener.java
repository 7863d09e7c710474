/*
 * Click listener attached to each party name label; its onClick performs no action.
 */
package com.talvovan.battle;

import android.view.View;

class PartyItemClickListener implements View.OnClickListener{
	final PartyListAdapter adapter;
	PartyItemClickListener(PartyListAdapter a){
		adapter = a;
	}
	@Override
	public void onClick(View v) { 
	}
}
