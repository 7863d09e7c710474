package com.talvovan.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.AlertDialog;
import android.database.sqlite.SQLiteException;

import com.talvovan.R;
import com.talvovan.Screens;
import com.talvovan.TalvovanActivity;
import com.talvovan.common.GameState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DaughterRoomTest {
	@Test
	public void daughterRoomListsCountsRenamesAndStopsAtTheGate() {
		TalvovanActivity activity = Screens.start();
		MainView home = Screens.home(activity);
		Screens.click(home.daughterRoomButton);
		MainMenuView2 room = home.daughterRoomView;
		assertArrayEquals(new String[] { "大妞，母：王夫人，年龄16 ", "二妞，母：王夫人，年龄2 " }, room.gallery.captions);

		Screens.click(room.statButton);
		assertEquals("女儿总数：2\n成年女儿总数：1", Screens.dialogMessage().toString());

		Screens.tap(room.gallery, 0);
		assertEquals("大妞，母：王夫人，年龄16 \n16岁才能嫁人。\n增加女婿200点全部属性（有上限）。\n抚养费每天5000银。",
				Screens.popupText());
		Screens.click(Screens.popupAlert().leftButton);
		assertEquals(activity.getString(R.string.zhengban11), Screens.dialogMessage().toString());

		Screens.tap(room.gallery, 1);
		Screens.click(Screens.popupAlert().middleButton);
		Screens.answer("小妞");
		assertEquals("小妞，母：王夫人，年龄2 ", room.gallery.captions[1]);

		Screens.click(room.backButton);
		Screens.layout(activity);
		assertEquals(7, home.getChildCount());
	}

	@Test
	public void marriageNeedsAge16OffersNoBrotherAndStopsAtAHiddenText() {
		MainView home = Screens.home(Screens.start());
		// A son made a guard gets a later person id than the save's guards.
		Screens.exec("insert into person(name,status,base_wuli,base_zhili,base_tili) values('大郎',1,5000,5000,5000)");
		Screens.click(home.daughterRoomButton);
		ChildGallery2 daughters = home.daughterRoomView.gallery;
		GameState.selectedChildId = 4;
		daughters.useMedicine();
		assertEquals("16岁才能嫁人！", Screens.dialogMessage().toString());

		GameState.selectedChildId = 3;
		daughters.useMedicine();
		AlertDialog dialog = Screens.dialog();
		FilteredPersonSpinnerView husbands = Screens.find(dialog.getWindow().getDecorView(), FilteredPersonSpinnerView.class);
		assertEquals("[李虎, 王豹]", husbands.personNames.toString());
		husbands.spinner.setSelection(1);
		Screens.idle();
		assertEquals(2, GameState.selectedPersonId);
		assertThrows(SQLiteException.class, () -> Screens.click(dialog.getButton(AlertDialog.BUTTON_POSITIVE)));
		assertEquals("3", Rooms.text("select sex from child where id=3"));
		assertEquals("1500", Rooms.text("select base_wuli from person where id=2"));
	}

	@Test
	public void marriageWithNoGuardsOffersAnEmptyList() {
		MainView home = Screens.home(Screens.start());
		Screens.exec("update person set status=0");
		Screens.click(home.daughterRoomButton);
		GameState.selectedChildId = 3;
		home.daughterRoomView.gallery.useMedicine();
		FilteredPersonSpinnerView husbands = Screens.find(Screens.dialog().getWindow().getDecorView(), FilteredPersonSpinnerView.class);
		assertEquals(0, husbands.spinner.getCount());
	}
}
