/*
 * Popup button handler that first dismisses the given PopupWindow and then asks the host
 * PersonGallery to start editing the name.
 */
package com.talvovan.home;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissBackListener implements View.OnClickListener {
    final PersonGallery host;

    private final PopupWindow timeSlideAlert;

    PopupDismissBackListener(
            PersonGallery p1, PopupWindow p2) {
        this.host = p1;
        this.timeSlideAlert = p2;
    }

    @Override
    public void onClick(View v) {
        this.timeSlideAlert.dismiss();
        this.host.editName();
    }
}
