package com.taltavik.platform;

import game.ScreenManager;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;
import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.IndexBuffer;
import javax.microedition.m3g.Texture2D;
import javax.microedition.m3g.VertexArray;
import javax.microedition.m3g.VertexBuffer;

/**
 * The platform's helpers: timing, random numbers, dialogs, HTTP through MIDP's Connector,
 * and, as an instance, the textured plane mesh that Bitmap.renderTexturedQuad draws with.
 */
public final class Util
{
	private static Random random = new Random();
	private static int sessionId;

	public VertexArray positionArray;
	public VertexArray texCoordArray;
	public VertexBuffer vertexBuffer;
	public IndexBuffer indexBuffer;
	public Appearance[] appearances;

	/** The plane mesh: two triangles (the six vertices Game packs), its texture read from the folder at path. */
	public Util(String path, Object a, Object b, Object c, Object d, Object e, boolean textured)
	{
		positionArray = new VertexArray(6, 3, 2);
		texCoordArray = new VertexArray(6, 2, 2);
		vertexBuffer = new VertexBuffer();
		appearances = new Appearance[] { new Appearance() };
		if (textured)
			appearances[0].setTexture(0, new Texture2D(new Image2D(Image2D.RGBA, new Bitmap(path + "texture.png").image)));
	}

	public static void init()
	{
		random = new Random(System.currentTimeMillis());
		sessionId = random.nextInt();
	}

	public static void sleep(long ms)
	{
		try
		{
			Thread.sleep(ms);
		}
		catch (InterruptedException e)
		{
		}
	}

	public static int randomInt(int bound)
	{
		return bound <= 0 ? 0 : random.nextInt(bound);
	}

	/** A whole number from min to max, both included. */
	public static int randomInRange(int min, int max)
	{
		return min + randomInt(max - min + 1);
	}

	public static int sessionId()
	{
		return sessionId;
	}

	public static String hash(String seed)
	{
		return Integer.toHexString(seed.hashCode()) + Long.toHexString(System.currentTimeMillis()) + Integer.toHexString(random.nextInt());
	}

	public static boolean isSoundEnabled()
	{
		return ScreenManager.soundEnabled;
	}

	public static String userAgent()
	{
		// sent unencoded in the ad servers' URLs, so no spaces
		return System.getProperty("microedition.platform");
	}

	public static void printError(String text)
	{
		System.err.println(text);
	}

	// dialogs: each blocks until answered
	public static void showError(String text)
	{
		GameMIDlet.instance.showOptionsDialog("Error", text, "OK");
	}

	public static void showMessage(String text)
	{
		GameMIDlet.instance.showOptionsDialog("Message", text, "OK");
	}

	public static boolean confirm(String title, String text)
	{
		return GameMIDlet.instance.showOptionsDialog(title, text, "Yes", "No") == 1;
	}

	public static void openUrl(String url)
	{
		try
		{
			GameMIDlet.instance.platformRequest(url);
		}
		catch (Exception e)
		{
			printError("Error:platform:Util:openUrl:" + url + ":" + e);
		}
	}

	public static void initNetwork()
	{
	}

	public static void finishLoading()
	{
		System.gc();
	}

	// network: the body of a 200 answer, else null
	public static byte[] preloadData(String url, String postData)
	{
		HttpConnection con = null;
		try
		{
			con = (HttpConnection) Connector.open(url);
			con.setRequestProperty("User-Agent", userAgent());
			if (postData != null)
			{
				con.setRequestMethod(HttpConnection.POST);
				con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = con.openOutputStream();
				try
				{
					out.write(postData.getBytes("UTF-8"));
				}
				finally
				{
					out.close();
				}
			}
			if (con.getResponseCode() != HttpConnection.HTTP_OK)
				return null;
			return ResourceReader.readAll(con.openInputStream());
		}
		catch (Exception e)
		{
			Log.print("Error:platform:Util:request:" + url + ":" + e);
			return null;
		}
		finally
		{
			try
			{
				if (con != null)
					con.close();
			}
			catch (IOException e)
			{
			}
		}
	}

	private static String text(byte[] data)
	{
		try
		{
			return data == null ? null : new String(data, "UTF-8");
		}
		catch (IOException e)
		{
			return new String(data);
		}
	}

	public static String httpGet(String url, String params)
	{
		return text(preloadData(url + params, null));
	}

	public static String httpPost(String url, String data)
	{
		return text(preloadData(url, data));
	}

	public static Bitmap loadImage(String url) throws IOException
	{
		byte[] data = preloadData(url, null);
		if (data == null)
			throw new IOException("no image at " + url);
		return new Bitmap(Image.createImage(data, 0, data.length));
	}
}
