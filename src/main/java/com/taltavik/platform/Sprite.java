/*
 * Describes one animation frame: an image cut from a shared sheet, plus offsets and a frame size
 * read from a text description. loadSpriteFrames reads name.sprites, counts its <spr entries,
 * reads an optional percentage scale, loads name.png once and cuts one sub-image per entry.
 */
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

    // The loop header does all the work, counting occurrences of "<spr" to size the frames array.
    for (int i = 0; (i = xml.indexOf("<spr", i + 1)) != -1; count++)
    {
      ;
    }

    // scale speced?
    int scaleIdx;
    // Only the first scale attribute in the text counts; it is a percentage applied to every
    // rectangle cut from the sheet.
    if ( (scaleIdx = xml.indexOf("scale=\"")) != -1)
    {
      scaleIdx += "scale=\"".length();
      int end = xml.indexOf("\"", scaleIdx + 1);
      scale = Integer.parseInt(xml.substring(scaleIdx, end));
    }

    Sprite[] frames = new Sprite[count];
    // frames image detail
    Bitmap res = new Bitmap(name + ".png");
    int next = 0;
    count = 0;

    for (int i = 0; i < frames.length; i++)
    {
      frames[i] = new Sprite();
      // Each attribute search starts where the previous value ended, so within an entry the
      // attributes have to appear in the order x, y, w, h, fx, fy, fw, fh; with x before fx, the
      // search for x=" cannot land inside fx=".
      count = xml.indexOf("<spr", next);
      count = xml.indexOf("x=\"", count) + "x=\"".length();
      int end = xml.indexOf("\"", count);
      int frameX = Integer.parseInt(xml.substring(count, end));
      count = xml.indexOf("y=\"", end) + "y=\"".length();
      end = xml.indexOf("\"", count);
      int frameY = Integer.parseInt(xml.substring(count, end));
      count = xml.indexOf("w=\"", end) + "w=\"".length();
      end = xml.indexOf("\"", count);
      int frameW = Integer.parseInt(xml.substring(count, end));
      count = xml.indexOf("h=\"", end) + "h=\"".length();
      end = xml.indexOf("\"", count);
      int frameH = Integer.parseInt(xml.substring(count, end));

      count = xml.indexOf("fx=\"", end) + "fx=\"".length();
      end = xml.indexOf("\"", count);
      // Offsets and frame size are stored as written, without the scale.
      frames[i].offsetX = Integer.parseInt(xml.substring(count, end));
      count = xml.indexOf("fy=\"", end) + "fy=\"".length();
      end = xml.indexOf("\"", count);
      frames[i].offsetY = Integer.parseInt(xml.substring(count, end));
      count = xml.indexOf("fw=\"", end) + "fw=\"".length();
      end = xml.indexOf("\"", count);
      frames[i].frameWidth = Integer.parseInt(xml.substring(count, end));
      count = xml.indexOf("fh=\"", end) + "fh=\"".length();
      end = xml.indexOf("\"", count);
      frames[i].frameHeight = Integer.parseInt(xml.substring(count, end));

      // Only the cut rectangle is scaled; e.g. x 40 at scale 50 cuts from column 20 of the sheet.
      frames[i].bitmap = Bitmap.extractSubImage(res,
          frameX * scale / 100, frameY * scale / 100,
          frameW * scale / 100, frameH * scale / 100
          );

      // Finds the next entry, searching from the end of the current one.
      next = xml.indexOf("<spr", end);
    }

    return frames;
  }
}
