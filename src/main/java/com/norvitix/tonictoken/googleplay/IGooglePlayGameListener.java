package com.norvitix.tonictoken.googleplay;

/**
 * <b>GooglePlayGameService Listener:</b><br/><br/>
 * <b>Used by the activity:</b><br/>
 * - interface with GooglePlayGameService<br/>
 * - to know when signing in to GooglePlayGames service finished<br/><br/><br/>
 **/
public interface IGooglePlayGameListener {
    /**
     * Callbacks reporting the outcome of IGooglePlayGamefacade.signIn to its listener.
     */
    public void signInSucceeded();
    public void signInFailed();
}
