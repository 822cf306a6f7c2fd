package ads;

import com.taltavik.platform.Bitmap;

/** The frames an entity shows: the animation it plays and the frame shown. */
final class Timeline {

	Bitmap[][] frames = new Bitmap[1][];

	int index;

	Timeline(Entity owner) {
	}

	void play(Bitmap[] animation, int frameTime) {
		frames[0] = animation;
		index = 0;
	}

	int getFrameWidth() {
		return frames[0][index].getWidth();
	}

	int getFrameHeight() {
		return frames[0][index].getHeight();
	}
}
