/*
 * Click handler that only dismisses the PopupWindow it was constructed with and does nothing else.
 */
package com.talvovan.ui;

import android.view.View;
import android.widget.PopupWindow;

class DismissPopupListener implements View.OnClickListener {
   
    final BookPanel panel;
    private final PopupWindow popup;
    
    DismissPopupListener(BookPanel bookPanel, PopupWindow window) {
        panel = bookPanel;
        popup = window;
    }

    public void onClick(View v) {
		popup.dismiss();
    }
}
