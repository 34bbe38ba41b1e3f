/*
 * Stand-in for AdMob (an ad service that cannot be had here): the banner is a plain view that shows
 * no ad and goes to no network; it keeps the last request it was asked to load.
 */
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	private AdRequest m_request;

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	public void loadAd(AdRequest request) {
		m_request = request;
	}

	public AdRequest getRequest() {
		return m_request;
	}
}
