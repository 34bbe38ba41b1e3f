/*
 * Stand-in for AdMob (an ad service that cannot be had here): a request for an ad, with the devices
 * that only get test ads.
 */
package com.google.ads;

import java.util.HashSet;
import java.util.Set;

public class AdRequest {
	public static final String TEST_EMULATOR = "TEST_EMULATOR";

	private final Set<String> m_testDevices = new HashSet<String>();

	public AdRequest addTestDevice(String device) {
		m_testDevices.add(device);
		return this;
	}

	public Set<String> getTestDevices() {
		return m_testDevices;
	}
}
