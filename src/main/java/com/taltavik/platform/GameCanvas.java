package com.taltavik.platform;

import game.Game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/** The game's full-screen canvas: hands paint, keys, pointer and commands to the Game. */
public class GameCanvas extends Canvas implements CommandListener
{
	public Game game;
	public Command backCommand;

	GameCanvas()
	{
		setFullScreenMode(true);
		setCommandListener(this);
	}

	public void refresh()
	{
		repaint();
		serviceRepaints();
	}

	protected void paint(Graphics g)
	{
		Game.paint(g, 0);
	}

	protected void keyPressed(int keyCode)
	{
		if (game != null)
			game.keyPressed(keyCode);
	}

	protected void keyReleased(int keyCode)
	{
		Game.keyReleased(keyCode);
	}

	protected void keyRepeated(int keyCode)
	{
		Game.keyRepeated(keyCode);
	}

	protected void pointerPressed(int x, int y)
	{
		if (game != null)
			game.pointerPressed(0, x, y);
	}

	protected void pointerReleased(int x, int y)
	{
		Game.pointerReleased(0, x, y);
	}

	protected void pointerDragged(int x, int y)
	{
		Game.pointerDragged(0, x, y);
	}

	public void commandAction(Command c, Displayable d)
	{
		if (c == backCommand)
			Game.onBackKey();
		else
			Game.commandAction(c);
	}
}
