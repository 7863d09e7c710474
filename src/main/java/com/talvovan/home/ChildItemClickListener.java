/*
 * On a gallery tap, stores the child's id in GameState.currentId for the later actions. It then
 * opens the popup offering appointment as guard, renaming or cancel, showing the child's label and
 * the upkeep text.
 */
package com.talvovan.home;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.talvovan.common.GameState;

class ChildItemClickListener implements AdapterView.OnItemClickListener {
    private final ChildGallery gallery;

    ChildItemClickListener(ChildGallery gallery) {
        this.gallery = gallery;
    }

    public void onItemClick(AdapterView parent, View v, int position, long id) {
	   GameState.currentId = gallery.childIds[position];
	   String childName=gallery.childLabels[position];
       String leftText = "任命护卫";
   	   String rightText = "取消";
       String middleText = "修改姓名";       
       String content = childName + "\n抚养费每天5000银。";
       gallery.showPopup(content,leftText,middleText,rightText,new AlertDialog.Builder(gallery.context),"");
    }
}
