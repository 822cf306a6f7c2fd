/*
 * Plain data holder pairing a Bitmap with two integer layout values.
 */
package game;

import com.taltavik.platform.Bitmap;

final class Glyph
{	
	Bitmap image;
	int advance;
	int yOffset;
}
