/*
 * Opens the gallery's three-choice popup on any item tap. The tapped position is ignored, and the
 * popup message gives the prestige and life-pill costs using the gallery's skillName.
 */
package com.talvovan.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class StatPickClickListener implements AdapterView.OnItemClickListener {
	final PersonalityGallery gallery;

	StatPickClickListener(PersonalityGallery personalityGallery) {
		super();
		this.gallery = personalityGallery;
	}

	@Override
	public void onItemClick(AdapterView<?> av, View v, int which, long id) {
		gallery.showChoicePopup("学习"+gallery.skillName+"要3000声望，\n替换性格需要25个寿命丹。",
				"学"+gallery.skillName, "替换性格", "取消", new AlertDialog.Builder(gallery.context),
				"");
	}
}
