/*
 * Loads audio clips from the /_2 resource folder as MMAPI players, choosing a content type from
 * the file name or from what the device supports. Each Sound keeps its volume, path and loop count
 * so reload can unload the player and build one with the same settings, and play hands that work
 * to a new thread. A static counter goes up with each successful load and down with each unload.
 * countAvailablePlayers probes how many players for one file the device will hold at once.
 */
package com.taltavik.platform;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class Sound
{
	public Player player;
	/**
	 * volume, path and loops are kept so reload can rebuild the player with the same settings.
	 */
	private int volume;
	private String path;
	private int loops;
	public boolean loaded;
	/**
	 * Shared by all sounds: raised by each successful load, lowered by each unload even when there
	 * was no player.
	 */
	private static int activeCount = 0;
	private static Class cachedClass;
	
	/**
	 * Opens the same WAV resource up to 20 times, counting players that reach prefetch, then
	 * deallocates and closes every one so none stay held. filename is appended straight after /_2,
	 * so it needs its own leading slash. A failure whose message mentions "maximum" ends the
	 * probe; other failures skip that slot.
	 */
	public static int countAvailablePlayers( String filename )
	{
		int count = 0;
		Player[] players = new Player[20];

		for( int pi=0; pi < players.length; pi++ )
		{
			try
			{
				String filePath="/_2" + filename;
				InputStream audioStream = Sound.class.getResourceAsStream( filePath );
				System.out.println(filePath);
				players[pi] = Manager.createPlayer( audioStream, "audio/x-wav" );
				players[pi].realize();
				players[pi].prefetch();
				count++;
			}
			catch( Exception e )
			{
				// stop once the device refuses to create more players
				if( e.toString().toLowerCase().indexOf( "maximum" ) != -1 )
				{
					break;
				}
			}
		}
		for( int i=0; i < players.length; i++ )
		{
			// a failed creation leaves its slot empty
			if( players[i] == null )
				continue;
			players[i].deallocate();
			players[i].close();
			players[i] = null;
		}
		return count;
	}

	/**
	 * A load failure leaves the constructor as the original exception through sneakyThrow, even
	 * though the constructor declares no exceptions.
	 */
	public Sound(int volume, String path, int loops)
	{
		try
		{
			if(!path.startsWith("/"))path="/"+path;
			this.volume = volume;
			this.path = path;
			this.loops = loops;
			this.loaded = false;
			if (!loadPlayer(volume, path, loops)) throw new Exception("Can't load sound-> " + path);
			Log.print( path + " loaded." );
		}
		catch (Throwable t)
		{
			throw sneakyThrow(t);
		}
	}
    /**
     * A path ending in wav opens as it is; otherwise the first supported of WMA, M4A and AAC sets
     * the type and the extension added, e.g. "/music" on a WMA device opens "/_2/music.wma". The
     * M4A type also opens the .aac file. Returns false when no type fits or any step throws.
     */
    private boolean loadPlayer(int volume, String path, int loops){
    	  try {
    	      String exten = "";
    	      String type = "audio/x-wav";
    	      if (path.endsWith("wav")) { 
    	    	  exten = "";
    	          type = "audio/x-wav";
    	       } else if(isContentTypeSupported("audio/x-ms-wma")) {
    	    	   exten = ".wma";
    	           type = "audio/x-ms-wma";                      }
    	       else if(isContentTypeSupported("audio/m4a")){
    	        exten = ".aac";
    	        type = "audio/m4a";
    	                   }else if(isContentTypeSupported("audio/aac")){
    	            exten = ".aac";
    	            type = "audio/aac"; 
    	                       } else {
    	           return false;
    	       }
    	       InputStream audioStream = ((new String()).getClass() == null ? loadClassByName("com.taltavik.platform.n") : Sound.class).getResourceAsStream("/_2" + path + exten);
    	       System.out.println("/_2" + path + exten);
    	       player = Manager.createPlayer(audioStream, type);
    	       // one play is the default; MicroEmulator's setLoopCount would start playing at once
    	       if (loops != 1)
    	       player.setLoopCount(loops);
    	       // Realizing comes before getControl because MMAPI throws when controls are asked of
    	       // an unrealized player; prefetch then acquires resources so playback can start
    	       // quickly.
    	       player.realize();
    	       VolumeControl vc = (VolumeControl)player.getControl("VolumeControl");
    	       if (vc != null)
    	       	vc.setLevel(volume);
    	       player.prefetch();
    	       activeCount ++;
    	  }
    	  catch (Exception e) {
    	      Log.print("errorSoundLoad->Sound:" + e);
    	      return false;
    	  }
    	  return true;
    	 }
    /**
     * Stops a running player before freeing it; returns false only if one of these calls throws.
     */
    public final boolean unload() {
        try {
        if (player != null) 
        {
        	if (player.getState() == Player.STARTED) player.stop();
        	player.deallocate();
        	player.close();
        	player = null;
        	System.gc();
        }
        activeCount --;
 
        }
        catch (Exception e) {
        	Log.print("errorSoundUnload->Sound:" + e);
        	return false;
        }
        return true;
        }
    /**
     * Returns at once; each call starts its own thread running a SoundReloader for this sound.
     */
    public final void play()
    {
    	Thread reloader = new Thread(new SoundReloader(this));
    	reloader.start();
    }
    
   
    private static boolean isContentTypeSupported( String contentType )
    {
    	// A null protocol asks for the content types of every protocol; matching ignores case and
    	// surrounding spaces.
    	String[] types = Manager.getSupportedContentTypes(null);
    	for (int i = 0; i < types.length; i++) {
    	if (contentType.trim().equalsIgnoreCase(types[i].trim())) return true;
    	}
    	return false;
    }
	
	 /**
	  * Turns a missing class into NoClassDefFoundError, which callers need not catch or declare.
	  */
	 private static Class loadClassByName( final String className )
	 {
	   try 
	   {
	     return Class.forName(className);
	   } 
	   catch(ClassNotFoundException cnfe) 
	   {
	     throw new NoClassDefFoundError(cnfe.getMessage());
	   }
	 }

	/**
	 * Reuses the stored settings; if loading fails the error is only logged and player stays null.
	 */
	static void reload(Sound snd) {
        snd.unload();
        snd.loadPlayer(snd.volume, snd.path, snd.loops);
}

	// rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to the type parameter is erased and checks nothing, so a checked exception
		// passes out undeclared; callers write throw sneakyThrow(t) so the compiler sees that path
		// end.
		throw (T) thrown;
	}
}
