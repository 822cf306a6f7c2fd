// Stand-in for Nokia UI API com.nokia.mid.ui.DeviceControl: a plain stand-in that lets the
// game's code run; it records the last backlight level set, for a test to read.
package com.nokia.mid.ui;

public class DeviceControl
{
	// Last level given to setLights (-1: never called).
	public static volatile int lastLevel = -1;

	private DeviceControl()
	{
	}

	public static void setLights(int num, int level)
	{
		lastLevel = level;
	}
}
