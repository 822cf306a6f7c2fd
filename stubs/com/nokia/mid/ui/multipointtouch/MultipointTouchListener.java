// Stand-in for Nokia multipoint touch API com.nokia.mid.ui.multipointtouch.MultipointTouchListener:
// a plain stand-in that lets the game's code run.
package com.nokia.mid.ui.multipointtouch;

public interface MultipointTouchListener
{
	void pointersChanged(int[] pointerIds);
}
