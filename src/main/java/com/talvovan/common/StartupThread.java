/*
 * Worker thread where copyTablesFromBackup runs first, and only after it returns is backupRunnable
 * posted to the owner's handler.
 */
package com.talvovan.common;

class StartupThread extends Thread {
	 final System_setup2 owner;
	StartupThread(System_setup2 aOwner) {
		owner = aOwner;
	
	}	
	public void run(){
		owner.copyTablesFromBackup();
		owner.handler.post(owner.backupRunnable);
	}
}
