/*
 * Posted back by LoadDataThread so that onLoadFinished runs on the handler's thread.
 */
package com.talvovan;

class InitDoneRunnable implements Runnable
{
	final MainMenuView owner;
	
	InitDoneRunnable(MainMenuView v)
	{
		owner = v;
	}
	@Override
	public void run() {
		owner.onLoadFinished();
	}

}
