/*
 * Stand-in for AdMob (an ad service that cannot be had here): the banner sizes MainActivity names.
 */
package com.google.ads;

public class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();
}
