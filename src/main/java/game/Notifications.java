/*
 * Caches Sound objects by tag and plays them only while ScreenManager.soundEnabled is true.
 */
package game;

import com.taltavik.platform.ObjectMap;
import com.taltavik.platform.Sound;

public final class Notifications {
	
	
	public static ObjectMap cache;
	
	public static void loadSound( Object tag, int volume, String path, int loops ) {
		
		// The map is created on first load. A tag already present is not loaded again.
		if( cache == null )
			cache = new ObjectMap();
		else if( cache.table.containsKey( tag ) )
			return;
		
		cache.put( tag, new Sound( 100, path, 1 )  );
		
	}
	
	public static void playSound(Object tag) {
		
		if (! ScreenManager.soundEnabled) {
			return;
		}
		
		if( cache == null )
			return;
		
		Sound sound = (Sound) cache.get( tag );
		
		if( sound != null )
			sound.play();
	}
	
	
}
