/*
 * Ignores the click; an AlertDialog button still closes its dialog, so attaching this gives a
 * plain close.
 */
package com.talvovan;

import android.content.DialogInterface;

/** 什么也不干 */
class NoOpDialogListener implements DialogInterface.OnClickListener{

    final TalvovanActivity activity;
    
    NoOpDialogListener(TalvovanActivity tempparam){
        activity = tempparam;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
