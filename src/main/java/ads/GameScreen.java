package ads;

import com.taltavik.platform.Bitmap;
import javax.microedition.lcdui.Graphics;

public final class GameScreen extends Entity {
	public GameScreen() {
		  screenId = 203;
		  animation = new Timeline(this);
		  animation.play(Animation.arrowBacks, 500);
		  position = new Vec2(LevelProgress.gridMaxSize, (int) (0.1f * GameMain.screenHeight + (animation.getHeight() / 2)));
		  bow = new SoundLoaderTask(this, originX, originY);
	  }

	public final void paint(Graphics g) {
		Bitmap.draw(g, animation.frames[0][animation.currentFrame], (int) (position.x - (animation.getWidth() / 2)), (int) (position.y - (animation.getHeight() / 2)));
		}
}
