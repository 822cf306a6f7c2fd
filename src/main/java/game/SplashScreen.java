/*
 * Shows the logo centred on a white screen. Once more than 3000 ms have passed since construction,
 * it switches to the main menu. Input is ignored.
 */
package game;

import com.taltavik.platform.Bitmap;

import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Graphics3D;

public final class SplashScreen extends GameScreen {
	
	private Bitmap logo;
	private long startTime;
	
	public SplashScreen() {
		
		logo = new Bitmap( "company_logo.png" );
		
		startTime = System.currentTimeMillis();
		
	}

	public final void update() {
		
		long currentTime = System.currentTimeMillis();
		// Time is measured from construction, not from the first paint, so any delay before
		// painting shortens how long the logo is seen.
		if( currentTime - startTime > 3000 ) {
			ScreenManager.changeScreen(ScreenId.mainMenu);
		}
		
	}
	
	public final void paint(Graphics g) {
		
		Bitmap.fillRect( g, 0, 0, Game.screenWidth, Game.screenHeight, 255, 255, 255 );
		Bitmap.draw( g, logo, Game.screenWidth/2 - logo.getWidth()/2 , Game.screenHeight/2 - logo.getHeight()/2 );
	}

	public final void render(Graphics g) {

	}

	public final void render3D(Graphics3D g3d) {
		
	}

	public final void postRender(Graphics g) {
		
	}

	public final void postRender3D(Graphics3D g3d) {
		
	}

	public final void keyPressed(int keyCode) {

	}
	
	public final void keyReleased(int keyCode) {

	}

	public final void pointerPressed(int x, int y) {
	}

    public final void pointerReleased(int x, int y) {
    }

    public final void pointerDragged(int index, int x, int y) {
    }

	public final void onBackKey() {
		
	}
	
	public final void hide() {
		// Dropping the reference lets the logo image be reclaimed once the screen is hidden.
		logo = null;
	}
	
	public final void onSwipe( int direction ) {
	
	}
	
	
}
