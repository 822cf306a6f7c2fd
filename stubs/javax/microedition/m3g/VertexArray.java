// Stand-in for JSR-184 M3G javax.microedition.m3g.VertexArray: a plain stand-in that lets
// the game's code run; it keeps the vertex data set on it.
package javax.microedition.m3g;

public class VertexArray
{
	private final int numComponents;
	private final short[] data;

	public VertexArray(int numVertices, int numComponents, int componentSize)
	{
		this.numComponents = numComponents;
		data = new short[numVertices * numComponents];
	}

	public void set(int firstVertex, int numVertices, short[] values)
	{
		System.arraycopy(values, 0, data, firstVertex * numComponents, numVertices * numComponents);
	}
}
