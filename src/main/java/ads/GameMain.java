/*
 * Keeps the active screen and sends each frame's update, paint and every input event to it,
 * logging instead when no screen is set. The constructor must run before painting because it
 * records the screen size that painting and the 3D setup use. init3D creates one shared
 * orthographic camera, ambient light and alpha-blended plane mesh. paint uses them only for a
 * Render3DScreen, in this order: its preRender, the 3D scene, its postRender, then its ordinary
 * paint. Key and pointer presses also feed collectUuidInput until a device UUID has been made and
 * stored.
 */
package ads;

import com.taltavik.platform.Bitmap;
import com.taltavik.platform.GameMIDlet;
import com.taltavik.platform.Log;
import com.taltavik.platform.Sound;
import com.taltavik.platform.Storage;
import com.taltavik.platform.TextLines;
import com.taltavik.platform.Util;
import game.GraphicsUtil;
import game.Screen;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Camera;
import javax.microedition.m3g.CompositingMode;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Light;
import javax.microedition.m3g.Transform;

public final class GameMain {
	/**
	 * Target of all dispatching here; while null, each handler only logs and paint draws a wait
	 * message instead.
	 */
	public static Screen currentScreen;
	public static GameMain instance;
	/**
	 * True once a UUID is either found in storage at startup or generated by collectUuidInput; it
	 * stops further collection.
	 */
	public static boolean uuidObtained = false;

	/**
	 * Accumulates the decimal text of input coordinates until it is long enough to hash.
	 */
	private static String uuidBuffer = "";
	public static String uuid = "";

	private static Camera camera = null;
	private static Light light;
	private static Graphics3D graphics3D = null;
	private static Transform cameraTransform;
	public static boolean mixingSupported;
	public static int screenHeight;
	public static int screenWidth;

	public static void resetScreens() {
		ScreenManager.initialize();
	}

	static {
		GraphicsUtil.createVector(0, 0, 1);
		GraphicsUtil.createVector(0, 0, 0);
	}

	public GameMain() {
		instance = this;

		screenWidth = GameMIDlet.instance.getWidth();
		screenHeight = GameMIDlet.instance.getHeight();

		Sound.countAvailablePlayers("/audio/click.wav");

		// Only a property that reads "true" after trimming, ignoring case, enables mixing; a
		// missing property or any other value disables it.
		final String supportsMixing = System.getProperty("supports.mixing");
		boolean supports;
		if (supportsMixing == null) {
			supports = false;
		} else {
			supports = supportsMixing.trim().toLowerCase().equals("true");
		}
		mixingSupported = supports;

		// The flag follows whether storage already holds a UUID, so an existing one is reused
		// rather than regenerated.
		uuidObtained = Storage.read("UUID") == null ? false : true;
		uuid = Storage.read("UUID");
	}

	public static void update() {
		try {
			if (currentScreen != null) {
				currentScreen.update();
			} else {
				Log.print("Game.update:->currentCanvas null");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void paint(Graphics g, float fractionDt) {
		try {
			if (currentScreen != null) {
				// The 3D pass is skipped until init3D has created graphics3D, and for screens that
				// are not Render3DScreen.
				if (graphics3D != null && currentScreen instanceof Render3DScreen) {
					Render3DScreen render3DCanvas = ((Render3DScreen) currentScreen);
					render3DCanvas.preRender(g);

					// The scene is rendered only between bindTarget and releaseTarget, while
					// preRender and postRender draw through the plain Graphics outside that pair.
					graphics3D.bindTarget(g, false, 0);
					graphics3D.setViewport(0, 0, screenWidth, screenHeight);
					graphics3D.setCamera(camera, cameraTransform);
					render3DCanvas.renderScene(graphics3D);
					graphics3D.releaseTarget();

					render3DCanvas.postRender(g);

					graphics3D.bindTarget(g, false, 0);
					graphics3D.setViewport(0, 0, screenWidth, screenHeight);
					graphics3D.setCamera(camera, cameraTransform);
					graphics3D.releaseTarget();
				}
				currentScreen.paint(g);
			} else {
				// With no screen, the display is cleared to black and "Please wait" is centred
				// using the measured text width and font height.
				Bitmap.fillRect(g, 0, 0, screenWidth, screenHeight, 0, 0, 0);
				String txt = "Please wait";
				Bitmap.drawText(g, txt, screenWidth / 2
						- (Bitmap.measureTextWidth(txt) / 2), screenHeight / 2
						- (Bitmap.getFontHeight() / 2), 255, 255, 255);
				Log.print("Game.paint:->currentCanvas null");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void pause() {
		if (currentScreen == null) {
			Log.print("Game.pause:->currentCanvas null");
		}
	}

	public static void resume() {
		if (currentScreen == null) {
			Log.print("Game.resume:->currentCanvas null");
		}
	}

	public final void keyPressed(int keyCode) {
		if (currentScreen != null) {
			currentScreen.keyPressed(keyCode);
		} else {
			Log.print("Game.keyPressed:->currentCanvas null");
		}
		// The key code is passed as both coordinates, so each key press appends its code twice to
		// the UUID buffer.
		collectUuidInput(keyCode, keyCode);
	}

	public static void keyReleased(int keyCode) {
		if (currentScreen != null) {
			currentScreen.keyReleased(keyCode);
		} else {
			Log.print("Game.keyReleased:->currentCanvas null");
		}

	}

	public static void keyRepeated(int keyCode) {
		if (currentScreen == null) {
			Log.print("Game.keyRepeated:->currentCanvas null");
		}
	}

	public static void pointerDragged(int pointerId, int x, int y) {
		if (currentScreen != null) {
			currentScreen.pointerDragged(pointerId, x, y);
		} else {
			Log.print("Game.pointerDragged:->currentCanvas null");
		}
	}

	public final void pointerPressed(int pointerId, int x, int y) {
		if (currentScreen != null) {
			// The pointer id is dropped; screens receive only the coordinates.
			currentScreen.pointerPressed(x, y);
		} else {
			Log.print("Game.pointerPressed:->currentCanvas null");
		}
		collectUuidInput(x, y);
	}

	public static void pointerReleased(int pointerId, int x, int y) {
		if (currentScreen != null) {
			currentScreen.pointerReleased(x, y);
		} else {
			Log.print("Game.pointerReleased:->currentCanvas null");
		}
	}

	public static void handleSwipe(int dir) {
		if (currentScreen != null) {
			currentScreen.onSwipe(dir);
		} else {
			Log.print("Game.handleSwipe:->currentCanvas null");
		}
	}

	public static void onBackKey() {
		if (currentScreen != null) {
			currentScreen.onBackKey();
		} else {
			Log.print("Game.onBackKey:->currentCanvas null");
		}
	}

	public static void commandAction(Command cmd) {
		if (currentScreen != null) {
			currentScreen.commandAction(cmd);
		} else {
			Log.print("Game.commandAction:->currentCanvas null");
		}
	}

	/**
	 * Appends x then y as decimal text and, once the buffer exceeds 13 characters, hashes it into
	 * the UUID and persists it; e.g. inputs (120,45), (87,300), (5,61) build "1204587300561", 13
	 * characters, so one more input triggers the hash.
	 */
	public static void collectUuidInput(int x, int y) {
		if (!uuidObtained) {
			uuidBuffer = uuidBuffer + x + y;
		}
		if (!uuidObtained && uuidBuffer.length() > 13) {
			uuid = Util.hash(uuidBuffer);
			uuidObtained = true;
			Storage.write("UUID", uuid);
		}
	}

	/**
	 * Runs its setup only once; later calls return at the guard because graphics3D is assigned
	 * first.
	 */
	public static void init3D() {
		if (graphics3D != null)
			return;
		try {
			graphics3D = Graphics3D.getInstance();
			cameraTransform = new Transform();
			int sw = screenWidth / 2;
			int sh = screenHeight / 2;
			int nz = 1, fz = -1;

			camera = new Camera();
			// The orthographic volume spans half the screen each way, and the translation by (-sw,
			// -sh), e.g. (-120, -160) on a 240x320 display, moves its origin by half the screen.
			Transform transform = GraphicsUtil.orthoProjection(sw, -sw, -sh,
					sh, nz, fz);
			transform.postTranslate(-sw, -sh, 0);
			camera.setGeneric(transform);

			light = new Light();
			light.setMode(Light.AMBIENT);
			light.setColor(0xffffff);
			light.setIntensity(10);
			Bitmap.mesh = new Util("donotdelete/plane/", null, null, null,
					null, null, true);

			CompositingMode m = new CompositingMode();
			m.setBlending(CompositingMode.ALPHA);
			Bitmap.mesh.appearances[0].setCompositingMode(m);
			// The packed result is read back in argument order, positions, texture coordinates,
			// then strip indices, replacing the shared Bitmap arrays.
			TextLines packed = GraphicsUtil.packGeometry(Bitmap.positions,
					Bitmap.texCoords, Bitmap.stripIndices);
			Bitmap.positions = (short[]) packed.get(0);
			Bitmap.texCoords = (short[]) packed.get(1);
			Bitmap.stripIndices = (int[]) packed.get(2);
		} catch (Exception e) {
			e.printStackTrace();
			Util.showError("An error has occurred. Please restart your phone to play this game.");
		}
	}
}
