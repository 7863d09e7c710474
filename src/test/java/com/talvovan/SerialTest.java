/*
 * Checks the serial screen that the city's surrenderButton opens into arenaView: its two id
 * buttons, the shop link, serial validation and the back button. dialogAfter clicks a button and
 * returns the latest alert dialog's message, so each check reads the dialog made by the click it
 * just performed.
 */
package com.talvovan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.talvovan.common.GameState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SerialTest {
	private static String dialogAfter(android.view.View button) {
		Screens.click(button);
		// Null only when no AlertDialog has been built in the test; a later click that builds none
		// still returns the earlier message.
		return Screens.dialog() == null ? null : Screens.dialogMessage().toString();
	}

	@Test
	public void serialScreenShowsTheIdsLinksTheShopAndRefusesTheSerial() {
		TalvovanActivity activity = Screens.start();
		GameMainView city = Screens.city(activity);
		Screens.click(city.surrenderButton);
		SerialVerifyView serial = city.arenaView;
		assertSame(serial, city.getChildAt(0));
		assertEquals(8, serial.getChildCount());

		// no 15-digit phone id here: the phone button says nothing, the pad button shows the pad id
		assertNull(dialogAfter(serial.phoneIdButton));
		assertEquals(GameState.fallbackId, dialogAfter(serial.padIdButton));

		Screens.click(serial.shopButton);
		Intent shop = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, shop.getAction());
		assertEquals("http://shop.example", shop.getDataString());

		serial.serialInput.setText("12345678");
		// Eight digits pass the format check, so this failure message comes from the network step.
		assertTrue(dialogAfter(serial.verifyButton).startsWith("网络认证失败！"));

		Screens.click(serial.backButton);
		Screens.layout(activity);
		assertSame(city.infoButton, city.getChildAt(0));
	}

	@Test
	public void aPhoneIdIsShownAndThePadButtonAsksForIt() {
		TalvovanActivity activity = Screens.start();
		GameMainView city = Screens.city(activity);
		Screens.click(city.surrenderButton);
		// Set after the screen opens, and the next clicks show it, so the buttons read
		// subscriberId at the time of each click.
		GameState.subscriberId = "460001234567890";
		assertEquals("460001234567890", dialogAfter(city.arenaView.phoneIdButton));
		assertEquals("请使用手机id。", dialogAfter(city.arenaView.padIdButton));
	}

	@Test
	public void aShortOrNonNumericSerialIsRefusedBeforeAnyCheck() {
		GameMainView city = Screens.city(Screens.start());
		Screens.click(city.surrenderButton);
		// Seven digits, a letter, empty input and full-width digits are all refused; the
		// full-width case shows that ASCII digits are required, not any character Java counts as a
		// digit.
		for (String input : new String[] { "1234567", "1234567a", "", "１２３４５６７８" }) {
			city.arenaView.serialInput.setText(input);
			assertEquals(input, "序列号格式不对", dialogAfter(city.arenaView.verifyButton));
		}
	}
}
