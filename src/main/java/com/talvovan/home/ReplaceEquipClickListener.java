/*
 * Popup button handler for equipment replacement. It dismisses the popup, then acts only when
 * GameState.progress compares at or above GameState.requiredProgress.
 */
package com.talvovan.home;

import android.app.AlertDialog;
import android.view.View;
import android.widget.PopupWindow;

import com.talvovan.R;
import com.talvovan.common.GameState;

class ReplaceEquipClickListener implements View.OnClickListener {
    final PersonGallery host;

    private final PopupWindow timeSlideAlert;

    ReplaceEquipClickListener(
            PersonGallery p1, PopupWindow p2) {
        this.host = p1;
        this.timeSlideAlert = p2;
    }

    @Override
    public void onClick(View v) {
        this.timeSlideAlert.dismiss();
        // Below that threshold the tap only dismisses the popup. At or above it, host.isOk()
        // decides between showing the R.string.zhengban11 message and reloading.
        if (GameState.progress.compareTo(GameState.requiredProgress) >= 0) {
            boolean validated = this.host.isOk();
            if (!validated) {
                GameState.showMessage(
                        this.host.context.getResources().getText(
                                R.string.zhengban11).toString(), "确定",
                        new AlertDialog.Builder(this.host.context),
                        this.host.context);
            } else {
                // detailDirty makes PersonLayout show this person's equipment on its next layout
                // pass.
                GameState.detailDirty = true;
                // The reload reuses the host's current tili value as its argument.
                this.host.loadByTili(this.host.tili);
            }
        }
    }
}
