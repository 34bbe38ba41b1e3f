package com.norvitix.tonictoken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MenuTest {

	@Test
	public void theTitleShowsAndRulesOpenFromTheMenu() {
		Phone phone = Phone.start("en");
		assertEquals("MenuScreen welcome", phone.screen());

		phone.tap(360, 640);
		phone.waitSeconds(1);
		assertEquals("MenuScreen menu", phone.screen());
		phone.tap(360, 506);

		assertTrue(phone.dialog() instanceof RulesDialog);
		assertEquals("Rules", shadowOf(phone.dialog()).getTitle());
	}
}
