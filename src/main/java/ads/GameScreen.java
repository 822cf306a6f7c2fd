/*
 * Draws a single animated arrow sprite that plays one animation. Its x comes from
 * LevelProgress.gridMaxSize, and its top sits near the screen top.
 */
package ads;

import com.taltavik.platform.Bitmap;
import game.Vector2;
import javax.microedition.lcdui.Graphics;

public final class GameScreen extends Entity {
	public GameScreen() {
		  typeId = 203;
		  timeline = new Timeline(this);
		  timeline.play(Animation.arrowBacks, 500);
		  // Adding half the frame height to 10% of the screen height puts the sprite's top edge at
		  // that 10% line.
		  position = new Vector2(LevelProgress.gridMaxSize, (int) (0.1f * GameMain.screenHeight + (timeline.getFrameHeight() / 2)));
		  loader = new SoundLoaderTask(this, minOffset, maxOffset);
	  }

	public final void paint(Graphics g) {
		// Subtracting half the frame size centres the current frame on position.
		Bitmap.draw(g, timeline.frames[0][timeline.index], (int) (position.x - (timeline.getFrameWidth() / 2)), (int) (position.y - (timeline.getFrameHeight() / 2)));
		}
}
