/*
 * Click listener attached to each enemy name label; its onClick performs no action.
 */
package com.talvovan.battle;

import android.view.View;

class EnemyItemClickListener implements View.OnClickListener{
	final EnemyListAdapter adapter;
	EnemyItemClickListener(EnemyListAdapter a){
		adapter = a;
	}
	@Override
	public void onClick(View v) { 
	}
}
