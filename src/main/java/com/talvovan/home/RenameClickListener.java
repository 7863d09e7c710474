/*
 * Rename button of the child action popup: it closes the popup, then opens the rename dialog for
 * the child in GameState.currentId.
 */
package com.talvovan.home;

import android.view.View;
import android.widget.PopupWindow;

class RenameClickListener implements View.OnClickListener{
    private final PopupWindow popup;
    final ChildGallery childGallery;

    RenameClickListener(ChildGallery gallery, PopupWindow popup) {
        this.childGallery = gallery;
        this.popup = popup;
    }

    public void onClick(View v) {
        popup.dismiss();
        childGallery.renameChild();
    }
}
