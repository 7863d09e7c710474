/*
 * Runnable whose run only calls onLoadFinished on its System_setup2 owner.
 */
package com.talvovan.common;

class ReloadRunnable implements Runnable {
	final System_setup2 owner;;
	ReloadRunnable(System_setup2 aOwner) {
		owner = aOwner;
	}

	public void run() {
		owner.onLoadFinished();
    }
}
