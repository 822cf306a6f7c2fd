// Stand-in for JSR-184 M3G javax.microedition.m3g.CompositingMode: a plain stand-in that
// lets the game's code run; it keeps the blending mode set on it.
package javax.microedition.m3g;

public class CompositingMode
{
	public static final int ALPHA = 64;

	private int blending;

	public CompositingMode()
	{
	}

	public void setBlending(int mode)
	{
		blending = mode;
	}
}
