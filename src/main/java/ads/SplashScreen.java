/*
 * Shows a logo centred on a white screen and, once more than 3000 ms have passed since creation,
 * asks ScreenManager for screen 301. No input handler acts, so the splash cannot be skipped.
 */
package ads;

import com.taltavik.platform.Bitmap;

import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Graphics3D;

public final class SplashScreen extends Render3DScreen {
	private Bitmap logo = new Bitmap("company_logo.png");

	/**
	 * This is taken when the object is created, so the count starts then and not at the first
	 * paint.
	 */
	private long startTime =  System.currentTimeMillis();

	public SplashScreen() {
		
	}

	public void preRender(Graphics g) {

	}

	public void update() {
		long now = System.currentTimeMillis();
		if( now - startTime > 3000) {
			ScreenManager.changeScreen(301);
		}
	}

	public void paint(Graphics g) {
		Bitmap.fillRect(g, 0, 0, GameMain.screenWidth, GameMain.screenHeight, 255, 255, 255);
		Bitmap.draw(g, logo, GameMain.screenWidth/2 - logo.getWidth()/2, GameMain.screenHeight/2 - logo.getHeight()/2);
	}

	public void renderScene(Graphics3D g3d) {

	}

	public void postRender(Graphics g) {

	}

	public void onBackKey() {

	}

	public void keyPressed(int keyCode) {

	}

	public void keyReleased(int keyCode) {

	}

	public void pointerPressed(int x, int y) {

	}

	public void pointerReleased(int x, int y) {

	}

	public void pointerDragged(int index, int x, int y) {

	}

	/**
	 * paint reads the logo's size, so it must not run after hide.
	 */
	public void hide() {
		 logo = null;
	}

	public void onSwipe(int direction) {
		
	}

}
