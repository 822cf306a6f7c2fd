// Stand-in for JSR-184 M3G javax.microedition.m3g.Appearance: a plain stand-in that lets
// the game's code run; it keeps the textures and compositing mode set on it.
package javax.microedition.m3g;

public class Appearance
{
	private final Texture2D[] textures = new Texture2D[2];
	private CompositingMode compositingMode;

	public Appearance()
	{
	}

	public void setTexture(int index, Texture2D texture)
	{
		textures[index] = texture;
	}

	public Texture2D getTexture(int index)
	{
		return textures[index];
	}

	public void setCompositingMode(CompositingMode compositingMode)
	{
		this.compositingMode = compositingMode;
	}
}
