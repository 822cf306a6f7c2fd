/*
 * Draws a sprite at a fixed point and tests whether a pointer position falls within the sprite's
 * bounds.
 */
package ads;

import com.taltavik.platform.Bitmap;

import javax.microedition.lcdui.Graphics;

public final class TouchArea {

	int x;
	int y;
	private Bitmap sprite;

	public TouchArea(int x, int y, Bitmap sprite) {
		this.x = x;
		this.y = y;
		this.sprite = sprite;
	}

	public final void paint(Graphics g) {
		Bitmap.draw(g, sprite, x, y);
	}

	/**
	 * Edges count as inside; a hit also plays the click sound as a side effect.
	 */
	public final boolean contains(int pointerX, int pointerY) {
		if (pointerX >= x && pointerX <= x + sprite.getWidth()
				&& pointerY >= y && pointerY <= y + sprite.getHeight()) {
			ScreenManager.playClick();
			return true;
		} else {
			return false;
		}
	}
}
