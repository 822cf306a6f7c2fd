/*
 * Moves an on-screen cursor from keyboard input. keyPressed and keyReleased set or clear four
 * direction flags, update shifts cursorPos by a fixed step for each flag that is set and clamps it
 * to the screen, and paint draws the cursor image there. init must run first, since update and
 * paint do nothing while cursorPos is null.
 */
package game;

import com.taltavik.platform.Bitmap;
import javax.microedition.lcdui.Graphics;

/**
 * A utility class for processing keyboard input.
 */
public final class InputManager
{
	// it holds an instance of the cursor image
	private static Bitmap cursorImage;
	public static Vector2 cursorPos;
	
	private static boolean movingRight, movingUp, movingLeft, movingDown;
	
	private static int step;
	
	public static void init() 
	{
		// One percent of screen width, truncated: a 240-pixel screen moves 2 pixels per update,
		// and a screen under 100 pixels wide gives 0.
		step = (int)(Game.screenWidth * 0.01f);

		cursorImage = new Bitmap("selector.png");
		cursorPos = new Vector2(Game.screenWidth / 2, Game.screenHeight / 2);
	}
	
	public static void paint(Graphics g)
	{
		if (cursorImage != null && cursorPos != null) 
		{
			Bitmap.draw(g, cursorImage, (int)cursorPos.x, (int)cursorPos.y);
		}
	}
	
	public static void update()
	{
		if(cursorPos != null)
		{
			// Flags are checked independently, so opposite keys held together cancel out and two
			// adjacent ones move diagonally.
			if (movingRight)
			{
				cursorPos.x += step;	
			}
			
			if (movingUp)
			{
				cursorPos.y -= step;	
			}
			
			if (movingLeft)
			{
				cursorPos.x -= step;	
			}
			
			if (movingDown)
			{
				cursorPos.y += step;	
			}
			
			// Clamping after all four moves bounds the position to the screen range on every
			// update.
			cursorPos.x = Trig.clamp(cursorPos.x, 0, Game.screenWidth);
			cursorPos.y = Trig.clamp(cursorPos.y, 0, Game.screenHeight);
		}
	}
	
	public static void keyPressed(int key) 
	{
	    switch (key) 
	    {
	    // up
	    case 105:
	    // Each direction accepts two key codes, and keyReleased must list the same codes, or a
	    // flag set here is never cleared.
	    case 114:
	    	movingUp = true;
	    break;

	    // down
	    case 111:
	    case 115:
	    	movingDown = true;
	    break;

	    // left
	    case 107:
	    case 116:
	    	movingLeft = true;
	    break;

	    // right
	    case 109:
	    case 117:
	    	movingRight = true;
	    break;
	    }
	}
	

	public static void keyReleased(int key) 
	{
		switch (key) 
	    {
	    // up
	    case 105:
	    case 114:
	    	movingUp = false;
	    break;

	    // down
	    case 111:
	    case 115:
	    	movingDown = false;
	    break;

	    // left
	    case 107:
	    case 116:
	    	movingLeft = false;
	    break;

	    // right
	    case 109:
	    case 117:
	    	movingRight = false;
	    break;
	    }
	}
}
