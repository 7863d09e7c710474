/*
 * Handles a tap on a gallery card. It records the tapped person's id and name in GameState, where
 * recruit() later reads them, and opens the recruit popup with the costs in its message.
 */
package com.talvovan.ui;

import android.view.View;
import android.widget.AdapterView;

import com.talvovan.common.GameState;

class RecruitItemClickListener implements AdapterView.OnItemClickListener {
	final RecruitGallery gallery;

	RecruitItemClickListener(RecruitGallery recruitGallery) {
		super();
		this.gallery = recruitGallery;
	}

	@Override
	public void onItemClick(AdapterView<?> av, View v, int which, long id) {
		GameState.selectedId = gallery.ids[which];
		GameState.selectedName = gallery.names[which];
		gallery.showRecruitPopup(null, "招聘" + gallery.names[which], "取消",
				new android.app.AlertDialog.Builder(gallery.context), 2, gallery.names[which]
						+ "\n招聘神将需要10侠客丹+10个满16岁儿子+1000声望");
	}
}
