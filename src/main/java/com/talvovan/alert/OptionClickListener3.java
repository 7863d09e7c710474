/*
 * Click handler that ignores which view was clicked and calls its panel's showPage with page 3.
 */
package com.talvovan.alert;

import android.view.View;

class OptionClickListener3 implements View.OnClickListener {
    final CharacterPanel owner;

    OptionClickListener3(CharacterPanel panel) {
        owner = panel;
    }

    @Override
    public void onClick(View view) {
        owner.showPage(3);
    }
}
