/*
 * Stand-in for libGDX's Android backend (see AndroidApplication): the settings MainActivity gives.
 * The stand-in draws nothing and reads no sensor, so it keeps them and acts on none.
 */
package com.badlogic.gdx.backends.android;

public class AndroidApplicationConfiguration {
	public boolean useGL20;
	public boolean useAccelerometer = true;
	public boolean useCompass = true;
	public boolean useWakelock;
}
