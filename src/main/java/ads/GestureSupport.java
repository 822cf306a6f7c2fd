/*
 * Detects a gesture API at runtime and loads a handler subclass by name, keeping it in a shared
 * static field.
 */
package ads;

import com.taltavik.platform.Log;

public abstract class GestureSupport {

    public static GestureSupport instance;

    public static boolean isSupported() {
        // Each call reloads the handler and overwrites instance, leaving it null on failure.
        instance = createGestureHandler();
        if (instance == null) {
            return false;
        }
        return true;
    }

    public abstract void handleGesture();

    private static GestureSupport createGestureHandler() {
        GestureSupport handler = null;
        try {
            // Throws if the API class is absent, which skips the load and leaves handler null.
            Class.forName("com.nokia.mid.ui.gestures.GestureInteractiveZone");
            Class c = Class.forName("ar");
            handler = (GestureSupport) c.newInstance();
        } catch (Exception e) {
            Log.print("No Gesture API");
        }
        return handler;
    }
}
