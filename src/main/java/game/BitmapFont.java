package game;

import javax.microedition.lcdui.Graphics;

import com.taltavik.platform.ObjectMap;
import com.taltavik.platform.ResourceReader;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Log;

/**
 * Bitmap font read from a sprite sheet (".png") and its sprite description
 * file (".sprites") listing every glyph's position, size and offsets.
 */

public final class BitmapFont
{
	/** Glyphs of this font, keyed by character. */
	private ObjectMap glyphs;
	
	/** Advance used for characters without a glyph. */
	private int spaceWidth;
	
	/** Line height. */
	private int lineHeight;
	
	/** Base line. */
	private int baseline;
	
	/**
	 * Constructs a bitmap font. The ".sprites" description and the ".png"
	 * sheet must share the same path and name except for the extension.
	 * 
	 * @param fntFilename
	 *            Font file name without extension.
	 */
	public BitmapFont(String fntFilename)
	{
		// Parse errors are caught below, so glyphs read before the failure are kept.
		try
		{
			glyphs = new ObjectMap();
			
			String plain = ResourceReader.readText(fntFilename + ".sprites");
			// Count number of sprites
			int numOfSprites = 0;
			int pos = 0;
			// Counts "<spr" tags to bound the parse loop. The search starts at pos + 1, so a tag
			// at index 0 is not counted.
			while((pos = plain.indexOf("<spr", pos + 1)) != -1)
				numOfSprites++;

			Bitmap sheet = new Bitmap(fntFilename + ".png");
			int dindex = 0;
			for (int i = 0; i < numOfSprites; i++)
			{
				int p = plain.indexOf("<spr name=\"", dindex);
				// 11 is the length of <spr name=" so nameStart is the first character of the name.
				int nameStart = 11 + p;
				// Pick name
				int nameEnd = plain.lastIndexOf('\"', plain.indexOf("x=", nameStart));
				String name = plain.substring(nameStart, nameEnd);
				// Each attribute search starts where the previous one ended, so attributes must
				// appear as name, x, y, w, h, fx, fy.
				dindex = nameEnd;
				// An empty name maps to the double-quote glyph. The space sprite is skipped, so
				// spaces fall back to spaceWidth.
				if (name.equals(""))
					name = "\"";
				else if (name.equals(" "))
					continue;

				// Pick x
				p = plain.indexOf("x=\"", dindex);
				// 3 is the length of x=" (4 for fx=" and fy=" below).
				int xStart = 3 + p;
				p = plain.indexOf("\"", xStart);
				dindex = p;
				int x = Integer.parseInt(plain.substring(xStart, p));

				// Pick y
				p = plain.indexOf("y=\"", dindex);
				int yStart = 3 + p;
				p = plain.indexOf("\"", yStart);
				dindex = p;
				int y = Integer.parseInt(plain.substring(yStart, p));

				// Pick w
				p = plain.indexOf("w=\"", dindex);
				int wStart = 3 + p;
				p = plain.indexOf("\"", wStart);
				dindex = p;
				int w = Integer.parseInt(plain.substring(wStart, p));

				// Pick h
				p = plain.indexOf("h=\"", dindex);
				int hStart = 3 + p;
				p = plain.indexOf("\"", hStart);
				dindex = p;
				int h = Integer.parseInt(plain.substring(hStart, p));

				// Pick frame x (fx)
				p = plain.indexOf("fx=\"", dindex);
				int fxStart = 4 + p;
				p = plain.indexOf("\"", fxStart);
				dindex = p;
				int fx = Integer.parseInt(plain.substring(fxStart, p));

				// Pick frame y (fy)
				p = plain.indexOf("fy=\"", dindex);
				int fyStart = 4 + p;
				p = plain.indexOf("\"", fyStart);
				dindex = p;
				int fy = Integer.parseInt(plain.substring(fyStart, p));

				// Zero-sized sprites get no glyph and are measured and drawn as a gap of
				// spaceWidth.
				if (w != 0 && h != 0)
				{
					Glyph glyph = new Glyph();
					glyph.image = Bitmap.extractSubImage(sheet, x, y, w, h);
					glyph.advance = fx;
					glyph.yOffset = fy;

					// Keys are one-character strings, matching the String.valueOf(char) lookups in
					// stringWidth and drawString.
					glyphs.put(String.valueOf(name), glyph);
				}
			}
		}
		catch (Exception ex)
		{
			Log.print("Error In MyFont " + ex);
		}
		// This requires a "B" glyph. Without it, this throws NullPointerException outside the try
		// block.
		spaceWidth = ((Glyph) glyphs.get("B")).image.getWidth();
		lineHeight = ((Glyph) glyphs.get("B")).image.getHeight();

		baseline = ((Glyph) glyphs.get("B")).yOffset;
	}
	
	/**
	 * Returns the width in pixels of the specified text.
	 * 
	 * @param text
	 *            Text to measure.
	 * @return the width in pixels.
	 */
	public final int stringWidth(String text)
	{
		int width = 0;

		for (int i = 0; i < text.length(); i++)
		{
			Glyph glyph = (Glyph) glyphs.get(String.valueOf(text.charAt(i)));

			if (glyph == null)
				width += spaceWidth;
			else
				width += glyph.advance;
		}
		return width;
	}
	
	/**
	 * Returns the height in pixels of a line of text, taken from the "B" glyph.
	 * 
	 * @return the height in pixels.
	 */
	public final int getHeight()
	{
		return lineHeight;
	}
	
	/**
	 * Draws a text in the specificied Graphics context at the given position.
	 * 
	 * @param text
	 *            Text to draw.
	 * @param g
	 *            Graphics context in which the string is to be drawn.
	 * @param x
	 *            Horizontal position of the text.
	 * @param y
	 *            Vertical position of the text.
	 */
	public final void drawString(String text, Graphics g, int x, int y)
	{
		Glyph[] textGlyphs = new Glyph[text.length()];

		for (int i = 0; i < text.length(); i++)
		{
			textGlyphs[i] = (Glyph) glyphs.get(String.valueOf(text.charAt(i)));
		}

		int xOffset = 0;

		for (int i = 0; i < textGlyphs.length; i++)
		{
			// Space
			if (textGlyphs[i] == null)
				xOffset += spaceWidth;
			else
			{
				// Offsets are relative to the "B" glyph. If B has yOffset 3 and this glyph has 5,
				// it is drawn 2 px below y.
				Bitmap.draw(g, textGlyphs[i].image, x + xOffset, y + textGlyphs[i].yOffset - baseline);
				
				xOffset += textGlyphs[i].advance;
			}
		}
	}
}
