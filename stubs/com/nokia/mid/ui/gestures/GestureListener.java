// Stand-in for Nokia gestures API com.nokia.mid.ui.gestures.GestureListener: a plain
// stand-in that lets the game's code run.
package com.nokia.mid.ui.gestures;

public interface GestureListener
{
	void gestureAction(Object container, GestureInteractiveZone gestureInteractiveZone, GestureEvent gestureEvent);
}
