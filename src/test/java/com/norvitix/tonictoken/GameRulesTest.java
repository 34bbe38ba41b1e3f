/*
 * Plays whole games on a started phone to check the computer's choice at each difficulty, how
 * wins, losses and timeouts end a game and what each sends to the games client, and the activity's
 * leaderboards, dialogs, stored settings and language-dependent images. The games client records
 * submitted scores, achievement steps and unlocked achievements, which the tests read back. Tests
 * that sign in do so with the tap at (360, 1038), the menu's sign button.
 */
package com.norvitix.tonictoken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.os.SystemClock;

import com.badlogic.gdx.Preferences;
import com.google.android.gms.games.GamesClient;
import com.norvitix.tonictoken.Token.TokenColor;

/** The computer's choice, the ends of a game, and what MainActivity and the settings rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GameRulesTest {

	/**
	 * The player moves first, and the difficulty is stored before the menu opens so the game
	 * started here uses it.
	 */
	private Phone gameOnThePlayersTurn(String difficulty) throws InterruptedException {
		Phone phone = Phone.start("en");
		phone.game().setComputerStart(false);
		phone.game().getPreferences().putString(TonicTokenGame.KEY_DIFFICULTY, difficulty);
		Play.menu(phone);
		phone.tap(360, 1038);
		Play.startGame(phone);
		return phone;
	}

	@Test
	public void theEasyComputerNeverPlaysOnAPlayersSquare() throws Exception {
		Phone phone = gameOnThePlayersTurn(TonicTokenGame.VALUE_EASY);
		GameScreen game = (GameScreen) phone.game().getScreen();
		// Red, the player's colour, covers 15 squares with one token each, leaving (2,1) the only
		// square without it.
		Play.fillBut(game, TokenColor.RED, 2, 1);
		game.enterState(game.computerMoveState);
		assertTrue(Play.turn(phone, "PlayerMoveState"));
		assertTrue(game.getBoard().getSquare(2, 1).isOwnBy(Token.COMPUTER_COLOR));
		// 15 tokens placed plus the computer's one: no square reached capacity, so nothing
		// exploded.
		assertEquals(16, game.getBoard().getTokenCount());
	}

	@Test
	public void theComputerTakesAWinningMoveAndALostGameSendsNoScore() throws Exception {
		for (String difficulty : new String[] { TonicTokenGame.VALUE_MODERATE, TonicTokenGame.VALUE_CHALLENGING }) {
			Phone phone = gameOnThePlayersTurn(difficulty);
			GameScreen game = (GameScreen) phone.game().getScreen();
			// Blue on all but (3,3); the computer taking that corner ends the game in its favour
			// at both difficulties.
			Play.fillBut(game, TokenColor.BLUE, 3, 3);
			game.enterState(game.computerMoveState);
			assertTrue(difficulty, Play.turn(phone, "EternalExplosionState"));
			// After a game ends isComputerTurn names the winner: true here and after the player's
			// timeout, false after the player's win and the computer's timeout.
			assertTrue(game.isComputerTurn());
			assertTrue(game.getBoard().getSquare(3, 3).isOwnBy(Token.COMPUTER_COLOR));
			GamesClient games = Play.games(phone);
			assertTrue(games.scores.isEmpty());
			assertTrue(games.unlockedAchievements.isEmpty());
			// A lost game still counts one step of play_10, but sends no score and unlocks
			// nothing.
			assertEquals(Integer.valueOf(1), games.achievementSteps.get(Play.string(phone, R.string.achievement_play_10)));
			phone.tap(360, 640);
			assertEquals("MenuScreen welcome", phone.screen());
			// Each difficulty gets its own phone, so this one is torn down before the loop starts
			// the next.
			phone.controller.pause().stop().destroy();
		}
	}

	@Test
	public void anUntimedWinSendsNoScoreButCountsTheGame() throws Exception {
		Phone phone = gameOnThePlayersTurn(TonicTokenGame.VALUE_MODERATE);
		// The timer is switched off only after the game has begun, and the win still sends no
		// score.
		phone.game().getPreferences().putBoolean(TonicTokenGame.KEY_TIMER_ENABLED, false);
		GameScreen game = (GameScreen) phone.game().getScreen();
		Play.fillBut(game, TokenColor.RED, 1, 1);
		Play.tapSquare(phone, 1, 1);
		assertTrue(Play.turn(phone, "EternalExplosionState"));
		assertFalse(game.isComputerTurn());
		GamesClient games = Play.games(phone);
		assertTrue(games.scores.isEmpty());
		assertTrue(games.unlockedAchievements.isEmpty());
		assertEquals(Integer.valueOf(1), games.achievementSteps.get(Play.string(phone, R.string.achievement_play_100)));
		// Three step counters moved, against four after the timed win in JobsTest.
		assertEquals(3, games.achievementSteps.size());
	}

	@Test
	public void theComputerOutOfTimeLosesAndUnlocksItsAchievement() throws Exception {
		Phone phone = gameOnThePlayersTurn(TonicTokenGame.VALUE_MODERATE);
		GameScreen game = (GameScreen) phone.game().getScreen();
		Play.tapSquare(phone, 1, 1);
		assertTrue(Play.turn(phone, "ComputerMoveState"));
		// one frame that lasts the computer's whole clock, before its search thread can answer
		SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 31000);
		// That frame's delta is about 31 s, past the 30 s that SettingsTest gives moderate on 4x4.
		phone.waitSeconds(0.01f);
		assertEquals("GameScreen EternalExplosionState", phone.screen());
		assertFalse(game.isComputerTurn());
		assertTrue(Play.games(phone).unlockedAchievements.contains(Play.string(phone, R.string.achievement_cpu_outoftime)));
		assertEquals(1, Play.games(phone).scores.size());
	}

	@Test
	public void thePlayerOutOfTimeLosesAndATouchReturnsToTheMenu() throws Exception {
		Phone phone = gameOnThePlayersTurn(TonicTokenGame.VALUE_MODERATE);
		GameScreen game = (GameScreen) phone.game().getScreen();
		// 29 s leaves the player 1 s of moderate's 30 s on 4x4, and the next second runs it out.
		phone.waitSeconds(29);
		assertEquals("GameScreen PlayerMoveState", phone.screen());
		phone.waitSeconds(1);
		assertEquals("GameScreen EternalExplosionState", phone.screen());
		assertTrue(game.isComputerTurn());
		assertTrue(Play.games(phone).scores.isEmpty());
		phone.tap(360, 640);
		assertEquals("MenuScreen welcome", phone.screen());
	}

	@Test
	public void eachDifficultyAndSizeHasItsLeaderboard() {
		Phone phone = Phone.start("en");
		phone.activity.signIn(phone.game());
		int[][] boards = {
				{ R.string.leaderboard_easy_4x4, R.string.leaderboard_easy_5x5 },
				{ R.string.leaderboard_medium_4x4, R.string.leaderboard_medium_5x5 },
				{ R.string.leaderboard_hard_4x4, R.string.leaderboard_hard_5x5 } };
		for (Difficulty difficulty : Difficulty.values()) {
			for (BoardSize size : BoardSize.values()) {
				// 100 × difficulty ordinal + size ordinal gives each pair its own score, such as
				// 201 for the third difficulty on 5x5, so a score sent to the wrong leaderboard
				// shows up.
				phone.activity.submitScore(difficulty, size, 100 * difficulty.ordinal() + size.ordinal());
			}
		}
		GamesClient games = Play.games(phone);
		assertEquals(6, games.scores.size());
		for (Difficulty difficulty : Difficulty.values()) {
			for (BoardSize size : BoardSize.values()) {
				assertEquals(Arrays.asList(100L * difficulty.ordinal() + size.ordinal()),
						games.scores.get(Play.string(phone, boards[difficulty.ordinal()][size.ordinal()])));
			}
		}
	}

	@Test
	public void nothingIsSentOrOpenedWhileSignedOut() {
		Phone phone = Phone.start("en");
		phone.activity.submitScore(Difficulty.EASY, BoardSize.SIZE4x4, 1000);
		phone.activity.incrementGamePlayed();
		phone.activity.incrementGameWon(Difficulty.CHALLENGING);
		phone.activity.opponentOutOfTime();
		phone.activity.winAtLastSecond();
		phone.activity.getScores();
		phone.activity.getAchievements();
		GamesClient games = Play.games(phone);
		assertTrue(games.scores.isEmpty());
		assertTrue(games.unlockedAchievements.isEmpty());
		assertTrue(games.achievementSteps.isEmpty());
		// Signed out, neither the leaderboards nor the achievements screen is started.
		assertNull(shadowOf(phone.activity).getNextStartedActivityForResult());
	}

	@Test
	public void dialogOneIsTheRulesAndAnyOtherTheCredits() {
		Phone phone = Phone.start("en");
		assertTrue(phone.activity.onCreateDialog(1) instanceof RulesDialog);
		assertTrue(phone.activity.onCreateDialog(0) instanceof CreditsDialog);
		// Any id but 1, here 7, gives the credits.
		assertTrue(phone.activity.onCreateDialog(7) instanceof CreditsDialog);
	}

	@Test
	public void aMissingSettingGetsItsDefaultAndStoredOnesStay() {
		Phone phone = Phone.start("en");
		Preferences preferences = phone.game().getPreferences();
		preferences.putString(TonicTokenGame.KEY_BOARD_SIZE, TonicTokenGame.VALUE_5x5);
		preferences.putBoolean(TonicTokenGame.KEY_SOUNDS_ENABLED, false);
		preferences.remove(TonicTokenGame.KEY_TIMER_ENABLED);
		preferences.flush();
		// The settings are flushed before the activity is destroyed, so the restart reads them
		// from storage.
		phone.controller.pause().stop().destroy();

		phone = Phone.start("en");
		assertEquals(BoardSize.SIZE5x5, phone.game().getConfiguredBoardSize());
		assertFalse(phone.game().areSoundsEnabled());
		// The removed timer setting is written back with its default, true, at start.
		assertTrue(phone.game().getPreferences().contains(TonicTokenGame.KEY_TIMER_ENABLED));
		assertTrue(phone.game().isTimerEnabled());
	}

	@Test
	public void onlyFrInAnyCaseLoadsTheFrenchImages() {
		Phone.start("en");
		// The language match ignores case: "FR" gives the French image, while "fra" and null give
		// the default ones.
		Assets.load("FR");
		assertEquals("press_touch_fr.png", Play.fileName(Assets.pressTouch));
		Assets.load("fra");
		assertEquals("press_touch.png", Play.fileName(Assets.pressTouch));
		Assets.load(null);
		assertEquals("lost.png", Play.fileName(Assets.lostImage));
	}
}
