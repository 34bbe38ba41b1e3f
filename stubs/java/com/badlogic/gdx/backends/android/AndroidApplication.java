/*
 * Stand-in for libGDX's Android backend (gdx-backend-android), whose GL surface needs a GPU and EGL
 * that this machine has not. The activity is the game's Application: it hands the game a plain View,
 * runs the game's frames on the main Looper once the view has its size, turns the view's touches and
 * the activity's keys into libGDX input, reads files from the app's assets, keeps preferences in the
 * app's private storage and plays no sound. Its GL20 draws nothing; it hands out handles and reports
 * every shader compiled and every program linked, so that libGDX's SpriteBatch and ShapeRenderer run.
 */
package com.badlogic.gdx.backends.android;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.backends.headless.mock.audio.MockMusic;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Clipboard;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.GdxRuntimeException;

public class AndroidApplication extends Activity implements Application {

	private static final long FRAME_MILLIS = 16;

	private final Handler m_handler = new Handler(Looper.getMainLooper());
	private final Array<Runnable> m_runnables = new Array<Runnable>();
	private ApplicationListener m_listener;
	private ApplicationLogger m_logger;
	private int m_logLevel = LOG_INFO;
	private PhoneGraphics m_graphics;
	private PhoneInput m_input;
	private Files m_files;
	private Audio m_audio;
	private boolean m_created;
	private boolean m_running;
	private long m_lastFrame;

	private final Runnable m_frame = new Runnable() {
		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			m_graphics.m_deltaTime = (now - m_lastFrame) / 1000f;
			m_lastFrame = now;
			m_input.processEvents();
			Array<Runnable> runnables = new Array<Runnable>(m_runnables);
			m_runnables.clear();
			for (Runnable runnable : runnables) {
				runnable.run();
			}
			m_listener.render();
			if (m_running) {
				m_handler.postDelayed(this, FRAME_MILLIS);
			}
		}
	};

	public View initializeForView(ApplicationListener listener, AndroidApplicationConfiguration config) {
		GdxNativesLoader.load();
		m_listener = listener;
		View view = new View(this) {
			@Override
			protected void onSizeChanged(int w, int h, int oldw, int oldh) {
				surfaceChanged(w, h);
			}

			@Override
			public boolean onTouchEvent(MotionEvent event) {
				m_input.touch(event);
				return true;
			}
		};
		m_graphics = new PhoneGraphics(view);
		m_input = new PhoneInput();
		m_files = new AssetFiles(getAssets());
		m_audio = new MockAudio() {
			@Override
			public Music newMusic(FileHandle file) {
				return new PhoneMusic();
			}
		};
		Gdx.app = this;
		Gdx.graphics = m_graphics;
		Gdx.gl = Gdx.gl20 = m_graphics.getGL20();
		Gdx.input = m_input;
		Gdx.files = m_files;
		Gdx.audio = m_audio;
		return view;
	}

	/**
	 * As a GL surface's onSurfaceChanged: the first size creates the game, every size resizes it.
	 */
	private void surfaceChanged(int width, int height) {
		if (!m_created) {
			m_created = true;
			m_listener.create();
			startFrames();
		}
		m_listener.resize(width, height);
	}

	private void startFrames() {
		m_running = true;
		m_lastFrame = SystemClock.uptimeMillis();
		m_handler.removeCallbacks(m_frame);
		m_handler.postDelayed(m_frame, FRAME_MILLIS);
	}

	private void stopFrames() {
		m_running = false;
		m_handler.removeCallbacks(m_frame);
	}

	@Override
	protected void onPause() {
		if (m_created && m_running) {
			stopFrames();
			m_listener.pause();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (m_created && !m_running && !isFinishing()) {
			m_listener.resume();
			startFrames();
		}
	}

	@Override
	protected void onDestroy() {
		if (m_created) {
			stopFrames();
			m_listener.dispose();
			m_created = false;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		m_input.key(keyCode, true);
		return keyCode != KeyEvent.KEYCODE_BACK || m_input.m_catchBack || super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		m_input.key(keyCode, false);
		return keyCode != KeyEvent.KEYCODE_BACK || m_input.m_catchBack || super.onKeyUp(keyCode, event);
	}

	@Override
	public ApplicationListener getApplicationListener() {
		return m_listener;
	}

	@Override
	public Graphics getGraphics() {
		return m_graphics;
	}

	@Override
	public Audio getAudio() {
		return m_audio;
	}

	@Override
	public Input getInput() {
		return m_input;
	}

	@Override
	public Files getFiles() {
		return m_files;
	}

	@Override
	public Net getNet() {
		// Gives null here, where libGDX's Android backend returns a working Net.
		return null;
	}

	@Override
	public void log(String tag, String message) {
		if (m_logLevel >= LOG_INFO) Log.i(tag, message);
	}

	@Override
	public void log(String tag, String message, Throwable exception) {
		if (m_logLevel >= LOG_INFO) Log.i(tag, message, exception);
	}

	@Override
	public void error(String tag, String message) {
		if (m_logLevel >= LOG_ERROR) Log.e(tag, message);
	}

	@Override
	public void error(String tag, String message, Throwable exception) {
		if (m_logLevel >= LOG_ERROR) Log.e(tag, message, exception);
	}

	@Override
	public void debug(String tag, String message) {
		if (m_logLevel >= LOG_DEBUG) Log.d(tag, message);
	}

	@Override
	public void debug(String tag, String message, Throwable exception) {
		if (m_logLevel >= LOG_DEBUG) Log.d(tag, message, exception);
	}

	@Override
	public void setLogLevel(int logLevel) {
		m_logLevel = logLevel;
	}

	@Override
	public int getLogLevel() {
		return m_logLevel;
	}

	@Override
	public void setApplicationLogger(ApplicationLogger applicationLogger) {
		m_logger = applicationLogger;
	}

	@Override
	public ApplicationLogger getApplicationLogger() {
		return m_logger;
	}

	@Override
	public ApplicationType getType() {
		return ApplicationType.Android;
	}

	@Override
	public int getVersion() {
		return Build.VERSION.SDK_INT;
	}

	@Override
	public long getJavaHeap() {
		return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
	}

	@Override
	public long getNativeHeap() {
		return Debug.getNativeHeapAllocatedSize();
	}

	@Override
	public Preferences getPreferences(String name) {
		return new HeadlessPreferences(new FileHandle(new File(getFilesDir(), name)));
	}

	@Override
	public Clipboard getClipboard() {
		// No clipboard here, where libGDX's Android backend gives one backed by the system
		// clipboard.
		return null;
	}

	@Override
	public void postRunnable(Runnable runnable) {
		m_runnables.add(runnable);
	}

	@Override
	public void exit() {
		finish();
	}

	/** Nothing in the game registers one. */
	@Override
	public void addLifecycleListener(LifecycleListener listener) {
	}

	/**
	 * Does nothing, as adding does, where libGDX's Android backend keeps its listeners and calls
	 * them on pause, resume and dispose.
	 */
	@Override
	public void removeLifecycleListener(LifecycleListener listener) {
	}

	/**
	 * The view's size in pixels and each frame's time on the Looper's clock. GL calls draw nothing:
	 * glGen* and glCreate* hand out handles, and shaders compile and programs link.
	 */
	static class PhoneGraphics extends MockGraphics {
		private final View m_view;
		private final GL20 m_gl;
		float m_deltaTime;

		PhoneGraphics(View view) {
			m_view = view;
			m_gl = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] { GL20.class }, new InvocationHandler() {
				private int m_handles;

				@Override
				public Object invoke(Object proxy, Method method, Object[] args) {
					String name = method.getName();
					if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
						int pname = (Integer) args[1];
						((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
					}
					Class<?> type = method.getReturnType();
					if (type == int.class) return name.startsWith("glGen") || name.startsWith("glCreate") ? ++m_handles : 0;
					if (type == boolean.class) return false;
					if (type == String.class) return "";
					return null;
				}
			});
		}

		@Override
		public GL20 getGL20() {
			return m_gl;
		}

		@Override
		public int getWidth() {
			return m_view.getWidth();
		}

		@Override
		public int getHeight() {
			return m_view.getHeight();
		}

		@Override
		public int getBackBufferWidth() {
			return m_view.getWidth();
		}

		@Override
		public int getBackBufferHeight() {
			return m_view.getHeight();
		}

		@Override
		public float getDeltaTime() {
			return m_deltaTime;
		}
	}

	/**
	 * One finger, in view pixels, and the keys, handed to the input processor at the next frame.
	 */
	static class PhoneInput extends MockInput {
		private final Array<int[]> m_keys = new Array<int[]>();
		private InputProcessor m_processor;
		boolean m_catchBack;
		private boolean m_touched;
		private boolean m_touchDown;
		private boolean m_justTouched;
		private int m_x;
		private int m_y;

		void touch(MotionEvent event) {
			m_x = (int) event.getX();
			m_y = (int) event.getY();
			int action = event.getActionMasked();
			if (action == MotionEvent.ACTION_DOWN) {
				m_touched = true;
				m_touchDown = true;
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				m_touched = false;
			}
		}

		void key(int keyCode, boolean down) {
			m_keys.add(new int[] { keyCode, down ? 1 : 0 });
		}

		void processEvents() {
			m_justTouched = m_touchDown;
			m_touchDown = false;
			Array<int[]> keys = new Array<int[]>(m_keys);
			m_keys.clear();
			for (int[] key : keys) {
				if (m_processor == null) continue;
				if (key[1] == 1) m_processor.keyDown(key[0]);
				else m_processor.keyUp(key[0]);
			}
		}

		@Override
		public boolean justTouched() {
			return m_justTouched;
		}

		@Override
		public boolean isTouched() {
			return m_touched;
		}

		@Override
		public int getX() {
			return m_x;
		}

		@Override
		public int getY() {
			return m_y;
		}

		@Override
		public void setInputProcessor(InputProcessor processor) {
			m_processor = processor;
		}

		@Override
		public InputProcessor getInputProcessor() {
			return m_processor;
		}

		@Override
		public void setCatchBackKey(boolean catchBack) {
			m_catchBack = catchBack;
		}

		@Override
		public boolean isCatchBackKey() {
			return m_catchBack;
		}
	}

	/** Internal files are the app's assets, as on a phone; the others are the headless backend's. */
	static class AssetFiles implements Files {
		private final Files m_files = new HeadlessFiles();
		private final AssetManager m_assets;

		AssetFiles(AssetManager assets) {
			m_assets = assets;
		}

		@Override
		public FileHandle internal(String path) {
			return new FileHandle(path, FileType.Internal) {
				@Override
				public InputStream read() {
					try {
						return m_assets.open(path());
					} catch (IOException e) {
						throw new GdxRuntimeException("Error reading file: " + path() + " (Internal)", e);
					}
				}
			};
		}

		@Override
		public FileHandle getFileHandle(String path, FileType type) {
			return type == FileType.Internal ? internal(path) : m_files.getFileHandle(path, type);
		}

		@Override
		public FileHandle classpath(String path) {
			return m_files.classpath(path);
		}

		@Override
		public FileHandle external(String path) {
			return m_files.external(path);
		}

		@Override
		public FileHandle absolute(String path) {
			return m_files.absolute(path);
		}

		@Override
		public FileHandle local(String path) {
			return m_files.local(path);
		}

		@Override
		public String getExternalStoragePath() {
			return m_files.getExternalStoragePath();
		}

		@Override
		public boolean isExternalStorageAvailable() {
			return m_files.isExternalStorageAvailable();
		}

		@Override
		public String getLocalStoragePath() {
			return m_files.getLocalStoragePath();
		}

		@Override
		public boolean isLocalStorageAvailable() {
			return m_files.isLocalStorageAvailable();
		}
	}

	/** No sound comes out; the track keeps whether it plays and at what volume. */
	static class PhoneMusic extends MockMusic {
		private boolean m_playing;
		private float m_volume = 1f;

		@Override
		public void play() {
			m_playing = true;
		}

		@Override
		public void pause() {
			m_playing = false;
		}

		@Override
		public void stop() {
			m_playing = false;
		}

		@Override
		public boolean isPlaying() {
			return m_playing;
		}

		@Override
		public void setVolume(float volume) {
			m_volume = volume;
		}

		@Override
		public float getVolume() {
			return m_volume;
		}
	}
}
