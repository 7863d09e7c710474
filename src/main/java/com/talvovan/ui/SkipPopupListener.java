/*
 * Click handler that dismisses its popup and then tells the BookPanel to open page 15.
 */
package com.talvovan.ui;

import android.view.View;
import android.widget.PopupWindow;

class SkipPopupListener implements View.OnClickListener {
   
    final BookPanel panel;
    private final PopupWindow popup;
    
    SkipPopupListener(BookPanel bookPanel, PopupWindow window) {
        panel = bookPanel;
        popup = window;
    }

    public void onClick(View v) {
		popup.dismiss();
        panel.openPage(15);
    }
}
