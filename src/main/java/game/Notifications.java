package game;

import game.com.renderedideas.platform.Cache;
import game.com.renderedideas.platform.Toast;

public final class Notifications {
	
	
	public static Cache cache;
	
	public static void showNotice( Object tag, int type, String msg, int time ) {
		
		if( cache == null )
			cache = new Cache();
		else if( cache.map.containsKey( tag ) )
			return;
		
		cache.put( tag, new Toast( 100, msg, 1 )  );
		
	}
	
	public static void hideNotice(Object tag) {
		
		if (! ScreenManager.soundEnabled) {
			return;
		}
		
		if( cache == null )
			return;
		
		Toast toast = (Toast) cache.get( tag );
		
		if( toast != null )
			toast.dismiss();
	}
	
	
}
