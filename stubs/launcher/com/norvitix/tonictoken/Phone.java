/*
 * The phone's part of a start (a device, which cannot be had here): it builds MainActivity under
 * Robolectric on a 720x1280 px screen, touches the game view, presses BACK, lets time pass on the
 * main Looper and pauses and resumes the activity. Started by main, it reads those steps from
 * standard input and prints after each what the phone shows; the tests drive the game through it too.
 */
package com.norvitix.tonictoken;

import static org.robolectric.Shadows.shadowOf;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.Game;
import com.google.ads.AdView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Phone {

	public ActivityController<MainActivity> controller;
	public MainActivity activity;

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Phone.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/** Builds and shows MainActivity, in French with language "fr", and runs its first frames. */
	public static Phone start(String language) {
		if ("fr".equals(language)) {
			RuntimeEnvironment.setQualifiers("+fr");
		}
		Phone phone = new Phone();
		phone.controller = Robolectric.buildActivity(MainActivity.class).setup();
		phone.activity = phone.controller.get();
		phone.waitSeconds(0.1f);
		return phone;
	}

	public void waitSeconds(float seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/**
	 * Runs frames at the phone's pace until the condition holds or the seconds have passed, so that
	 * the computer's search thread, which sleeps in real time, keeps up with the game's clock.
	 */
	public boolean waitUntil(BooleanSupplier condition, float seconds) throws InterruptedException {
		for (int i = 0; i < seconds * 60 && !condition.getAsBoolean(); i++) {
			waitSeconds(1 / 60f);
			Thread.sleep(16);
		}
		return condition.getAsBoolean();
	}

	/** A finger down at screen pixel (x, y), held a few frames, then up, in the window on top. */
	public void tap(int x, int y) {
		Dialog dialog = dialog();
		long downTime = SystemClock.uptimeMillis();
		touch(dialog, MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, y, 0));
		waitSeconds(0.05f);
		touch(dialog, MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		waitSeconds(0.05f);
	}

	private void touch(Dialog dialog, MotionEvent event) {
		if (dialog != null) {
			dialog.dispatchTouchEvent(event);
		} else {
			activity.dispatchTouchEvent(event);
		}
	}

	/** BACK held across a few frames, as a real press; it reaches an open dialog first. */
	public void back() {
		key(KeyEvent.ACTION_DOWN);
		waitSeconds(0.05f);
		key(KeyEvent.ACTION_UP);
		waitSeconds(0.05f);
	}

	private void key(int action) {
		KeyEvent event = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
		Dialog dialog = dialog();
		if (dialog != null) {
			dialog.dispatchKeyEvent(event);
		} else {
			activity.dispatchKeyEvent(event);
		}
	}

	public TonicTokenGame game() {
		return (TonicTokenGame) activity.getApplicationListener();
	}

	/** The name of the screen on show and of its state: the menu's slide or the game's phase. */
	public String screen() {
		Object screen = ((Game) game()).getScreen();
		Object state = field(screen, screen instanceof MenuScreen ? "currentState" : "m_gameState");
		String name = state instanceof Enum ? state.toString() : state.getClass().getSimpleName();
		return screen.getClass().getSimpleName() + " " + name;
	}

	public static Object field(Object owner, String name) {
		try {
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The dialog on show, or null. */
	public Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	public AdView banner() {
		ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		return (AdView) layout.getChildAt(1);
	}

	/** What the phone shows now, in one line, and the board during a game. */
	public String describe() {
		if (activity.isFinishing()) {
			return "The game has closed.";
		}
		StringBuilder text = new StringBuilder("screen: " + screen());
		Object screen = ((Game) game()).getScreen();
		if (screen instanceof GameScreen) {
			GameScreen gameScreen = (GameScreen) screen;
			text.append(String.format(" | clocks: computer %.1f s, you %.1f s", gameScreen.getComputerLeftTime(), gameScreen.getPlayerLeftTime()));
		}
		Dialog dialog = dialog();
		if (dialog != null) {
			text.append(" | dialog: ").append(shadowOf(dialog).getTitle());
		}
		text.append(" | banner: ").append(banner().getVisibility() == View.VISIBLE ? "visible" : "hidden");
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		if (started != null) {
			text.append(" | Play Games screen: ").append(started.intent.getAction());
		}
		return text.toString();
	}

	@Test
	public void play() throws Exception {
		ShadowLog.stream = System.out;
		Phone phone = start(System.getProperty("lang"));
		System.out.println(phone.describe());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; !phone.activity.isFinishing() && (line = in.readLine()) != null && !line.trim().equals("quit");) {
			String[] words = line.trim().split("\\s+");
			if (words[0].equals("tap") && words.length == 3) {
				phone.tap(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
			} else if (words[0].equals("back")) {
				phone.back();
			} else if (words[0].equals("wait") && words.length == 2) {
				phone.waitUntil(() -> false, Float.parseFloat(words[1]));
			} else if (words[0].equals("pause")) {
				phone.controller.pause();
			} else if (words[0].equals("resume")) {
				phone.controller.resume();
			} else {
				System.out.println("steps: tap X Y | back | wait S | pause | resume | quit");
				continue;
			}
			System.out.println(phone.describe());
			Object screen = ((Game) phone.game()).getScreen();
			if (!phone.activity.isFinishing() && screen instanceof GameScreen) {
				((GameScreen) screen).getBoard().dump();
			}
		}
	}
}
