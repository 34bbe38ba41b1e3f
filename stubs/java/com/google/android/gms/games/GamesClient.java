/*
 * Stand-in for Play Games' client (a scores service that cannot be had here): it keeps what it is
 * given, scores by leaderboard id, unlocked achievements and steps by achievement id, and hands
 * them back; its two screens are Intents that name them.
 */
package com.google.android.gms.games;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.games.leaderboard.LeaderboardBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.OnLeaderboardScoresLoadedListener;

public class GamesClient {
	public static final String ACTION_LEADERBOARDS = "com.google.android.gms.games.VIEW_LEADERBOARDS";
	public static final String ACTION_ACHIEVEMENTS = "com.google.android.gms.games.VIEW_ACHIEVEMENTS";
	public static final String PLAYER_NAME = "Player";
	public static final int STATUS_OK = 0;

	public final Map<String, List<Long>> scores = new HashMap<String, List<Long>>();
	public final Set<String> unlockedAchievements = new HashSet<String>();
	public final Map<String, Integer> achievementSteps = new HashMap<String, Integer>();

	public GamesClient(Context context) {
	}

	public void setViewForPopups(View view) {
	}

	public void submitScore(String leaderboardId, long score) {
		if (!scores.containsKey(leaderboardId)) {
			scores.put(leaderboardId, new ArrayList<Long>());
		}
		scores.get(leaderboardId).add(score);
	}

	public void unlockAchievement(String achievementId) {
		unlockedAchievements.add(achievementId);
	}

	public void incrementAchievement(String achievementId, int numSteps) {
		Integer steps = achievementSteps.get(achievementId);
		achievementSteps.put(achievementId, (steps == null ? 0 : steps) + numSteps);
	}

	public Intent getAllLeaderboardsIntent() {
		return new Intent(ACTION_LEADERBOARDS);
	}

	public Intent getAchievementsIntent() {
		return new Intent(ACTION_ACHIEVEMENTS);
	}

	/** Only this player's scores are kept, so they are all there is around the player. */
	public void loadPlayerCenteredScores(OnLeaderboardScoresLoadedListener listener, String leaderboardId, int span,
			int leaderboardCollection, int maxResults) {
		List<LeaderboardScore> loaded = new ArrayList<LeaderboardScore>();
		List<Long> kept = scores.containsKey(leaderboardId) ? scores.get(leaderboardId) : new ArrayList<Long>();
		for (int i = 0; i < kept.size() && i < maxResults; i++) {
			loaded.add(new LeaderboardScore(PLAYER_NAME, String.valueOf(kept.get(i))));
		}
		listener.onLeaderboardScoresLoaded(STATUS_OK, new LeaderboardBuffer(), new LeaderboardScoreBuffer(loaded));
	}
}
