package com.taltavik.platform;

import java.io.ByteArrayOutputStream;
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
			InputStream in = ResourceReader.class.getResourceAsStream("/_2" + path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			for (int n; (n = in.read(buf)) != -1; )
				out.write(buf, 0, n);
			in.close();
			return new String(out.toByteArray(), "UTF-8");
		}
		catch(Exception e)
		{
			Util.printError("Error:platform:ResourceReader:" + path + ":" + e);
			return null;
		}
	}

	public static String loadText(String path)
	{
		return readText(path);
	}
}
