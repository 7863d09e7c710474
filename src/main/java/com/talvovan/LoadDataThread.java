/*
 * Runs database setup off the UI thread, then posts the view's completion task.
 */
package com.talvovan;

class LoadDataThread extends Thread
{
	final MainMenuView owner;
	
	LoadDataThread(MainMenuView v)
	{
		owner = v;
	}
	
	public void run()
	{
		if (!owner.initDatabase()) return;
		owner.gameView.initDatabase();
		owner.handler.post(owner.initTask);
	}
}
