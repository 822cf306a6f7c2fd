package ads;

import game.Vector2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Graphics3D;

/** The arrow of the gameplay fragment (Stage.arrow), with the flags the fragment and the menu read. */
final class ResourceReader {

	static boolean loading, dialogOpen;

	static Vector2 velocity = new Vector2();

	float x, y;

	void update() {
	}

	void reset() {
	}

	void paint(Graphics g) {
	}

	void renderScene(Graphics3D g3d) {
	}
}
