/*
 * Thread that runs restoreFromBackup and, once that returns, posts restoreRunnable to the owner's
 * handler.
 */
package com.talvovan.common;

class RefreshThread extends Thread {
	 final System_setup2 owner;
	RefreshThread(System_setup2 aOwner) {
		owner = aOwner;
	
	}	
	public void run(){
		owner.restoreFromBackup();
		owner.handler.post(owner.restoreRunnable);
	}
}
