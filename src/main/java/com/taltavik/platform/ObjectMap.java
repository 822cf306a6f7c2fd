/*
 * Wraps a Hashtable so objects can be stored and fetched by key, and all keys copied into an
 * array.
 */
package com.taltavik.platform;

import java.util.Enumeration;
import java.util.Hashtable;

public final class ObjectMap
{
	public Hashtable table;

	public ObjectMap()
	{
		table = new Hashtable();
	}

	public final Object get(Object key)
	{
		return table.get(key);
	}

	public final void put(Object key, Object val)
	{
		table.put(key, val);
	}

	public final Object[] getKeys()
	{
		Enumeration keys = table.keys();
		// The array is sized from the entry count, and keys arrive in the Hashtable's enumeration
		// order, not in insertion order.
		Object[] arr = new Object[table.size()];
		int index = 0;

		while (keys.hasMoreElements())
			arr[index++] = keys.nextElement();
		return arr;
	}
}
