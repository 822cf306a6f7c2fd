package game;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;

/** 
 * Abstract definition of a Screen.
 */
public abstract class Screen {
	
	public abstract void update();
	
	public abstract void paint( Graphics g );
	
	/**
	 * Commands are ignored unless a subclass overrides this.
	 */
	public void commandAction( Command cmd ) {}
	
	// keyHandler methods.
	public abstract void keyPressed(int keyCode);
	public abstract void keyReleased(int keyCode);
	
	/**
	 * Pressed and released carry no pointer index, so they cannot tell pointers apart.
	 */
	public abstract void pointerPressed(int x, int y);

    /**
     * Called when a pointer is released on the game screen.
     *
     * @param x the horizontal position of the pointer
     * @param y the vertical position of the pointer
     */
    public abstract void pointerReleased(int x, int y);

    /**
     * index distinguishes pointers when several touch at once.
     */
    public abstract void pointerDragged(int index, int x, int y);
	
	/**
	 * called when the back key is pressed.
	 */
	
	public abstract void onBackKey();
	
	public abstract void onSwipe( int direction );

	
	/**
	 * called when we want to hide the screen.
	 */

	public abstract void hide();
	
}
