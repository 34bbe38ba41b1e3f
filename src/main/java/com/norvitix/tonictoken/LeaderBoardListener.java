package com.norvitix.tonictoken;

import android.util.Log;

import com.google.android.gms.games.leaderboard.LeaderboardBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.OnLeaderboardScoresLoadedListener;

/**
 * Prints each loaded score as "name : score"; the status code and leaderboard buffer are not read,
 * and the activity is only stored. Both buffers are closed once the scores are printed.
 */
public class LeaderBoardListener implements OnLeaderboardScoresLoadedListener {
    private MainActivity m_activity;
    
    public LeaderBoardListener(MainActivity mainActivity) {
        this.m_activity = mainActivity;
    }

    @Override
    public void onLeaderboardScoresLoaded(int statusCode, LeaderboardBuffer leaderboard, LeaderboardScoreBuffer scores) {
        Log.i("TonicToken", "Leaderboard callback");
        for (int i=0;i<scores.getCount();i++) {
            // A null holder name prints as "null".
            System.out.println(scores.get(i).getScoreHolderDisplayName() + " : " + scores.get(i).getDisplayScore());
        }
        leaderboard.close();
        scores.close();
    }

}
