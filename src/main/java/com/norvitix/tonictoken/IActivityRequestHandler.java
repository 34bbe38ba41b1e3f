/*
 * Platform hooks for toggling and refreshing ads and reporting device language.
 */
package com.norvitix.tonictoken;

public interface IActivityRequestHandler {

    public abstract void showAds(boolean show);

    public abstract void refreshAds();

    public abstract String getLanguage();
}
