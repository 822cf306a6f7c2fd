// Stand-in for Nokia multipoint touch API com.nokia.mid.ui.multipointtouch.MultipointTouch:
// a plain stand-in that lets the game's code run. It keeps its listeners and the last state
// and position of each pointer; a test feeds a pointer change with feed.
// States as in the Nokia API: 1 pressed, 2 dragged, 3 released.
package com.nokia.mid.ui.multipointtouch;

import java.util.Hashtable;
import java.util.Vector;

public class MultipointTouch
{
	private static final MultipointTouch instance = new MultipointTouch();

	private static final Hashtable<Integer, int[]> pointers = new Hashtable<Integer, int[]>();

	private final Vector<MultipointTouchListener> listeners = new Vector<MultipointTouchListener>();

	private MultipointTouch()
	{
	}

	public static MultipointTouch getInstance()
	{
		return instance;
	}

	public void addMultipointTouchListener(MultipointTouchListener listener)
	{
		if (!listeners.contains(listener))
			listeners.addElement(listener);
	}

	public void removeMultipointTouchListener(MultipointTouchListener listener)
	{
		listeners.removeElement(listener);
	}

	public static int getState(int pointerId)
	{
		int[] p = pointers.get(Integer.valueOf(pointerId));
		return p == null ? 0 : p[0];
	}

	public static int getX(int pointerId)
	{
		int[] p = pointers.get(Integer.valueOf(pointerId));
		return p == null ? 0 : p[1];
	}

	public static int getY(int pointerId)
	{
		int[] p = pointers.get(Integer.valueOf(pointerId));
		return p == null ? 0 : p[2];
	}

	// For tests: records the pointer's state and position, then tells every listener.
	public static void feed(int pointerId, int state, int x, int y)
	{
		pointers.put(Integer.valueOf(pointerId), new int[] { state, x, y });
		MultipointTouchListener[] list;
		synchronized (instance.listeners)
		{
			list = new MultipointTouchListener[instance.listeners.size()];
			instance.listeners.copyInto(list);
		}
		for (int i = 0; i < list.length; i++)
			list[i].pointersChanged(new int[] { pointerId });
	}
}
