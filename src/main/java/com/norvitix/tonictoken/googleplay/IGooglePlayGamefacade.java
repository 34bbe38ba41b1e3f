package com.norvitix.tonictoken.googleplay;

import com.norvitix.tonictoken.BoardSize;
import com.norvitix.tonictoken.Difficulty;

/**
 * <br/><br/>
 * <b>Used by the activity:</b><br/>
 * - interface with GooglePlayGameService<br/>
 * - to submit scores<br/>
 * - to increment game counters and report game events<br/>
 * - to get score and achievement lists from GooglePlayGameServices<br/>
 * - to know whether the user is currently signed in to GooglePlayGameServices<br/>
 * - to sign in to GooglePlayGameServices<br/>
 * - to sign out of GooglePlayGameServices<br/><br/><br/>
 **/
public interface IGooglePlayGamefacade {
    public void getAchievements();
    public void submitScore(int steps);
    /**
     * Unlike the step-count overload, this score depends on difficulty and board size; the time is
     * a long in milliseconds.
     */
    public void submitScore(Difficulty difficulty, BoardSize size, long timeMs);
    public void getScoresData();
    public void getScores();
    public boolean isSignedIn();
    public void incrementGameWon(Difficulty difficulty);
    public void incrementGamePlayed();
    public void opponentOutOfTime();
    public void winAtLastSecond();
    /**
     * The outcome arrives later through the listener's signInSucceeded or signInFailed, not as a
     * return value.
     */
    public void signIn(IGooglePlayGameListener listener);
    public void signOut();
}
