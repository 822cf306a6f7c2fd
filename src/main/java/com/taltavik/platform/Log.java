package com.taltavik.platform;

/** The platform's log: writes each message as one line to the console. */
public final class Log
{
	public static void print(String text)
	{
		System.out.println(text);
	}
}
