// Stand-in for JSR-184 M3G javax.microedition.m3g.Image2D: a plain stand-in that lets the
// game's code run; it keeps the format and the image it was made from.
package javax.microedition.m3g;

public class Image2D
{
	public static final int RGBA = 100;

	private final int format;
	private final Object image;

	public Image2D(int format, Object image)
	{
		this.format = format;
		this.image = image;
	}
}
