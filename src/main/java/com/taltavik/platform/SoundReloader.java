package com.taltavik.platform;

import javax.microedition.media.Player;

/** Plays a sound once, then makes it ready to play again. */
final class SoundReloader implements Runnable
{
	private final Sound sound;

	SoundReloader(Sound sound)
	{
		this.sound = sound;
	}

	public void run()
	{
		try
		{
			sound.player.start();
			while (sound.player.getState() == Player.STARTED)
				Util.sleep(20);
		}
		catch (Exception e)
		{
			Log.print("errorSoundPlay->Sound:" + e);
		}
		Sound.reload(sound);
	}
}
