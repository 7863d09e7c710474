/*
 * Handler created with the menu view: message 0 dismisses the owner's loadingDialog, and any other
 * code is ignored.
 */
package com.talvovan;

import android.os.Handler;
import android.os.Message;

class DismissHandler extends Handler
{
	final MainMenuView owner;
	
	DismissHandler(MainMenuView v)
	{
		owner = v;
	}
	
	public void handleMessage(Message msg) {   
	     switch (msg.what) { 
	     case 0:
	    	 owner.loadingDialog.dismiss();
	     break;
	     }  
	} 
}
