/*
 * Runs, on its looper's thread, the messages that the timer task posts: what 1 draws the current
 * frame, what 2 shows the maze background, and any other code goes only to the base handler.
 */
package com.talvovan.gameui;

import android.os.Handler;
import android.os.Message;

 class BossMessageHandler extends Handler{ 
 	 BossMessageHandler(BossView view){
		 this.owner = view;
	 }
  
 	 public void handleMessage(Message msg) { 
  	   switch (msg.what) {  
  	        case 1:  
  	        	this.owner.showFrame(); 
  	    		break;
  	        case 2:  
  	        	this.owner.showBackground();
  	    		break;   
 	   } 
  	   super.handleMessage(msg); 
 	 } 
  
 	 final BossView owner;
  
 }
