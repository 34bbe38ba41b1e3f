/*
 * Stand-in for Play Games' sign-in helper (a sign-in service that cannot be had here): a sign-in
 * asked for by the player succeeds at once and is told to the listener; nothing signs in by itself.
 */
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.GamesClient;

public class GameHelper {

	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	private final Activity m_activity;
	private GameHelperListener m_listener;
	private GamesClient m_gamesClient;
	private boolean m_signedIn;

	public GameHelper(Activity activity) {
		m_activity = activity;
	}

	public void setup(GameHelperListener listener) {
		m_listener = listener;
		m_gamesClient = new GamesClient(m_activity);
	}

	public GamesClient getGamesClient() {
		return m_gamesClient;
	}

	/** The messages of the progress dialogs a real sign-in shows; the stand-in shows none. */
	public void setSigningInMessage(String message) {
	}

	public void setSigningOutMessage(String message) {
	}

	public void setUnknownErrorMessage(String message) {
	}

	public void onStart(Activity activity) {
	}

	public void onStop() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void beginUserInitiatedSignIn() {
		m_signedIn = true;
		m_listener.onSignInSucceeded();
	}

	public void signOut() {
		m_signedIn = false;
	}

	public boolean isSignedIn() {
		return m_signedIn;
	}
}
