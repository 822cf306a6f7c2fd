package com.taltavik.platform;

import game.PersistentStore;

/** String settings kept in RMS through the game's PersistentStore. */
public final class Storage
{
	private static PersistentStore store;

	private static synchronized PersistentStore store()
	{
		if (store == null)
			store = new PersistentStore("settings");
		return store;
	}

	public static String read(String key)
	{
		return (String) store().get(key);
	}

	public static void write(String key, String value)
	{
		PersistentStore s = store();
		synchronized (s)
		{
			s.put(key, value);
			s.save();
		}
	}

	public static String get(String key) { return read(key); }
	public static void put(String key, String value) { write(key, value); }
}
