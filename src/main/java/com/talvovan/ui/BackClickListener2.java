/*
 * Click handler for a popup button: it closes the PopupWindow it was given and then has the
 * PersonalityGallery show its personality choices again.
 */
package com.talvovan.ui;

import android.view.View;
import android.widget.PopupWindow;

class BackClickListener2 implements View.OnClickListener {
    final PersonalityGallery gallery;

    BackClickListener2(PersonalityGallery personalityGallery, PopupWindow dialog) {
        super();
        this.gallery = personalityGallery;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        gallery.showPersonalityChoices();
    }

    private final PopupWindow dialog;
}
