// Stand-in for JSR-184 M3G javax.microedition.m3g.Texture2D: a plain stand-in that lets the
// game's code run; it keeps the image set on it.
package javax.microedition.m3g;

public class Texture2D
{
	private Image2D image;

	public Texture2D(Image2D image)
	{
		this.image = image;
	}

	public void setImage(Image2D image)
	{
		this.image = image;
	}
}
