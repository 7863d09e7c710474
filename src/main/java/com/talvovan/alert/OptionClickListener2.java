/*
 * Click handler that ignores which view was clicked and calls its panel's showPage with page 2.
 */
package com.talvovan.alert;

import android.view.View;

class OptionClickListener2 implements View.OnClickListener {
    final CharacterPanel owner;

    OptionClickListener2(CharacterPanel panel) {
        owner = panel;
    }

    @Override
    public void onClick(View view) {
        owner.showPage(2);
    }
}
