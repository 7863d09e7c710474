/*
 * Runs on BossView's Timer thread and leaves drawing to its handler. While running is true, each
 * tick advances frameIndex and posts what 1. Once the value passes 11, it clears running and posts
 * what 2.
 */
package com.talvovan.gameui;

import android.os.Message;

import java.util.TimerTask;

class BossTickTask extends TimerTask {
	BossTickTask(BossView view){
		this.owner = view;
	}
	
	public void run() {    	  
    	 if(this.owner.running){
        	 this.owner.frameIndex++;
     		if(this.owner.frameIndex>11){
     			this.owner.running = false;
     			this.owner.message = new Message();  
     			this.owner.message.what = 2; 
     			this.owner.handler.sendMessage( this.owner.message);
     		}
     		else{
     			this.owner.message = new Message();  
     			this.owner.message.what = 1; 
     			this.owner.handler.sendMessage( this.owner.message);
     		}
         }
     } 
	  final BossView owner;
}
