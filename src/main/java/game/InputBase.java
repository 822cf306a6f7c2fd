package game;

import com.taltavik.platform.Log;

public abstract class InputBase
{
	public static InputBase instance;
	
	public static boolean detect()
	{
		instance = createInstance();
		if (instance == null)
		{ return false; }
		return true;
	}
	
	public abstract void dispose();
	
	private static InputBase createInstance() 
	{		
		InputBase base = null;
		// Instantiate the touch input class only if the Nokia multipoint touch API is present
		try {
			Class.forName("com.nokia.mid.ui.multipointtouch.MultipointTouch");
			Class inputClass = Class.forName("game.MultiTouchInput");
			base = (InputBase)(inputClass.newInstance());
		} catch (Exception e) {
			Log.print("No Multitouch API");
		}
		return base;
	}
}
