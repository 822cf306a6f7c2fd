/*
 * Represents one level-select button with a position, a label taken from the level number, and a
 * locked flag. The button image must be assigned before any button is constructed, because the
 * constructor measures it to place the label; the font is created once on first use and shared by
 * every button. move shifts the button and its label together, and centerLabel recomputes only the
 * label's horizontal position.
 */
package ads;

import com.taltavik.platform.Bitmap;
import game.Vector2;

final class LevelButton {
	public static Bitmap frameImage;
	public static Bitmap buttonImage;
	public static BitmapFont font;
	public Vector2 labelPosition;
	public Vector2 position;
	public byte levelId;
	public boolean locked;
	public String label;
	private float moveSpeed = 3f;
	private float fadeStep = .15f;
	private float lineHeight = 14.25f;

	/**
	 * Type 0 locks the button and types 1 to 5 unlock it; any other type leaves it unlocked by
	 * default, and level 1 is always unlocked.
	 */
	public LevelButton(Vector2 position, byte levelId, byte type) {
		this.levelId = levelId;
		this.position = position;
		this.label = levelId + "";
		if (font == null) {
			font = new BitmapFont("font/commonFonts");
		}
		switch (type) {
			case 0:// locked
				this.locked = true;
				break;
			case 1:
			case 2:
			case 3:
				this.locked = false;
				break;
			case 4:
				this.locked = false;
				break;
			case 5:
				this.locked = false;
				break;
			default:
				break;
		}
		if (this.levelId == 1) {
			this.locked = false;
		}
		labelPosition = new Vector2(position.x, position.y);
		// The label is centred horizontally and lifted by one font height from the button's
		// middle, e.g. a 60x40 button with a 10-pixel label and a 12-pixel font gives an offset of
		// (25, 8).
		labelPosition.x += (buttonImage.getWidth() / 2 - font
				.measureWidth(label) / 2);
		labelPosition.y += (buttonImage.getHeight() / 2 - font
				.getHeight());
	}

	public final void move(float offset) {
		this.position.x += offset;
		this.labelPosition.x += offset;
	}

	public final void centerLabel() {
		this.labelPosition.x = this.position.x + (buttonImage.getWidth() / 2)
				- (font.measureWidth(label) / 2);
	}

	public final String toString() {
		return "levelID: " + levelId + ", Position: "
				+ position.toString() + ", isLocked: " + locked;
	}
}
