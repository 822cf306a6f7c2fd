// Stand-in for JSR-184 M3G javax.microedition.m3g.Graphics3D: a plain stand-in that lets
// the game's code run; it keeps what it is given and renders nothing.
package javax.microedition.m3g;

public class Graphics3D
{
	private static Graphics3D instance;

	private Object target;
	private Camera camera;
	private Transform cameraTransform;

	private Graphics3D()
	{
	}

	public static Graphics3D getInstance()
	{
		if (instance == null)
			instance = new Graphics3D();
		return instance;
	}

	public void bindTarget(Object target, boolean depthBuffer, int hints)
	{
		this.target = target;
	}

	public void releaseTarget()
	{
		target = null;
	}

	public void setViewport(int x, int y, int width, int height)
	{
	}

	public void setCamera(Camera camera, Transform transform)
	{
		this.camera = camera;
		this.cameraTransform = transform;
	}

	// Draws nothing.
	public void render(VertexBuffer vertices, IndexBuffer triangles, Appearance appearance, Transform transform)
	{
	}
}
