package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Graphics3D;

/**
 * Screen with extra 2D and 3D rendering passes that run before its paint.
 */
public abstract class GameScreen extends Screen {

    public abstract void render(Graphics g);

    public abstract void render3D(Graphics3D g3d);

    public abstract void postRender(Graphics g);

    public abstract void postRender3D(Graphics3D g3d);
}
