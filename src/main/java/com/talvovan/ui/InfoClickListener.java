/*
 * Click handler that asks its BookPanel to show a three-button confirmation built from the panel's
 * title and subtitle, using a new AlertDialog.Builder.
 */
package com.talvovan.ui;

import android.app.AlertDialog;
import android.view.View;

class InfoClickListener implements View.OnClickListener {
   
    final BookPanel panel;
    
    InfoClickListener(BookPanel bookPanel) {
        panel = bookPanel;
    }

    public void onClick(View v) {
		panel.showConfirm(panel.subtitle+"\n学习"+panel.title+"需要进贡30个成年儿子，\n挑战"+panel.subtitle+"需要大师级爱情。",
                          "学"+panel.title, "挑战"+panel.subtitle,  "取消",  new AlertDialog.Builder(panel.context), "");
    }
}
