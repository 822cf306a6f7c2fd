/*
 * Abstract screen whose subclasses draw through a 2D pass, an M3G scene pass and another 2D pass.
 */
package ads;

import game.Screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Graphics3D;

public abstract class Render3DScreen extends Screen {
	int screenId;

	public abstract void preRender(Graphics g);

	public abstract void renderScene(Graphics3D graphics3D);

	public abstract void postRender(Graphics g);
}
