/*
 * Handles a tap on a gallery item: it records that child's id in GameState.selectedChildId, which
 * useMedicine, marryChild and renameChild read later, and opens the action popup with the caption
 * followed by the rules text.
 */
package com.talvovan.home;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.talvovan.common.GameState;

class ChildItemClickListener2 implements OnItemClickListener{
	final ChildGallery2 p;

	ChildItemClickListener2(ChildGallery2 panel){
		this.p=panel;		
	}

	@Override
	public void onItemClick(AdapterView arg0, View v, int pos, long arg3) {
		GameState.selectedChildId = p.childIds[pos];
		String m="16岁才能嫁人。"
				+"\n增加女婿200点全部属性（有上限）。"
				+"\n抚养费每天5000银。";		
		m=p.captions[pos]+"\n"+m;
		p.showActionPopup(m,"嫁人","修改姓名","取消",
				new AlertDialog.Builder(p.context),"");
	}
}
