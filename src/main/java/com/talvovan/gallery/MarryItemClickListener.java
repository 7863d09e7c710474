/*
 * Tap handler for MarriageGallery entries: it stores the tapped person's id and image id in
 * GameState, then opens the proposal popup showing the name. The position indexes the gallery's
 * parallel arrays, so those arrays must match the adapter that built the item.
 */
package com.talvovan.gallery;

import android.app.AlertDialog.Builder;
import android.view.View;
import android.widget.AdapterView;

import com.talvovan.common.GameState;

/**
 * 图片点击监听器
 */
class MarryItemClickListener implements AdapterView.OnItemClickListener {
	final MarriageGallery gallery;

	MarryItemClickListener(MarriageGallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		GameState.girlId = gallery.personIds[position];
		GameState.girlImageId=GameState.characterImageIds[gallery.personIds[position]];
		String name = gallery.names[position];
		//创建并显示对话框
		gallery.showPopup(gallery.names[position],"求婚","取消",new Builder(gallery.context));
	}
}
