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

	// MIDP ignores a null command here; MicroEmulator would throw
	public void removeCommand(Command cmd)
	{
		if (cmd != null)
			super.removeCommand(cmd);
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

	// the game's key codes: 101 and 102 the left and right soft keys, 103 fire, 104 to 112 the keys 1 to 9,
	// 114 to 117 up, down, left and right; other keys pass as they are
	private int gameKey(int keyCode)
	{
		if (keyCode >= KEY_NUM1 && keyCode <= KEY_NUM9)
			return keyCode - KEY_NUM0 + 103;
		if (keyCode == -6)
			return 101;
		if (keyCode == -7)
			return 102;
		if (keyCode < 0)
		{
			switch (getGameAction(keyCode))
			{
			case FIRE: return 103;
			case UP: return 114;
			case DOWN: return 115;
			case LEFT: return 116;
			case RIGHT: return 117;
			}
		}
		return keyCode;
	}

	protected void keyPressed(int keyCode)
	{
		if (game != null)
			game.keyPressed(gameKey(keyCode));
	}

	protected void keyReleased(int keyCode)
	{
		Game.keyReleased(gameKey(keyCode));
	}

	protected void keyRepeated(int keyCode)
	{
		Game.keyRepeated(gameKey(keyCode));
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
