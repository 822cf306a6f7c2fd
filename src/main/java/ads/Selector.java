/*
 * Moves an on-screen cursor from directional key state: the key handlers set or clear four
 * direction flags, update steps the cursor by a fixed speed for each held flag and clamps it to
 * the screen, and render draws it. init must run first; until then update and render do nothing.
 */
package ads;

import com.taltavik.platform.Bitmap;
import game.Trig;
import game.Vector2;

import javax.microedition.lcdui.Graphics;

public final class Selector {
	private static int cursorSpeed;
	private static Bitmap cursorImage;
	public static Vector2 cursor;
	private static boolean movingRight, movingLeft, movingUp, movingDown;

	public static void init() {
		// One percent of screen width, truncated: a width of 240 gives 2 per update, and any width
		// below 100 gives 0, so the cursor cannot move.
		cursorSpeed = (int)(GameMain.screenWidth * 0.01f);
		cursorImage = new Bitmap("selector.png");
		cursor = new Vector2(GameMain.screenWidth / 2, GameMain.screenHeight / 2);
		
	}

	public static void render(Graphics g) {
		if (cursorImage != null && cursor != null)
			Bitmap.draw(g, cursorImage, (int) cursor.x, (int) cursor.y);
	}

	public static void update() {
		if (cursor != null) {
			// Opposite flags held together cancel out.
			if (movingRight)
				cursor.x += cursorSpeed;
			if (movingUp)
				cursor.y -= cursorSpeed;
			if (movingLeft)
				cursor.x -= cursorSpeed;
			if (movingDown)
				cursor.y += cursorSpeed;
			cursor.x = Trig.clamp(cursor.x, 0 , GameMain.screenWidth );
			cursor.y = Trig.clamp(cursor.y, 0, GameMain.screenHeight );
		}
	}

	public static void onKeyPressed(int keyCode) {
		// Two key codes map to each direction, flags stay set until the matching release, and
		// other codes are ignored.
		switch (keyCode) {
		case 114:
			movingUp = true;
			break;
		case 116:
			movingLeft = true;
			break;
		case 117:
			movingRight = true;
			break;
		case 111:
			movingDown = true;
			break;
		case 105:
			movingUp = true;
			break;
		case 107:
			movingLeft = true;
			break;
		case 109:
			movingRight = true;
			break;
		case 115:
			movingDown = true;
			break;
		}
	}

	public static void onKeyReleased(int keyCode) {
		switch (keyCode) {
		case 114:
			movingUp = false;
			break;
		case 116:
			movingLeft = false;
			break;
		case 117:
			movingRight = false;
			break;
		case 111:
			movingDown = false;
			break;
		case 105:
			movingUp = false;
			break;
		case 107:
			movingLeft = false;
			break;
		case 109:
			movingRight = false;
			break;
		case 115:
			movingDown = false;
			break;
		}
	}
}
