package com.taltavik.platform;

import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

/** Plays a sound once, then, at its end, makes it ready to play again. */
final class SoundReloader implements Runnable, PlayerListener
{
	private final Sound sound;
	private boolean ended;

	SoundReloader(Sound sound)
	{
		this.sound = sound;
	}

	public void run()
	{
		try
		{
			synchronized (this)
			{
				sound.player.addPlayerListener(this);
				sound.player.start();
				while (!ended)
					wait();
			}
		}
		catch (Exception e)
		{
			Log.print("errorSoundPlay->Sound:" + e);
		}
		Sound.reload(sound);
	}

	public synchronized void playerUpdate(Player player, String event, Object data)
	{
		if (END_OF_MEDIA.equals(event) || CLOSED.equals(event) || ERROR.equals(event))
		{
			ended = true;
			notifyAll();
		}
	}
}
