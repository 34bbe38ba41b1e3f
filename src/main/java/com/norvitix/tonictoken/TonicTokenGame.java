/*
 * Application object for a libGDX game: create loads and seeds persistent preferences, takes the
 * language from the platform request handler to initialise translations and assets, sizes an
 * orthographic camera, installs a key listener and opens the menu screen. Screens use its getters
 * for settings, camera and renderers, read keys through pullKeyDown, and reach ads, sign-in,
 * leaderboards and achievements through the injected request handler and Google Play facade.
 * Settings getters read the preferences field, which stays null until create has run.
 */
package com.norvitix.tonictoken;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.norvitix.tonictoken.googleplay.IGooglePlayGameListener;
import com.norvitix.tonictoken.googleplay.IGooglePlayGamefacade;

public class TonicTokenGame extends Game implements IGooglePlayGameListener {

	public static final String KEY_MUSIC_ENABLED = "musicEnabled";
	public static final String KEY_SOUNDS_ENABLED = "soundsEnabled";
	public static final String KEY_GOOGLE_GAMES = "googleGames";

	// Preference keys
	public static final String KEY_COMPUTER_STARTS = "computerStars";
	public static final String KEY_DIFFICULTY = "difficulty";
	public static final String VALUE_EASY = "easy";
	public static final String VALUE_MODERATE = "moderate";
	public static final String VALUE_CHALLENGING = "challenging";
	public static final String KEY_BOARD_SIZE = "size";
	public static final String VALUE_4x4 = "4x4";
	public static final String VALUE_5x5 = "5x5";
	public static final String KEY_TIMER_ENABLED = "timerEnabled";

	private Preferences m_preferences;

	private OrthographicCamera m_camera;
	private SpriteBatch m_batch;
	private ShapeRenderer m_shapeRenderer;
	protected Background m_background;
	private int m_keyDown;
	private IActivityRequestHandler m_requestHandler;
	private IMenuActionListener m_menuListener;
	private String m_language;
	private IGooglePlayGamefacade m_googlePlayFacade;

	public TonicTokenGame(IMenuActionListener menuListener, IActivityRequestHandler requestHandler, IGooglePlayGamefacade googlePlayFacade) {
		m_menuListener = menuListener;
		m_requestHandler = requestHandler;
		m_googlePlayFacade = googlePlayFacade;
	}

	public IGooglePlayGamefacade getGooglePlayFacade() {
		return m_googlePlayFacade;
	}


	public Preferences getPreferences() {
		return m_preferences;
	}

	/**
	 * Defaults to true when the key is absent, matching the seed written by initPreferences.
	 */
	public boolean isComputerStart() {
		return m_preferences.getBoolean(KEY_COMPUTER_STARTS, true);
	}

	public boolean isTimerEnabled() {
		return m_preferences.getBoolean(KEY_TIMER_ENABLED, true);
	}
	public void setComputerStart(boolean computerStart) {
		m_preferences.putBoolean(KEY_COMPUTER_STARTS, computerStart);
		m_preferences.flush();
	}

	public IMenuActionListener getMenuListener() {
		return m_menuListener;
	}

	/**
	 * Uses the no-default getter, which in libGDX yields false for a missing key, so it relies on
	 * initPreferences having seeded true.
	 */
	public boolean isMusicEnabled() {
		return getPreferences().getBoolean(KEY_MUSIC_ENABLED);
	}

	public boolean areSoundsEnabled() {
		return getPreferences().getBoolean(KEY_SOUNDS_ENABLED);
	}

	public Background getBackground() {
		return m_background;
	}

	public String getLanguage() {
		return m_language;
	}

	public BoardSize getConfiguredBoardSize() {
		return BoardSize.getSizeForValue(getPreferences().getString(KEY_BOARD_SIZE));
	}

	public Difficulty getConfiguredDifficulty() {
		return Difficulty.getDifficultyForValue(getPreferences().getString(KEY_DIFFICULTY));
	}

	/**
	 * Writes defaults only for keys not yet stored, so user choices survive restarts, then flushes
	 * once to persist them.
	 */
	private void initPreferences() {

		initPreference(KEY_COMPUTER_STARTS, true);
		initPreference(KEY_BOARD_SIZE, VALUE_4x4);
		initPreference(KEY_DIFFICULTY, VALUE_MODERATE);
		initPreference(KEY_MUSIC_ENABLED, true);
		initPreference(KEY_SOUNDS_ENABLED, true);
		initPreference(KEY_TIMER_ENABLED, true);
		m_preferences.flush();

	}

	private void initPreference(String key, boolean value) {
		if (!m_preferences.contains(key)) {
			m_preferences.putBoolean(key, value);
		}
	}

	private void initPreference(String key, String value) {
		if (!m_preferences.contains(key)) {
			m_preferences.putString(key, value);
		}
	}

	@Override
	public void create() {

		Gdx.app.setLogLevel(Application.LOG_INFO);

		Gdx.app.log("TonicToken", "application created !");

		// Preferences must be loaded and seeded before anything below reads a setting, such as the
		// music check.
		m_preferences = Gdx.app.getPreferences("game preferences");

		initPreferences();

		m_language = m_requestHandler.getLanguage();
		// Translations and assets are loaded for the platform language before the title music is
		// used.
		I18N.init(getLanguage());
		Assets.load(getLanguage());

		if (isMusicEnabled()) {
			Assets.titleMusic.play();
		}

		// Lets the game receive the back key instead of the platform closing the app.
		Gdx.input.setCatchBackKey(true);

		m_camera = new OrthographicCamera();
		// Keeps the world 720 units wide unless that makes it shorter than 1080; a 1080x1920
		// screen gives 720x1280, while 1920x1080 gives h 405, raised to 1080 with w 1920.
		int w = 720;
		int sw = Gdx.graphics.getWidth();
		int sh = Gdx.graphics.getHeight();
		float r = (float) sh / sw;

		int h = (int) (w * r);
		if (h < 1080) {
			h = 1080;
			w = (int) (h / r);
		}
		m_camera.setToOrtho(false, w, h);
		// setToOrtho centres the camera on the view, so resetting to the origin puts world (0,0)
		// at the screen centre.
		m_camera.position.set(0, 0, 0);
		m_background = new Background(this);

		m_batch = new SpriteBatch();

		m_shapeRenderer = new ShapeRenderer();

		m_keyDown = -1;

		// Records only the most recent key; any key release clears it to -1, even if another key
		// is still held.
		Gdx.input.setInputProcessor(new InputAdapter() {
			@Override
			public boolean keyDown(int keycode) {
				m_keyDown = keycode;
				return true;
			}

			@Override
			public boolean keyUp(int keycode) {
				m_keyDown = -1;
				return true;
			}
		});
		setScreen(new MenuScreen(this));
	}

	/**
	 * One-shot read: returns the pending key code, or -1, and clears it so each press is handled
	 * once.
	 */
	public int pullKeyDown() {
		int key = m_keyDown;
		m_keyDown = -1;
		return key;
	}

	@Override
	public void resize(int width, int height) {
		// Same sizing rule as create, recomputed for the new dimensions before the current screen
		// is resized.
		int w = 720;
		float r = (float) height / width;

		int h = (int) (w * r);
		if (h < 1080) {
			h = 1080;
			w = (int) (h / r);
		}
		m_camera.setToOrtho(false, w, h);
		m_camera.position.set(0, 0, 0);

		super.resize(width, height);
	}

	public OrthographicCamera getCamera() {
		return m_camera;
	}

	public void exit() {
		Gdx.app.exit();

	}

	public void refreshAds() {
		m_requestHandler.refreshAds();
	}

	public void showAds(boolean show) {
		m_requestHandler.showAds(show);
	}

	public SpriteBatch getSpriteBatch() {
		return m_batch;
	}

	@Override
	public void dispose() {
		Gdx.app.log("TonicToken", "application disposed");
		// super.dispose lets the active screen close before the batch and shape renderer it may
		// use are disposed.
		super.dispose();
		m_batch.dispose();
		m_shapeRenderer.dispose();
	}

	@Override
	public void pause() {
		Gdx.app.log("TonicToken", "application paused");
		super.pause();
	}

	@Override
	public void resume() {
		Gdx.app.log("TonicToken", "application resumed");
		super.resume();
	}

	public ShapeRenderer getShapeRenderer() {
		return m_shapeRenderer;
	}

	public void signIn() {
		m_googlePlayFacade.signIn(this);
	}

	public void signOut() {
		m_googlePlayFacade.signOut();
	}

	public boolean isSignIn() {
		return m_googlePlayFacade.isSignedIn();
	}

	@Override
	public void signInSucceeded() {

	}

	@Override
	public void signInFailed() {

	}

	public void showLeaderBoards() {
		m_googlePlayFacade.getScores();
	}

	public void showAchievements() {
		m_googlePlayFacade.getAchievements();
	}

	/**
	 * Scores are tagged with the difficulty and board size configured at the moment of submission.
	 */
	public void submitScore(long elapsedTimeInMillis) {
		m_googlePlayFacade.submitScore(getConfiguredDifficulty(), getConfiguredBoardSize(), elapsedTimeInMillis);		
	}

	public void incrementGamePlayed() {
		m_googlePlayFacade.incrementGamePlayed();		
	}

	public void incrementGameWon() {
		m_googlePlayFacade.incrementGameWon(getConfiguredDifficulty());
	}

	public void opponentOutOfTime() {
		m_googlePlayFacade.opponentOutOfTime();		
	}

	public void winAtLastSecond() {
		m_googlePlayFacade.winAtLastSecond();		
	}
}
