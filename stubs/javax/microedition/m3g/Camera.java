// Stand-in for JSR-184 M3G javax.microedition.m3g.Camera: a plain stand-in that lets the
// game's code run; it keeps the projection set on it.
package javax.microedition.m3g;

public class Camera
{
	private Transform projection;

	public Camera()
	{
	}

	public void setGeneric(Transform transform)
	{
		projection = transform;
	}
}
