// Stand-in for JSR-184 M3G javax.microedition.m3g.VertexBuffer: a plain stand-in that lets
// the game's code run; it keeps the arrays set on it.
package javax.microedition.m3g;

public class VertexBuffer
{
	private VertexArray positions;
	private float positionScale;
	private float[] positionBias;
	private final VertexArray[] texCoords = new VertexArray[2];
	private final float[] texCoordScales = new float[2];
	private final float[][] texCoordBiases = new float[2][];

	public VertexBuffer()
	{
	}

	public void setPositions(VertexArray positions, float scale, float[] bias)
	{
		this.positions = positions;
		positionScale = scale;
		positionBias = bias;
	}

	public void setTexCoords(int index, VertexArray texCoords, float scale, float[] bias)
	{
		this.texCoords[index] = texCoords;
		texCoordScales[index] = scale;
		texCoordBiases[index] = bias;
	}
}
