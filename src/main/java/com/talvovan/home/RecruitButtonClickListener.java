/*
 * Click handler for the main menu's recruit button; it only delegates to
 * MainMenuView.recruitChild, which does all the checks.
 */
package com.talvovan.home;

import android.view.View;

// 神将儿子
class RecruitButtonClickListener implements View.OnClickListener {
    final MainMenuView host;

    RecruitButtonClickListener(
            MainMenuView p1) {
        this.host = p1;
    }

    @Override
    public void onClick(View v) {
        this.host.recruitChild();
    }
}
