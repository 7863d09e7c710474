/*
 * Click handler that closes the given PopupWindow and then calls learnSkill on the
 * PersonalityGallery, in that order.
 */
package com.talvovan.ui;

import android.view.View;
import android.widget.PopupWindow;

class CancelClickListener implements View.OnClickListener {
    final PersonalityGallery gallery;

    CancelClickListener(PersonalityGallery personalityGallery, PopupWindow dialog) {
        super();
        this.gallery = personalityGallery;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        gallery.learnSkill();
    }

    private final PopupWindow dialog;
}
