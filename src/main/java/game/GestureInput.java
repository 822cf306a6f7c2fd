/*
 * Turns touch drags on the game canvas into swipe codes passed to Game.handleSwipe. The
 * constructor registers a zone and sets this object as the canvas listener, so gestureAction runs
 * for each gesture event until unregisterGestures removes the registrations.
 */
package game;

import com.taltavik.platform.GameMIDlet;

import com.nokia.mid.ui.gestures.GestureEvent;
import com.nokia.mid.ui.gestures.GestureInteractiveZone;
import com.nokia.mid.ui.gestures.GestureListener;
import com.nokia.mid.ui.gestures.GestureRegistrationManager;

class GestureInput extends InputHandler implements GestureListener {

    GestureInput() {
        GestureInteractiveZone gis = new GestureInteractiveZone(4);
        GestureRegistrationManager.register(GameMIDlet.instance.gameCanvas, gis);
        GestureRegistrationManager.setListener(GameMIDlet.instance.gameCanvas, this);
    }

    public final void unregisterGestures() {
        // Unregister all gestures.
        GestureRegistrationManager.unregisterAll(GameMIDlet.instance.gameCanvas);
    }

    public void gestureAction(Object container, GestureInteractiveZone gestureZone, GestureEvent gestureEvent) {
        // The longer drag axis picks the direction, so a drag of 30 right and 12 up counts as a
        // right swipe.
        if (Math.abs(gestureEvent.getDragDistanceX()) > Math.abs(gestureEvent.getDragDistanceY())) {
            // Drags of 10 or less on the dominant axis are ignored.
            if (Math.abs(gestureEvent.getDragDistanceX()) > 10) {
                if (gestureEvent.getDragDistanceX() > 0) {
                    // swipe right
                    Game.handleSwipe(119);
                } else {
                    // swipe left
                    Game.handleSwipe(118);
                }
            }
        } else {
            // Equal drags on both axes land here and are judged vertically.
            if (Math.abs(gestureEvent.getDragDistanceY()) > 10) {
                if (gestureEvent.getDragDistanceY() > 0) {
                    // swipe down
                    Game.handleSwipe(121);
                } else {
                    // swipe up
                    Game.handleSwipe(120);
                }
            }
        }
    }
}
