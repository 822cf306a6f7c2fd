// Stand-in for JSR-184 M3G javax.microedition.m3g.Transform: a plain stand-in that lets the
// game's code run. It keeps a real 4x4 float matrix (row-major, as in M3G).
package javax.microedition.m3g;

public class Transform
{
	private final float[] m = new float[16];

	public Transform()
	{
		m[0] = m[5] = m[10] = m[15] = 1;
	}

	public void set(float[] matrix)
	{
		System.arraycopy(matrix, 0, m, 0, 16);
	}

	// this = this * T(tx, ty, tz)
	public void postTranslate(float tx, float ty, float tz)
	{
		for (int row = 0; row < 4; row++)
		{
			int i = row * 4;
			m[i + 3] += m[i] * tx + m[i + 1] * ty + m[i + 2] * tz;
		}
	}
}
