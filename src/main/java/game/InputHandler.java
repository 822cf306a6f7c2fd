/*
 * Picks the gesture input at runtime: detect probes for the Nokia gesture class and, only if it is
 * found, loads game.GestureInput by name into instance; otherwise instance stays null and detect
 * returns false.
 */
package game;

import com.taltavik.platform.Log;

public abstract class InputHandler
{
	public static InputHandler instance;
	
	public static boolean detect()
	{
		instance = createInstance();
		if (instance == null)
		{ return false; }
		return true;
	}
	
	public abstract void unregisterGestures();
	
	private static InputHandler createInstance() 
	{		
		InputHandler base = null;
		// Instantiate the gesture input class only if the Nokia gesture API is present
		try {
			Class.forName("com.nokia.mid.ui.gestures.GestureInteractiveZone");
			Class inputClass = Class.forName("game.GestureInput");
			base = (InputHandler)(inputClass.newInstance());
		} catch (Exception e) {
			Log.print("No Gesture API");
		}
		return base;
	}
}
