package game;

import com.taltavik.platform.TextLines;
import javax.microedition.lcdui.Graphics;

/**
 * A class for a menu object.  Menus are containers for other nodes and
 * providers of rendering functions to assist with drawing simple vertical
 * menus.
 */
public final class Menu extends Node {
	/** The font with which all menus are drawn. */
	private static BitmapFont font;

	/** The spacing (padding) between menu items. */
	private static int spacing;

	/** The menu's children. */
	private TextLines items = new TextLines();

	/**
	 * The text which appears at the top of the menu representing what this
	 * menu does.
	 */
	private String title;

	/**
	 * Create a menu object.
	 * 
	 * @param title
	 *            the title of the menu item.
	 */
	public Menu(String title) {
		// The title must not be null. It is uppercased once here, not at draw time.
		this.title = title.toUpperCase();
	}

	/**
	 * Add a child node to this menu.
	 * 
	 * @param child
	 *            the child menu object.
	 */
	public final void addChild(Node child) {
		items.add(child);
	}

	/**
	 * Gets a node's child at an index.
	 * 
	 * @param index
	 *            the index of the child object, starting at zero.
	 * @return the child at the specified index.
	 */
	final Node getChild(int index) { 
		// The cast holds because addChild accepts only Node.
		return (Node)items.get(index); 
	}

	/**
	 * Re-calculate this node and all children.
	 * 
	 * @param yPos
	 *            the base y position from which to position this node.
	 */
	public final void update(float yPos) 
	{
		this.top = yPos;
		// Children start below the title plus one spacing. Each child is placed at the previous
		// child's bottom, so their order decides the layout.
		this.bottom = this.top + font.getHeight() + spacing;

		for (int i = 0; i < items.size(); i++) {
			Node node = getChild(i);
			node.update(this.bottom);
			this.bottom = node.getBottom();

			// Extra spacing follows only the last child. With no children, bottom is the title
			// height plus one spacing.
			if (i == items.size() - 1)
				this.bottom += spacing;
		}
	}

	/**
	 * Draw the menu to the back buffer.  The title is centered horizontally
	 * on the screen and each child is then rendered by calling its paint
	 * method.
	 * 
	 */
	public final void paint(Graphics g) {
		// Render out the title and then do all the child items.
		int x = Game.screenWidth / 2 - font.stringWidth(title) / 2;
		// The font is static and shared by all menus. setFont must run before update or paint, and
		// after release both throw NullPointerException.
		font.drawString(title, g, x, (int) getTop());

		for (int i = 0; i < items.size(); i++)
			getChild(i).paint(g);
	}

	/**
	 * Set up the shared menu font and spacing.
	 * 
	 * @param fnt
	 *            the font with which all menus are drawn.
	 * @param padding
	 *            ignored; the spacing is always 10.
	 */
	public static void setFont(BitmapFont fnt, int padding) {
		font = fnt;
		spacing = 10;
	}

	/**
	 * Drops the shared font reference so it can be garbage collected.
	 */
	public static void release() {
		font = null;
	}
}
