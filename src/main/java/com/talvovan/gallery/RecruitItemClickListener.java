/*
 * Tap handler for RecruitGallery entries: it stores the person id in GameState and the name on the
 * gallery, then opens the recruit popup showing the name and details. The position indexes the
 * gallery's parallel arrays.
 */
package com.talvovan.gallery;

import android.app.AlertDialog.Builder;
import android.view.View;
import android.widget.AdapterView;

import com.talvovan.common.GameState;

/**
 * 图片点击监听器
 */
class RecruitItemClickListener implements AdapterView.OnItemClickListener {
	final RecruitGallery gallery;

	RecruitItemClickListener(RecruitGallery galleryView) {
		this.gallery = galleryView;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		GameState.personId = gallery.personIds[position];
		gallery.selectedName = gallery.names[position];
		//创建并显示对话框
		gallery.showPopup(gallery.names[position]+gallery.details[position], "招聘", "取消",new Builder(gallery.context));
	}
}
