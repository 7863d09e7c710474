/*
 * Runnable that calls onLoadFinished on its System_setup2 owner each time it runs.
 */
package com.talvovan.common;

class UpdateRunnable implements Runnable {
	
	 final System_setup2 owner;
	UpdateRunnable(System_setup2 aOwner) {
		owner = aOwner;
	
	}	
	
	public void run(){
		owner.onLoadFinished();
	}
}
