// Stand-in for Nokia gestures API com.nokia.mid.ui.gestures.GestureRegistrationManager: a
// plain stand-in that lets the game's code run. It keeps the zones and the listener of each
// container; a test delivers a gesture to them with deliver.
package com.nokia.mid.ui.gestures;

import java.util.Hashtable;
import java.util.Vector;

public class GestureRegistrationManager
{
	private static final Hashtable<Object, Vector<GestureInteractiveZone>> zones = new Hashtable<Object, Vector<GestureInteractiveZone>>();
	private static final Hashtable<Object, GestureListener> listeners = new Hashtable<Object, GestureListener>();

	private GestureRegistrationManager()
	{
	}

	public static synchronized boolean register(Object container, GestureInteractiveZone zone)
	{
		Vector<GestureInteractiveZone> list = zones.get(container);
		if (list == null)
		{
			list = new Vector<GestureInteractiveZone>();
			zones.put(container, list);
		}
		if (!list.contains(zone))
			list.addElement(zone);
		return true;
	}

	public static synchronized void setListener(Object container, GestureListener listener)
	{
		if (listener == null)
			listeners.remove(container);
		else
			listeners.put(container, listener);
	}

	public static synchronized void unregisterAll(Object container)
	{
		zones.remove(container);
		listeners.remove(container);
	}

	// For tests: hands the event to the container's listener once for each zone registered
	// on the container. Returns false when nothing was delivered.
	public static boolean deliver(Object container, GestureEvent event)
	{
		GestureListener listener;
		GestureInteractiveZone[] list;
		synchronized (GestureRegistrationManager.class)
		{
			listener = listeners.get(container);
			Vector<GestureInteractiveZone> v = zones.get(container);
			if (listener == null || v == null || v.isEmpty())
				return false;
			list = new GestureInteractiveZone[v.size()];
			v.copyInto(list);
		}
		for (int i = 0; i < list.length; i++)
			listener.gestureAction(container, list[i], event);
		return true;
	}
}
