/*
 * Stand-in for Play Games (a scores service that cannot be had here): told of scores loaded by
 * GamesClient.loadPlayerCenteredScores.
 */
package com.google.android.gms.games.leaderboard;

public interface OnLeaderboardScoresLoadedListener {
	void onLeaderboardScoresLoaded(int statusCode, LeaderboardBuffer leaderboard, LeaderboardScoreBuffer scores);
}
