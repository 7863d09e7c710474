/*
 * Cancel button of the child action popup: it only dismisses the popup and changes no game state.
 */
package com.talvovan.home;

import android.view.View;
import android.widget.PopupWindow;

class DismissClickListener implements View.OnClickListener{
    private final PopupWindow popup;
    final ChildGallery galley;
    DismissClickListener(ChildGallery gallery, PopupWindow popup) {
        this.galley = gallery;
        this.popup = popup;
    }
    public void onClick(View v) {
        popup.dismiss();
    }
}
