package com.taltavik.platform;

import game.AdCanvas;
import game.Game;
import game.InputBase;
import game.InputHandler;
import game.LightControl;
import game.PurchaseControl;
import game.ScheduledUpdater;
import game.Tracker;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

/** The start: makes the canvas, the game and its loop, and offers the dialogs that block until answered. */
public class GameMIDlet extends MIDlet implements CommandListener
{
	public static GameMIDlet instance;
	public static boolean iap;
	public static Tracker tracker;
	public PurchaseControl iapProvider;
	public GameCanvas gameCanvas;
	public LightControl light;
	private Display display;
	private ScheduledUpdater updater;
	private TextBox feedbackBox;
	private int answer;

	public GameMIDlet()
	{
		instance = this;
	}

	protected void startApp()
	{
		if (gameCanvas != null)
		{
			Game.resume();
			return;
		}
		display = Display.getDisplay(this);
		gameCanvas = new GameCanvas();
		display.setCurrent(gameCanvas);
		tracker = new Tracker();
		try
		{
			iapProvider = PurchaseControl.create();
		}
		catch (ClassNotFoundException e)
		{
			Log.print("No IAP");
		}
		try
		{
			light = LightControl.create();
			light.start();
		}
		catch (ClassNotFoundException e)
		{
			Log.print("No backlight control");
		}
		InputBase.detect();
		gameCanvas.game = new Game();
		new AdCanvas();
		Game.loadSettings();
		updater = new ScheduledUpdater(gameCanvas);
	}

	protected void pauseApp()
	{
		Game.pause();
	}

	protected void destroyApp(boolean unconditional)
	{
		if (updater != null)
			updater.stop();
		if (light != null)
			light.stop();
	}

	public void exit()
	{
		destroyApp(true);
		notifyDestroyed();
	}

	public int getWidth()
	{
		return gameCanvas.getWidth();
	}

	public int getHeight()
	{
		return gameCanvas.getHeight();
	}

	public boolean isTouchSupported()
	{
		return gameCanvas.hasPointerEvents();
	}

	public void enableGestures()
	{
		InputHandler.detect();
	}

	public void disableGestures()
	{
		if (InputHandler.instance != null)
			InputHandler.instance.unregisterGestures();
		InputHandler.instance = null;
	}

	public void dataReceived(double x, double y, double z, double min, double max)
	{
		Log.print("accelerometer: " + x + "," + y + "," + z + " in " + min + ".." + max);
	}

	public int showOptionsDialog(String title, String text, String first, String second)
	{
		return choose(new Form(title), null, text, new String[] { first, second });
	}

	public int showOptionsDialog(String title, Bitmap image, String text, String first, String second)
	{
		return choose(new Form(title), image, text, new String[] { first, second });
	}

	public int show3OptionsDialog(String title, String text, String first, String second, String third)
	{
		return choose(new Form(title), null, text, new String[] { first, second, third });
	}

	int showOptionsDialog(String title, String text, String only)
	{
		return choose(new Form(title), null, text, new String[] { only });
	}

	/** Asks for a line of text; null when cancelled. */
	public String getUserInput(String prompt)
	{
		TextBox box = new TextBox(prompt, "", 32, TextField.ANY);
		return choose(box, null, null, new String[] { "OK", "Cancel" }) == 1 ? box.getString() : null;
	}

	/** Takes the player's feedback and hands it on to the mail client; the menu stays underneath. */
	public void showFeedbackForm()
	{
		feedbackBox = new TextBox("Feedback", "", 500, TextField.ANY);
		feedbackBox.addCommand(new Command("Send", Command.OK, 1));
		feedbackBox.addCommand(new Command("Back", Command.BACK, 2));
		feedbackBox.setCommandListener(this);
		display.setCurrent(feedbackBox);
	}

	// shows the dialog and waits for one of its commands; answers 1 for the first label
	private synchronized int choose(Displayable dialog, Bitmap image, String text, String[] labels)
	{
		if (dialog instanceof Form)
		{
			if (image != null)
				((Form) dialog).append(image.image);
			((Form) dialog).append(text);
		}
		for (int i = 0; i < labels.length; i++)
			dialog.addCommand(new Command(labels[i], Command.SCREEN, i + 1));
		dialog.setCommandListener(this);
		answer = 0;
		display.setCurrent(dialog);
		while (answer == 0)
		{
			try
			{
				wait();
			}
			catch (InterruptedException e)
			{
				break;
			}
		}
		display.setCurrent(gameCanvas);
		return answer;
	}

	public void commandAction(Command c, Displayable d)
	{
		if (d == feedbackBox && d != null)
		{
			if (c.getCommandType() == Command.OK)
				Util.openUrl("mailto:feedback@studio.example?subject=Feedback&body=" + game.PersistentStore.urlEncode(feedbackBox.getString(), null));
			feedbackBox = null;
			display.setCurrent(gameCanvas);
			return;
		}
		synchronized (this)
		{
			answer = c.getPriority();
			notifyAll();
		}
	}
}
