/*
 * Handles the appoint-guard button. The popup is dismissed first, and nothing more happens unless
 * GameState.currentStage compares at or above requiredStage. Then a verified state calls
 * createChild; otherwise a message from the zhengban11 string resource is shown.
 */
package com.talvovan.home;

import android.app.AlertDialog;
import android.view.View;
import android.widget.PopupWindow;

import com.talvovan.R;
import com.talvovan.common.GameState;

class CreateClickListener implements View.OnClickListener {
    private final PopupWindow popup;
    final ChildGallery gallery;

    CreateClickListener(ChildGallery gallery, PopupWindow popup) {
        this.gallery = gallery;
        this.popup = popup;
    }

    public void onClick(View v) {
        popup.dismiss();
        if (GameState.currentStage.compareTo(GameState.requiredStage)>=0) {
            if (gallery.isVerified()) {
                gallery.createChild();
            } else {
            	String str = gallery.context.getResources().getText(R.string.zhengban11).toString();
        		String button = "确定";
        		GameState.showMessage(str,button,new AlertDialog.Builder(gallery.context),gallery.context);             
            }
        }
    }
}
