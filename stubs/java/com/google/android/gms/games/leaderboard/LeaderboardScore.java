/*
 * Stand-in for Play Games (a scores service that cannot be had here): one loaded score.
 */
package com.google.android.gms.games.leaderboard;

public class LeaderboardScore {
	private final String m_holderName;
	private final String m_displayScore;

	public LeaderboardScore(String holderName, String displayScore) {
		m_holderName = holderName;
		m_displayScore = displayScore;
	}

	public String getScoreHolderDisplayName() {
		return m_holderName;
	}

	public String getDisplayScore() {
		return m_displayScore;
	}
}
