/*
 * Click handler that dismisses its popup first and then calls learnBook on the BookPanel it was
 * built with.
 */
package com.talvovan.ui;

import android.view.View;
import android.widget.PopupWindow;

class ConfirmPopupListener2 implements View.OnClickListener {
   
    final BookPanel panel;
    private final PopupWindow popup;
    
    ConfirmPopupListener2(BookPanel bookPanel,  PopupWindow window) {
        panel = bookPanel;
        popup = window;
    }

    public void onClick(View v) {
		 popup.dismiss();
         panel.learnBook();
    }
}
