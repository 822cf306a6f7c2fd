// Stand-in for Nokia gestures API com.nokia.mid.ui.gestures.GestureEvent: a plain stand-in
// that lets the game's code run; a test implements it to feed a gesture.
package com.nokia.mid.ui.gestures;

public interface GestureEvent
{
	int getDragDistanceX();

	int getDragDistanceY();
}
