// Stand-in for JSR-184 M3G javax.microedition.m3g.Light: a plain stand-in that lets the
// game's code run; it keeps the values set on it.
package javax.microedition.m3g;

public class Light
{
	public static final int AMBIENT = 128;

	private int mode;
	private int color;
	private float intensity;

	public Light()
	{
	}

	public void setMode(int mode)
	{
		this.mode = mode;
	}

	public void setColor(int rgb)
	{
		color = rgb;
	}

	public void setIntensity(float intensity)
	{
		this.intensity = intensity;
	}
}
