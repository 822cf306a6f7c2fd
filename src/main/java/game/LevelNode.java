/*
 * Holds one level's map node: its drawing position, a label position derived from the shared
 * unlocked image and font, and a locked flag derived from a status byte. shift and centerLabel
 * keep the label in step when the node moves.
 */
package game;

import com.taltavik.platform.Bitmap;

/**
 * A level node on the map: its position, its label and whether it is locked.
 */
final class LevelNode {

    public byte levelId;

    // The position of the circle
    public Vector2 position;

    // Position of the label always at the center of the circle.
    public Vector2 labelPosition;

    public boolean isLocked;

    public String levelIdText;

    private float labelPaddingX = 3;
    private float labelPaddingY = .15f;
    private float labelBaseline = 14.25f;

    public static BitmapFont commonFont;

    public static Bitmap lockedImage;

    public static Bitmap unlockedImage;

    /**
     * Status 0 locks the node, 1 to 5 unlock it, and any other value leaves the default, unlocked;
     * level 1 is always unlocked. unlockedImage must already be set, and the shared font is
     * created on first use.
     */
    public LevelNode(Vector2 position, byte levelId, byte status) {
        this.levelId = levelId;
        this.position = position;

        levelIdText = levelId + "";

        if (commonFont == null) {
            commonFont = new BitmapFont("fonts/commonFonts");
        }

        switch (status) {
            case 0:
                isLocked = true;
                break;
            case 1:
            case 2:
            case 3:
                isLocked = false;
                break;
            case 4:
                isLocked = false;
                break;
            case 5:
                isLocked = false;
                break;
        }

        if (levelId == 1) {
            isLocked = false;
        }

        // A new vector, so moving the label does not move the node. The label is centred
        // horizontally on the node image and placed one font height above its middle; a 40-wide
        // image and a 14-wide label give an x offset of 20 - 7 = 13.
        labelPosition = new Vector2(this.position.x, this.position.y);
        labelPosition.x += (unlockedImage.getWidth() / 2 - commonFont.stringWidth(levelIdText) / 2);
        labelPosition.y += (unlockedImage.getHeight() / 2 - commonFont.getHeight());

    }

    // Shift left or right the whole node
    public final void shift(float offset) {
        position.x += offset;
        labelPosition.x += offset;
    }

    /**
     * Recomputes only x from the current position and label text; y is left as it is.
     */
    public final void centerLabel() {
        labelPosition.x = position.x + unlockedImage.getWidth() / 2 - commonFont.stringWidth(levelIdText) / 2;
    }

    public final String toString() {
        return "levelID: " + levelId + ", Position: " + position.toString() + ", isLocked: " + isLocked;
    }
}
