// Stand-in for Nokia gestures API com.nokia.mid.ui.gestures.GestureInteractiveZone: a plain
// stand-in that lets the game's code run; it keeps the gestures it listens for.
package com.nokia.mid.ui.gestures;

public class GestureInteractiveZone
{
	private final int gestures;

	public GestureInteractiveZone(int gestures)
	{
		this.gestures = gestures;
	}
}
