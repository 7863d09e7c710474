/*
 * Calls the activity's webhere method for whichever dialog button was pressed; the which argument
 * is ignored.
 */
package com.talvovan;

import android.content.DialogInterface;

/** 对话框确定的点击 */
class ExitDialogConfirmListener implements DialogInterface.OnClickListener{
    
    final TalvovanActivity activity;
    
    ExitDialogConfirmListener(TalvovanActivity tempparam){
        activity = tempparam;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.webhere();
    }
}
