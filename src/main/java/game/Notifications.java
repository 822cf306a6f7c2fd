package game;

import com.taltavik.platform.ObjectMap;
import com.taltavik.platform.Sound;

public final class Notifications {
	
	
	public static ObjectMap cache;
	
	public static void showNotice( Object tag, int type, String msg, int time ) {
		
		if( cache == null )
			cache = new ObjectMap();
		else if( cache.table.containsKey( tag ) )
			return;
		
		cache.put( tag, new Sound( 100, msg, 1 )  );
		
	}
	
	public static void hideNotice(Object tag) {
		
		if (! ScreenManager.soundEnabled) {
			return;
		}
		
		if( cache == null )
			return;
		
		Sound toast = (Sound) cache.get( tag );
		
		if( toast != null )
			toast.reloadAsync();
	}
	
	
}
