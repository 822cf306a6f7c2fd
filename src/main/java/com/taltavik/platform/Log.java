package com.taltavik.platform;

/** The platform's log: every form writes one line to the console. */
public final class Log
{
	public static void print(String text)
	{
		System.out.println(text);
	}

	public static void log(String text)
	{
		print(text);
	}

	public static void write(String text)
	{
		print(text);
	}
}
