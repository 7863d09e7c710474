/*
 * Click handler that ignores which view was clicked and calls its panel's showPage with page 1.
 */
package com.talvovan.alert;

import android.view.View;

class OptionClickListener1 implements View.OnClickListener {
    final CharacterPanel owner;

    OptionClickListener1(CharacterPanel panel) {
        owner = panel;
    }

    @Override
    public void onClick(View view) {
        owner.showPage(1);
    }
}
