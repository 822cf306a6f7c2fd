/*
 * Turns multipoint touch events into the game's pointer calls. The constructor registers with the
 * platform touch instance and dispose unregisters. For each changed pointer, pointersChanged reads
 * its state and position. It sends presses to the game object and drags and releases to static
 * Game methods, passing the pointer id along.
 */
package game;

import com.taltavik.platform.GameMIDlet;

import com.nokia.mid.ui.multipointtouch.MultipointTouch;
import com.nokia.mid.ui.multipointtouch.MultipointTouchListener;

/**
 * Class for handling multi-point touch input.
 */
class MultiTouchInput extends InputBase implements MultipointTouchListener {

	private MultipointTouch touch;

	MultiTouchInput() {
		 touch = MultipointTouch.getInstance();
		touch.addMultipointTouchListener(this);
	}

	/**
	 * Clean up the listeners that are set up on creation.
	 */
	public final void dispose() {
		touch.removeMultipointTouchListener(this);
	}

	public void pointersChanged( int[] pointers) {

		for (int i = 0; i < pointers.length; i++) {
			int pointerId = pointers[i];
			int state = MultipointTouch.getState(pointerId);
			int x = MultipointTouch.getX(pointerId);
			int y = MultipointTouch.getY(pointerId);

			switch (state) {
			case 1: // pressed
					GameMIDlet.instance.gameCanvas.game.pointerPressed(pointerId, x, y);
				break;
			case 2: // dragged
					Game.pointerDragged(pointerId, x, y);
				break;
			case 3: // released
					Game.pointerReleased(pointerId, x, y);
				break;
			}
		}

	}

	
}// end class
