/*
 * Runs each job as a player would, with taps at pixel positions on a 720 × 1280 screen (360 × 640
 * dp at xhdpi's density of 2, so (360, 640) is its centre), the back key, and waits that let the
 * game's frames run, then checks the screen state, stored preferences, music, dialogs, the ad
 * banner and the games client. Most tests open the menu from the title with a centre tap and reach
 * a game through Play.startGame. Each test starts its own phone, and the restart test destroys one
 * activity before starting the next.
 */
package com.norvitix.tonictoken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.badlogic.gdx.Preferences;
import com.google.ads.AdRequest;
import com.google.android.gms.games.GamesClient;
import com.norvitix.tonictoken.Token.TokenColor;

/** One test a job of ../shared/JOBS.md, played on the phone as a player does. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class JobsTest {

	@Test
	public void startStoresTheDefaultsPlaysTheMusicAndShowsTheTitle() {
		Phone phone = Phone.start("en");
		Preferences preferences = phone.game().getPreferences();
		// The first start writes every default into the preferences: the computer starts, 4x4,
		// moderate, and music, sounds and timer on.
		assertTrue(preferences.getBoolean(TonicTokenGame.KEY_COMPUTER_STARTS));
		assertEquals("4x4", preferences.getString(TonicTokenGame.KEY_BOARD_SIZE));
		assertEquals("moderate", preferences.getString(TonicTokenGame.KEY_DIFFICULTY));
		assertTrue(preferences.getBoolean(TonicTokenGame.KEY_MUSIC_ENABLED));
		assertTrue(preferences.getBoolean(TonicTokenGame.KEY_SOUNDS_ENABLED));
		assertTrue(preferences.getBoolean(TonicTokenGame.KEY_TIMER_ENABLED));
		assertTrue(Assets.titleMusic.isPlaying());
		assertEquals("Board size", I18N.translate("size"));
		assertEquals("MenuScreen welcome", phone.screen());
		assertEquals(View.GONE, phone.banner().getVisibility());
	}

	@Test
	public void aTouchOpensTheMenuBackReturnsToTheTitleAndBackThereLeaves() {
		Phone phone = Phone.start("en");
		Play.menu(phone);
		assertEquals("MenuScreen menu", phone.screen());
		phone.back();
		// Back on the menu brings the title back once the 1 s wait has let frames run; only back
		// on the title finishes the activity.
		phone.waitSeconds(1);
		assertEquals("MenuScreen welcome", phone.screen());
		assertFalse(phone.activity.isFinishing());
		phone.back();
		assertTrue(phone.activity.isFinishing());
	}

	@Test
	public void rulesShowTheRulesTextAndCloseOnOkOrBack() {
		Phone phone = Phone.start("en");
		Play.menu(phone);
		// (360, 506) is the Rules button; Credits at 631, Exit at 756 and Settings at 881 lie
		// below it at the same x.
		phone.tap(360, 506);
		Dialog dialog = phone.dialog();
		assertTrue(dialog instanceof RulesDialog);
		assertEquals("Rules", shadowOf(dialog).getTitle());
		View ok = dialog.findViewById(R.id.aboutOK);
		// The rules text is the first child of the first child of the OK button's parent, so a
		// change to that layout breaks this lookup.
		TextView rules = (TextView) ((ViewGroup) ((ViewGroup) ok.getParent()).getChildAt(0)).getChildAt(0);
		assertEquals(Play.string(phone, R.string.rules), rules.getText().toString());
		ok.performClick();
		assertNull(phone.dialog());
		phone.tap(360, 506);
		phone.back();
		assertNull(phone.dialog());
	}

	@Test
	public void creditsShowTheCreditsPageAndCloseOnOkOrBack() {
		Phone phone = Phone.start("en");
		Play.menu(phone);
		phone.tap(360, 631);
		Dialog dialog = phone.dialog();
		assertTrue(dialog instanceof CreditsDialog);
		assertEquals("Credits", shadowOf(dialog).getTitle());
		WebView page = (WebView) dialog.findViewById(R.id.webView);
		// The credits string is loaded into the web view as data, not from a URL.
		assertEquals(Play.string(phone, R.string.credits), shadowOf(page).getLastLoadData().data);
		dialog.findViewById(R.id.creditOK).performClick();
		assertNull(phone.dialog());
		phone.tap(360, 631);
		phone.back();
		assertNull(phone.dialog());
	}

	@Test
	public void exitLeavesTheGame() {
		Phone phone = Phone.start("en");
		Play.menu(phone);
		phone.tap(360, 756);
		assertTrue(phone.activity.isFinishing());
	}

	@Test
	public void settingsAreStoredAtOnceKeptAcrossARestartAndTheMenuComesBackInPlace() {
		Phone phone = Phone.start("en");
		Play.menu(phone);
		phone.tap(360, 881);
		phone.waitSeconds(1);
		assertEquals("MenuScreen settings", phone.screen());
		// Between them the five taps from 375 to 965 set easy, 5x5, no timer, the player first and
		// no sounds, as the checks after the restart show; the music keeps playing until the tap
		// at 905.
		phone.tap(360, 375);
		phone.tap(360, 680);
		phone.tap(360, 765);
		phone.tap(360, 845);
		phone.tap(360, 965);
		assertTrue(Assets.titleMusic.isPlaying());
		phone.tap(360, 905);
		assertFalse(Assets.titleMusic.isPlaying());
		// (360, 1082) leaves the settings, and the menu is back after the 1 s wait.
		phone.tap(360, 1082);
		phone.waitSeconds(1);
		assertEquals("MenuScreen menu", phone.screen());
		// just under the Rules button's top edge, where it lay before the visit
		phone.tap(360, 455);
		assertTrue(phone.dialog() instanceof RulesDialog);

		// The restart must read every setting back from storage, and with music off the title
		// music stays silent.
		phone.controller.pause().stop().destroy();
		phone = Phone.start("en");
		assertEquals(Difficulty.EASY, phone.game().getConfiguredDifficulty());
		assertEquals(BoardSize.SIZE5x5, phone.game().getConfiguredBoardSize());
		assertFalse(phone.game().isTimerEnabled());
		assertFalse(phone.game().isComputerStart());
		assertFalse(phone.game().isMusicEnabled());
		assertFalse(phone.game().areSoundsEnabled());
		assertFalse(Assets.titleMusic.isPlaying());
	}

	@Test
	public void thePlayerPlacesATokenTheComputerAnswersAndBackReturnsToTheMenu() throws Exception {
		Phone phone = Phone.start("en");
		Play.menu(phone);
		GameScreen game = Play.startGame(phone);
		assertFalse(Assets.titleMusic.isPlaying());
		assertTrue(Play.turn(phone, "PlayerMoveState"));
		Board board = game.getBoard();
		assertEquals(1, board.getTokenCount());
		// The computer starts by default, so the one token on the board, index 0, is its own.
		Token computers = board.getTokenWithIndex(0);
		assertEquals(Token.COMPUTER_COLOR, computers.getColor());

		// A tap on the computer's square is refused, and the state stays PlayerMoveState.
		Play.tapSquare(phone, computers.getSquare().getX(), computers.getSquare().getY());
		assertEquals("GameScreen PlayerMoveState", phone.screen());
		// Column 0, unless the computer's token is in column 0, then 1, so (x, 2) is never the
		// computer's square.
		int x = computers.getSquare().getX() == 0 ? 1 : 0;
		Play.tapSquare(phone, x, 2);
		// A legal tap starts the token's move before the computer's turn.
		assertEquals("GameScreen TokenMoveState", phone.screen());

		// Three tokens: the computer's first, the player's and the computer's answer, within 10 s.
		assertTrue(phone.waitUntil(() -> phone.screen().endsWith("PlayerMoveState") && game.getBoard().getTokenCount() == 3, 10));
		assertTrue(game.getBoard().getSquare(x, 2).isOwnBy(Token.PLAYER_COLOR));
		phone.back();
		assertEquals("MenuScreen welcome", phone.screen());
	}

	@Test
	public void pausedTimeCountsOnNoClockAndTheMusicStopsWhilePaused() throws Exception {
		Phone phone = Phone.start("en");
		phone.controller.pause();
		assertFalse(Assets.titleMusic.isPlaying());
		phone.controller.resume();
		assertTrue(Assets.titleMusic.isPlaying());

		phone.game().setComputerStart(false);
		Play.menu(phone);
		GameScreen game = Play.startGame(phone);
		phone.waitSeconds(1);
		float left = game.getPlayerLeftTime();
		phone.controller.pause();
		// A condition that is never true just spends 2 s with the activity paused; startFrames in
		// the stub resets the last frame time on resume, so those seconds reach no frame's delta.
		phone.waitUntil(() -> false, 2);
		phone.controller.resume();
		phone.waitSeconds(1);
		// Only the second of play after resume counts, give or take one frame of 1/60 s.
		assertEquals(left - 1, game.getPlayerLeftTime(), 1 / 60f);
	}

	@Test
	public void theBannerShowsARefreshedAdOnlyDuringAGame() throws Exception {
		Phone phone = Phone.start("en");
		AdRequest first = phone.banner().getRequest();
		assertTrue(first.getTestDevices().contains(AdRequest.TEST_EMULATOR));
		Play.menu(phone);
		assertEquals(View.GONE, phone.banner().getVisibility());
		Play.startGame(phone);
		assertEquals(View.VISIBLE, phone.banner().getVisibility());
		// Each game start builds a new ad request and shows the banner, and back hides it again.
		assertNotSame(first, phone.banner().getRequest());
		phone.back();
		assertEquals(View.GONE, phone.banner().getVisibility());
	}

	@Test
	public void theSignButtonSignsInAndOutAndTheButtonsFollow() {
		Phone phone = Phone.start("en");
		Play.menu(phone);
		Object menu = phone.game().getScreen();
		phone.tap(360, 1038);
		assertTrue(phone.activity.isSignedIn());
		// Signing in registers the game as the activity's listener, read through the private
		// field.
		assertSame(phone.game(), Phone.field(phone.activity, "m_googlePlayGameListener"));
		assertSame(Assets.signOutButton, Play.buttonImage(menu, "m_signButton"));
		assertSame(Assets.leaderboardEnabledButton, Play.buttonImage(menu, "m_leaderboardButton"));
		assertSame(Assets.achievementsEnabledButton, Play.buttonImage(menu, "m_achievementsButton"));
		phone.tap(360, 1038);
		assertFalse(phone.activity.isSignedIn());
		assertSame(Assets.signInButton, Play.buttonImage(menu, "m_signButton"));
		assertSame(Assets.leaderboardDisabledButton, Play.buttonImage(menu, "m_leaderboardButton"));
	}

	@Test
	public void leaderboardsAndAchievementsOpenOnlyWhenSignedIn() {
		Phone phone = Phone.start("en");
		Play.menu(phone);
		phone.tap(85, 1040);
		// (85, 1040) is the leaderboard button and (635, 1040) the achievements one; signed out,
		// neither starts an activity.
		phone.tap(635, 1040);
		assertNull(shadowOf(phone.activity).getNextStartedActivityForResult());
		phone.tap(360, 1038);
		phone.tap(85, 1040);
		assertEquals(GamesClient.ACTION_LEADERBOARDS, shadowOf(phone.activity).getNextStartedActivityForResult().intent.getAction());
		phone.tap(635, 1040);
		assertEquals(GamesClient.ACTION_ACHIEVEMENTS, shadowOf(phone.activity).getNextStartedActivityForResult().intent.getAction());
	}

	@Test
	public void aTimedWinAtTheLastSecondSendsTheScoreAndTheAchievements() throws Exception {
		Phone phone = Phone.start("en");
		phone.game().setComputerStart(false);
		Play.menu(phone);
		phone.tap(360, 1038);
		GameScreen game = Play.startGame(phone);
		Play.fillBut(game, TokenColor.RED, 0, 0);
		// 29 of moderate's 30 s on 4x4 pass before the winning tap, so the win comes with at most
		// 1 s left and unlocks low_time.
		phone.waitSeconds(29);
		Play.tapSquare(phone, 0, 0);
		assertTrue(Play.turn(phone, "EternalExplosionState"));

		GamesClient games = Play.games(phone);
		assertTrue(game.getPlayerLeftTime() <= 1);
		// The score is the player's elapsed time in milliseconds, truncated to a long, on the
		// medium 4x4 leaderboard that moderate uses.
		assertEquals(Arrays.asList((long) (1000 * game.getPlayerElapsed())), games.scores.get(Play.string(phone, R.string.leaderboard_medium_4x4)));
		assertEquals(1, games.scores.size());
		assertEquals(4, games.achievementSteps.size());
		// A timed win moves the three play counters and win_100 by one each.
		for (int id : new int[] { R.string.achievement_play_10, R.string.achievement_play_50, R.string.achievement_play_100, R.string.achievement_win_100 }) {
			assertEquals(Integer.valueOf(1), games.achievementSteps.get(Play.string(phone, id)));
		}
		assertEquals(new HashSet<String>(Arrays.asList(Play.string(phone, R.string.achievement_win_moderate), Play.string(phone, R.string.achievement_low_time))),
				games.unlockedAchievements);
	}

	@Test
	public void theFacadeSubmitsToTheEasy4x4BoardAndPrintsItsScores() {
		Phone phone = Phone.start("en");
		// The one-argument submit goes to the easy 4x4 leaderboard.
		phone.activity.submitScore(1234);
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// getScoresData prints to System.out, so the output is captured here and the stream
		// restored in finally, even if the call throws.
		System.setOut(new PrintStream(printed));
		try {
			phone.activity.getScoresData();
		} finally {
			System.setOut(out);
		}
		assertEquals(Arrays.asList(1234L), Play.games(phone).scores.get(Play.string(phone, R.string.leaderboard_easy_4x4)));
		// Each score prints as the player's name, a spaced colon and the value.
		assertEquals(GamesClient.PLAYER_NAME + " : 1234", printed.toString().trim());
	}

	@Test
	public void aFrenchPhoneGetsTheFrenchLabelsAndImages() {
		Phone phone = Phone.start("fr");
		// A phone started in French gives the game the language "fr", and with it French labels,
		// images, button textures and dialog titles.
		assertEquals("fr", phone.game().getLanguage());
		assertEquals("Taille du plateau", I18N.translate("size"));
		assertEquals("press_touch_fr.png", Play.fileName(Assets.pressTouch));
		assertEquals("buttons2_fr.png", Play.fileName(Assets.startButton.getTexture()));
		assertEquals("lost_fr.png", Play.fileName(Assets.lostImage));
		Play.menu(phone);
		phone.tap(360, 506);
		assertEquals("Règles", shadowOf(phone.dialog()).getTitle());
	}
}
