package game;

import javax.microedition.lcdui.Graphics;

/**
 * Centred single-line text node. setFont must be called before update or paint, and release makes
 * them throw until setFont is called again.
 */
public final class Font2 extends Node
{
	/** Pointer to font. */
	private static BitmapFont font;
	
	/** Text to diaplay. */
	private String text;
	
	/** Space between lines. */
	private static int spacing;
	
	/**
	 * The constructor.
	 * 
	 * @param text
	 *            Text to display.
	 */
	public Font2(String text)
	{
		// Uppercased once here, so only capital glyphs are looked up when drawing.
		this.text = text.toUpperCase();
	}
	
	/**
	 * Places this node at the given offset; the end offset follows from the
	 * line height and the spacing.
	 * 
	 * @param offset
	 *            Start offset of the node.
	 */
	public final void update(float offset)
	{
		this.top = offset;
		// Line + gap
		int lineHeight = font.getHeight() + spacing;
		// With a font height of 12 and the fixed spacing of 5, bottom = top + 17.
		bottom = this.top + lineHeight;
	}
	
	/**
	 * Paints this node in the specified graphics context.
	 * 
	 * @param g
	 *            Graphics context in which the node is to be painted.
	 */
	public final void paint(Graphics g)
	{
		//centre text
		int x = Game.screenWidth / 2 - font.stringWidth(text) / 2;
		// Half the text width left of screen centre. For a 240 px screen and 100 px text, x = 70.
		font.drawString(text, g, x, (int)getTop());
	}
	
	/**
	 * Specifies global font for all text nodes.
	 * 
	 * @param font
	 *            New font to set.
	 * @param fontSpacing
	 *            Ignored; the spacing between lines is always 5.
	 */
	public static void setFont(BitmapFont font, int fontSpacing)
	{
		Font2.font = font;
		Font2.spacing = 5;
	}
	
	/**
	 * Releases font for all text nodes. */
	public static void release()
	{
		font = null;
	}
}
