package com.taltavik.platform;

public final class Sprite
{
	public Bitmap bitmap;
	public int offsetX;
	public int offsetY;
	public int frameWidth;
	public int frameHeight;
	
	public static final Sprite[] loadSpriteFrames(String name)  {
	
    // frame detail
    String xml =  ResourceReader.readText(name + ".sprites");
    int count = 0;
    // scales to 100% unless otherwise speced
    int scale = 100;

    for (int i = 0; (i = xml.indexOf("<spr", i + 1)) != -1; count++)
    {
      ;
    }

    // scale speced?
    int scaleIdx;
    if ( (scaleIdx = xml.indexOf("scale=\"")) != -1)
    {
      scaleIdx += "scale=\"".length();
      int c2 = xml.indexOf("\"", scaleIdx + 1);
      scale = Integer.parseInt(xml.substring(scaleIdx, c2));
    }

    Sprite[] frames = new Sprite[count];
    // frames image detail
    Bitmap res = new Bitmap(name + ".png");
    int f = 0;
    count = 0;

    for (int i = 0; i < frames.length; i++)
    {
      frames[i] = new Sprite();
      count = xml.indexOf("<spr", f);
      count = xml.indexOf("x=\"", count) + "x=\"".length();
      int c2 = xml.indexOf("\"", count);
      int frameX = Integer.parseInt(xml.substring(count, c2));
      count = xml.indexOf("y=\"", c2) + "y=\"".length();
      c2 = xml.indexOf("\"", count);
      int frameY = Integer.parseInt(xml.substring(count, c2));
      count = xml.indexOf("w=\"", c2) + "w=\"".length();
      c2 = xml.indexOf("\"", count);
      int frameW = Integer.parseInt(xml.substring(count, c2));
      count = xml.indexOf("h=\"", c2) + "h=\"".length();
      c2 = xml.indexOf("\"", count);
      int frameH = Integer.parseInt(xml.substring(count, c2));

      count = xml.indexOf("fx=\"", c2) + "fx=\"".length();
      c2 = xml.indexOf("\"", count);
      frames[i].offsetX = Integer.parseInt(xml.substring(count, c2));
      count = xml.indexOf("fy=\"", c2) + "fy=\"".length();
      c2 = xml.indexOf("\"", count);
      frames[i].offsetY = Integer.parseInt(xml.substring(count, c2));
      count = xml.indexOf("fw=\"", c2) + "fw=\"".length();
      c2 = xml.indexOf("\"", count);
      frames[i].frameWidth = Integer.parseInt(xml.substring(count, c2));
      count = xml.indexOf("fh=\"", c2) + "fh=\"".length();
      c2 = xml.indexOf("\"", count);
      frames[i].frameHeight = Integer.parseInt(xml.substring(count, c2));

      frames[i].bitmap = Bitmap.extractSubImage(res,
          frameX * scale / 100, frameY * scale / 100,
          frameW * scale / 100, frameH * scale / 100
          );

      f = xml.indexOf("<spr", c2);
    }

    return frames;
  }
}
