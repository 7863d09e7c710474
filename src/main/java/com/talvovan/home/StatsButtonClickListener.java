/*
 * Click handler for the stats button; it only delegates to MainMenuView.showStats, which reads the
 * counts and shows them.
 */
package com.talvovan.home;

import android.view.View;

// 统计数量
class StatsButtonClickListener implements View.OnClickListener {
    final MainMenuView host;

    StatsButtonClickListener(
            MainMenuView p1) {
        this.host = p1;
    }

    @Override
    public void onClick(View v) {
        this.host.showStats();
    }
}
