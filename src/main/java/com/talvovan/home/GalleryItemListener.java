/*
 * Handles taps on gallery items. It stores the tapped record's id and image id in GameState,
 * counts that record's children and opens the action dialog only when the item's status is 1.
 */
package com.talvovan.home;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.talvovan.common.GameState;

class GalleryItemListener implements AdapterView.OnItemClickListener {
	
	final Wife_gallery gallery;

	GalleryItemListener(Wife_gallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
	GameState.selectedWifeId= gallery.ids[position];
	GameState.selectedImageId=gallery.imageIds[position];	
	int count = gallery.dbHelper.queryInt("select count(*) from child where mother="+GameState.selectedWifeId);
    String info=gallery.labels[position]+"\n已生育小孩数量"+count+"个\n生活费每天20000银。";
	// rowCount is reused to hold the tapped item's status, so items with any other status get no
	// dialog at all.
	gallery.rowCount = gallery.statusList[position];
	if(gallery.rowCount==1){
	gallery.showDialog(info,"就寝","设置","取消",new AlertDialog.Builder(gallery.context),"");}
	}
}
