/*
 * Checks the settings lookups, the game times and the French switch without a phone.
 */
package com.norvitix.tonictoken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class SettingsTest {

	@Test
	public void settingValuesLookUpTheirDifficultyAndSizeAndUnknownOnesGiveNull() {
		assertEquals(Difficulty.CHALLENGING, Difficulty.getDifficultyForValue(TonicTokenGame.VALUE_CHALLENGING));
		assertEquals(BoardSize.SIZE5x5, BoardSize.getSizeForValue(TonicTokenGame.VALUE_5x5));
		// Unknown values and null give null rather than throwing.
		assertNull(Difficulty.getDifficultyForValue("hard"));
		assertNull(Difficulty.getDifficultyForValue(null));
		assertNull(BoardSize.getSizeForValue("6x6"));
		assertNull(BoardSize.getSizeForValue(null));
	}

	@Test
	public void eachDifficultyGivesTheShorterTimeOnThe4x4Board() {
		// 5x5 gets half as much time again as 4x4 at each difficulty: 60 to 90, 30 to 45, 20 to
		// 30.
		assertEquals(60, Difficulty.EASY.getGameTime(BoardSize.SIZE4x4));
		assertEquals(90, Difficulty.EASY.getGameTime(BoardSize.SIZE5x5));
		assertEquals(30, Difficulty.MODERATE.getGameTime(BoardSize.SIZE4x4));
		assertEquals(45, Difficulty.MODERATE.getGameTime(BoardSize.SIZE5x5));
		assertEquals(20, Difficulty.CHALLENGING.getGameTime(BoardSize.SIZE4x4));
		assertEquals(30, Difficulty.CHALLENGING.getGameTime(BoardSize.SIZE5x5));
	}

	@Test
	public void onlyFrInAnyCaseTranslatesToFrench() {
		// Only fr, in any case, switches to French; "fra" and null keep English, and an unknown
		// key translates to null.
		I18N.init("Fr");
		assertEquals("debutant", I18N.translate("easy"));
		I18N.init("fra");
		assertEquals("easy", I18N.translate("easy"));
		I18N.init(null);
		assertEquals("computer starts", I18N.translate("computerStars"));
		assertNull(I18N.translate("unknown"));
	}
}
