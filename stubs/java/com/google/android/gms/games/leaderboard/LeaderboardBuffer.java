/*
 * Stand-in for Play Games (a scores service that cannot be had here): the loaded leaderboards'
 * descriptions, which nothing here reads.
 */
package com.google.android.gms.games.leaderboard;

public class LeaderboardBuffer {
	/** Holds no backing data here, so there is nothing to release. */
	public void close() {
	}
}
