package com.taltavik.platform;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads a text resource packaged under /_2. */
public final class ResourceReader
{
	public static String readText(String path)
	{
		if(!path.startsWith("/"))
			path = "/" + path;
		try
		{
			return new String(readAll(ResourceReader.class.getResourceAsStream("/_2" + path)), "UTF-8");
		}
		catch(Exception e)
		{
			Util.printError("Error:platform:ResourceReader:" + path + ":" + e);
			return null;
		}
	}

	/** Reads the stream to its end and closes it. */
	static byte[] readAll(InputStream in) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		try
		{
			for (int n; (n = in.read(buf)) != -1; )
				out.write(buf, 0, n);
		}
		finally
		{
			in.close();
		}
		return out.toByteArray();
	}
}
