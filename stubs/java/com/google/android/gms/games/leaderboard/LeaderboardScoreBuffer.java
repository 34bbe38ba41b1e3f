/*
 * Stand-in for Play Games (a scores service that cannot be had here): the loaded scores.
 */
package com.google.android.gms.games.leaderboard;

import java.util.Collections;
import java.util.List;

public class LeaderboardScoreBuffer {
	private List<LeaderboardScore> m_scores;

	public LeaderboardScoreBuffer(List<LeaderboardScore> scores) {
		m_scores = scores;
	}

	public int getCount() {
		return m_scores.size();
	}

	public LeaderboardScore get(int index) {
		return m_scores.get(index);
	}

	/** Releases the loaded scores; the buffer reads as empty afterwards. */
	public void close() {
		m_scores = Collections.emptyList();
	}
}
