/*
 * Popup button handler that dismisses the given PopupWindow and then calls the host
 * PersonGallery's toggleStatus, in that order.
 */
package com.talvovan.home;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissRefreshListener implements View.OnClickListener {
    final PersonGallery host;

    private final PopupWindow timeSlideAlert;

    PopupDismissRefreshListener(
            PersonGallery p1, PopupWindow p2) {
        this.host = p1;
        this.timeSlideAlert = p2;
    }

    @Override
    public void onClick(View v) {
        this.timeSlideAlert.dismiss();
        this.host.toggleStatus();
    }
}
