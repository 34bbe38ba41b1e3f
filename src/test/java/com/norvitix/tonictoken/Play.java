package com.norvitix.tonictoken;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.google.android.gms.games.GamesClient;
import com.google.example.games.basegameutils.GameHelper;
import com.norvitix.tonictoken.Token.TokenColor;

/** Steps the tests share on top of Phone: the menu, a game's start, its squares, Play Games. */
final class Play {

	static void menu(Phone phone) {
		phone.tap(360, 640);
		phone.waitSeconds(1);
	}

	/** Start on the menu, then the fade, then the game's first turn. */
	static GameScreen startGame(Phone phone) throws InterruptedException {
		phone.tap(360, 365);
		phone.waitSeconds(1.2f);
		return (GameScreen) phone.game().getScreen();
	}

	static boolean turn(Phone phone, String state) throws InterruptedException {
		return phone.waitUntil(() -> phone.screen().equals("GameScreen " + state), 10);
	}

	/** A tap on square (x, y) of the 4x4 board. */
	static void tapSquare(Phone phone, int x, int y) {
		phone.tap(143 + 143 * x, 424 + 143 * y);
	}

	/** One token of the colour on every square but (emptyX, emptyY), on both of the game's boards. */
	static void fillBut(GameScreen game, TokenColor color, int emptyX, int emptyY) {
		Board board = game.getBoard();
		for (int x = 0; x < board.getWidth(); x++) {
			for (int y = 0; y < board.getHeight(); y++) {
				if (x != emptyX || y != emptyY) BoardTest.put(board, x, y, color, 1);
			}
		}
		game.initBackupBoard();
	}

	static GamesClient games(Phone phone) {
		return ((GameHelper) Phone.field(phone.activity, "m_gameHelper")).getGamesClient();
	}

	/** The name of the file a texture was loaded from. */
	static String fileName(Texture texture) {
		return ((FileTextureData) texture.getTextureData()).getFileHandle().name();
	}

	/** The image the menu shows on one of its buttons. */
	static Object buttonImage(Object menu, String button) {
		return Phone.field(Phone.field(menu, button), "texture");
	}

	static String string(Phone phone, int id) {
		return phone.activity.getString(id);
	}
}
