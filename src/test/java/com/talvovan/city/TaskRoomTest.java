/*
 * Tests of the task room list in the lord's hall. openRoom taps the hall's third button and
 * returns the list, and row reads the button of one list row. The accept popup normally sits
 * behind the registration gate. The test therefore taps a row and then calls showConfirmDialog
 * itself, so the row tapped last is the one the confirm acts on.
 */
package com.talvovan.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.widget.Button;

import com.talvovan.GameMainView;
import com.talvovan.R;
import com.talvovan.Screens;
import com.talvovan.TalvovanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The task room's list and the accept popup that sits behind the registration gate. */
@RunWith(RobolectricTestRunner.class)
public class TaskRoomTest {
	TalvovanActivity activity = Screens.start();
	GameMainView city = Screens.city(activity);
	MainView hall = Screens.lordHall(city);

	TaskListView openRoom() {
		Screens.click(hall.thirdButton);
		Screens.layout(activity);
		return hall.dungeonView.taskListView;
	}

	Button row(TaskListView list, int i) {
		return (Button) list.getChildAt(i).findViewById(R.id.view_btn);
	}

	@Test
	public void cancelWritesNothingAcceptTakesTheTappedTask() {
		TaskListView list = openRoom();
		Screens.click(row(list, 2));
		// The earlier tap on row 2 decides which task this confirm takes.
		list.showConfirmDialog("?", "确定", "取消", null);
		Screens.click(Screens.popupAlert().middleButton);
		assertFalse(Screens.popup().isShowing());
		assertEquals(0, Screens.queryInt("select status from tasks where id=1"));

		list.showConfirmDialog("?", "确定", "取消", null);
		Screens.click(Screens.popupAlert().leftButton);
		// Confirm writes status 1 into task id 1 and puts the tapped row's index, 2, into id2.
		assertEquals(1, Screens.queryInt("select status from tasks where id=1"));
		assertEquals(2, Screens.queryInt("select id2 from tasks where id=1"));
		Screens.layout(activity);
		// Once a task is taken, the list shrinks to that single row, marked as taken.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("清除高级地下城的怪物（任务已接）\n奖励：30声望，450000银", row(list, 0).getText().toString());
		Screens.click(row(list, 0));
		assertEquals("已经接了任务。", Screens.dialogMessage().toString());
	}

	@Test
	public void aCompletedTaskIsListedAsDoneAndBackReturnsToTheHall() {
		// status 2 with id2 3 makes the list show only task 3, marked completed.
		Screens.exec("update tasks set status=2,id2=3 where id=1");
		TaskListView list = openRoom();
		assertEquals("清除终级地下城的怪物（任务已完成）\n奖励：40声望，800000银", row(list, 0).getText().toString());
		Screens.click(row(list, 0));
		assertEquals("任务已经完成。", Screens.dialogMessage().toString());

		Screens.click(hall.dungeonView.backButton);
		Screens.layout(activity);
		assertSame(hall.thirdButton, hall.getChildAt(2));
	}
}
