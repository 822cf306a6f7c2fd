/*
 * Runs the game's top level: it keeps the screen size and the current Screen in static fields and
 * passes each update, paint, key, pointer, swipe, back and command event to that screen, logging
 * instead when no screen is set. For a GameScreen, paint runs a 2D render, a 3D pass, a 2D
 * postRender and a second 3D pass before the screen's own paint. Both 3D passes share the
 * Graphics3D, camera and transform that initGraphics3D builds once. Key and pointer presses also
 * feed a seed string that is hashed into a stored UUID the first time it is long enough.
 */
package game;

import com.taltavik.platform.TextLines;
import com.taltavik.platform.GameMIDlet;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Log;
import com.taltavik.platform.Storage;
import com.taltavik.platform.Util;
import com.taltavik.platform.Sound;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Camera;
import javax.microedition.m3g.CompositingMode;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Light;
import javax.microedition.m3g.Transform;

public final class Game {

    /**
     * Set by the constructor, so it is only valid after a Game has been built.
     */
    public static Game instance;
    public static int screenHeight;
    public static int screenWidth;

    public static Screen currentScreen;

    /**
     * True once a UUID is in storage, either found at construction or produced by generateUuid;
     * after that, input no longer grows the seed.
     */
    public static boolean uuidGenerated = false;

    /**
     * Decimal digits from key codes and pointer coordinates, joined in arrival order until hashed.
     */
    private static String uuidSeed = "";
    public static String uuid = "";

    /**
     * Stays null until initGraphics3D succeeds; paint skips both 3D passes while it is null, and
     * initGraphics3D returns at once when it is set.
     */
    private static Graphics3D graphics3D = null;
    private static Light light;

    private static Camera camera = null;
    private static Transform cameraTransform;

    static {
        GraphicsUtil.createVector(0.0f, 0.0f, 1.0f);
        GraphicsUtil.createVector(0.0f, 0.0f, 0.0f);
    }

    /**
     * Screen size is read here, so the Game must be built before any code that sizes itself from
     * screenWidth or screenHeight, such as field initializers in the screens.
     */
    public Game() {
        instance = this;
        screenWidth = GameMIDlet.instance.getWidth();
        screenHeight = GameMIDlet.instance.getHeight();
        Sound.countAvailablePlayers("/audio/click.wav");
        Util.init();
        uuidGenerated = Storage.get("UUID") != null;
        uuid = Storage.get("UUID");
    }

    public static void update() {
        try {
            if (currentScreen != null) {
                currentScreen.update();
            } else {
                Log.print("Game.update:->currentCanvas null");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void paint(Graphics g, float interpolation) {
        try {
            if (currentScreen != null) {
                if (graphics3D != null && currentScreen instanceof GameScreen) {
                    GameScreen screen = (GameScreen) currentScreen;
                    screen.render(g);
                    // Each 3D pass binds the target, sets the full-screen viewport and shared
                    // camera, and releases it again, so the 2D postRender between the passes draws
                    // while Graphics3D is not bound.
                    graphics3D.bindTarget(g, false, 0);
                    graphics3D.setViewport(0, 0, screenWidth, screenHeight);
                    graphics3D.setCamera(camera, cameraTransform);
                    screen.render3D(graphics3D);
                    graphics3D.releaseTarget();
                    screen.postRender(g);
                    graphics3D.bindTarget(g, false, 0);
                    graphics3D.setViewport(0, 0, screenWidth, screenHeight);
                    graphics3D.setCamera(camera, cameraTransform);
                    screen.postRender3D(graphics3D);
                    graphics3D.releaseTarget();
                }
                currentScreen.paint(g);
            } else {
                Log.print("Game.paint:->currentCanvas null");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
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

    /**
     * The key code is passed as both seed values, so one press adds its digits twice.
     */
    public final void keyPressed(int keyCode) {
        if (currentScreen != null) {
            currentScreen.keyPressed(keyCode);
        } else {
            Log.print("Game.keyPressed:->currentCanvas null");
        }
        generateUuid(keyCode, keyCode);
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

    public static void pointerDragged(int pointer, int x, int y) {
        if (currentScreen != null) {
            currentScreen.pointerDragged(pointer, x, y);
        } else {
            Log.print("Game.pointerDragged:->currentCanvas null");
        }
    }

    /**
     * Only the coordinates reach the screen and the seed; the pointer index is dropped.
     */
    public final void pointerPressed(int pointer, int x, int y) {
        if (currentScreen != null) {
            currentScreen.pointerPressed(x, y);
        } else {
            Log.print("Game.pointerPressed:->currentCanvas null");
        }
        generateUuid(x, y);
    }

    public static void pointerReleased(int pointer, int x, int y) {
        if (currentScreen != null) {
            currentScreen.pointerReleased(x, y);
        } else {
            Log.print("Game.pointerReleased:->currentCanvas null");
        }
    }

    public static void handleSwipe(int swipeCode) {
        if (currentScreen != null) {
            currentScreen.onSwipe(swipeCode);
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
     * Appends x then y as text, then hashes once the seed passes 13 characters; presses at
     * (120,45), (10,300), (7,8) and (1,2) give 5, 10, 12 and then 14 characters, so the fourth
     * press triggers the hash and the store under "UUID".
     */
    public static void generateUuid(int x, int y) {
        if (!uuidGenerated) {
            uuidSeed = uuidSeed + x + y;
        }
        if (!uuidGenerated && uuidSeed.length() > 13) {
            uuid = Util.hash(uuidSeed);
            uuidGenerated = true;
            Storage.put("UUID", uuid);
        }
    }

    /**
     * Builds the shared 3D objects only on the first call.
     */
    public static void initGraphics3D() {
        if (graphics3D != null) {
            return;
        }
        try {
            graphics3D = Graphics3D.getInstance();
            cameraTransform = new Transform();
            camera = new Camera();
            float minX = -Game.screenWidth / 2, maxX = Game.screenWidth / 2;
            float minY = -Game.screenHeight / 2, maxY = Game.screenHeight / 2;
            float zNear = 1, zFar = -1;
            Transform cameraProjection = GraphicsUtil.orthoProjection(maxX, minX, minY, maxY, zNear, zFar);
            // The translation moves a point by half the screen before projecting, so on a 240x320
            // screen the point (120,160) lands at the origin, the centre of the -120..120 by
            // -160..160 volume.
            cameraProjection.postTranslate(-Game.screenWidth / 2, -Game.screenHeight / 2, 0.0f);
            camera.setGeneric(cameraProjection);
            light = new Light();
            light.setMode(Light.AMBIENT);
            light.setColor(0xffffff);
            light.setIntensity(10);

            // The plane mesh drawn by Bitmap gets alpha blending on its first appearance, so
            // transparent texels blend with what is already drawn.
            Bitmap.mesh = new Util("donotdelete/plane/", null, null, null, null, null, true);
            CompositingMode bmode = new CompositingMode();
            bmode.setBlending(CompositingMode.ALPHA);
            Bitmap.mesh.appearances[0].setCompositingMode(bmode);

            // The packed result holds positions, texture coordinates and strip indices at indices
            // 0, 1 and 2, which replace Bitmap's arrays in that order.
            TextLines geometry = GraphicsUtil.packGeometry(Bitmap.positions, Bitmap.texCoords, Bitmap.stripIndices);
            Bitmap.positions = (short[]) geometry.get(0);
            Bitmap.texCoords = (short[]) geometry.get(1);
            Bitmap.stripIndices = (int[]) geometry.get(2);
        } catch (Exception ex) {
            ex.printStackTrace();
            Util.showError("An error has occurred. Please restart your phone to play this game.");
        }
    }

    public static void loadSettings() {
        ScreenManager.loadSettings();
    }
}
