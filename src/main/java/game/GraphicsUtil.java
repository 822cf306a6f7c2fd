/*
 * Static helpers for M3G geometry: they scale and tint packed short arrays, measure vertex
 * extents, build an orthographic Transform, and expand indexed triangles into flat per-corner
 * arrays added to a TextLines. They share no state, and each returns a newly made array or object.
 */
package game;

import javax.microedition.m3g.Transform;

import com.taltavik.platform.TextLines;

public final class GraphicsUtil
{
	public static float[] createVector(float x, float y, float z)
	{
		return new float[] {x, y, z};
	}
	
	public static short[] scaleVertices(short[] vertices, float[] scale)
	{
		short[] scaledVertices = new short[vertices.length];
		
		// Arrays are read as triples, so the length must be a multiple of three or the last step
		// indexes past the end; the short cast truncates, e.g. 5 * 1.5 gives 7.
		for (int i = 0; i < vertices.length; i += 3)
		{
			scaledVertices[i] = (short)(vertices[i] * scale[0]);
			scaledVertices[i + 1] = (short)(vertices[i + 1] * scale[1]);
			scaledVertices[i + 2] = (short)(vertices[i + 2] * scale[2]);
		}
		
		return scaledVertices;
	}
	
	public static short[] addColorBias(short[] colors, float[] bias)
	{
		short[] biasedColors = new short[colors.length];
		
		for (int i = 0; i < colors.length; i += 3)
		{
			// The bias is a fraction of 255 added per channel with no clamping, e.g. 100 + 0.5 *
			// 255 gives 227.
			biasedColors[i] = (short)(colors[i] + bias[0] * 255);
			biasedColors[i + 1] = (short)(colors[i + 1] + bias[1] * 255);
			biasedColors[i + 2] = (short)(colors[i + 2] + bias[2] * 255);
		}
		
		return biasedColors;
	}
	
	public static float[] computeBoundsSize(short[] vertices)
	{
		float[] bounds = new float[3];
		
		// Needs at least one vertex, since the first triple seeds each min and max.
		short maxXValue = vertices[0];
		for (int i = 3; i < vertices.length; i += 3)
		{
			if (vertices[i] > maxXValue) { maxXValue = vertices[i]; }
		}
		
		short minXValue = vertices[0];
		for (int i = 3; i < vertices.length; i += 3)
		{
			if (vertices[i] < minXValue) { minXValue = vertices[i]; }
		}
		
		// The extent is divided by 128, so x values from -64 to 64 give a size of 1.0.
		bounds[0] = (maxXValue - minXValue) / 128.0f;
		
		short maxYValue = vertices[1];
		for (int i = 4; i < vertices.length; i += 3)
		{
			if (vertices[i] > maxYValue) { maxYValue = vertices[i]; }
		}
		
		short minYValue = vertices[1];
		for (int i = 4; i < vertices.length; i += 3)
		{
			if (vertices[i] < minYValue) { minYValue = vertices[i]; }
		}
		
		bounds[1] = (maxYValue - minYValue) / 128.0f;
		
		short maxZValue = vertices[2];
		for (int i = 5; i < vertices.length; i += 3)
		{
			if (vertices[i] > maxZValue) { maxZValue = vertices[i]; }
		}
		
		short minZValue = vertices[2];
		for (int i = 5; i < vertices.length; i += 3)
		{
			if (vertices[i] < minZValue) { minZValue = vertices[i]; }
		}
		
		bounds[2] = (maxZValue - minZValue) / 128.0f;
		
		return bounds;
	}
	
	public static float[] zAxisVector(float x, float y, float z)
	{
		return new float[] {0, 0, z};
	}
	
	public static Transform orthoProjection(float right, float left, float top, float bottom, float near, float far)
	{
		// Maps the right..left range onto -1..1: with right 1 and left -1, xCoef is 1 and xTrans
		// is 0.
		float xCoef = 2 / (right - left);
		float yCoef = 2 / (top - bottom);
		float xTrans = -(right + left) / (right - left);
		float yTrans = -(top + bottom) / (top - bottom);
		
		float[] elements = new float[16];
		elements[0] = xCoef;
		elements[1] = 0;
		elements[2] = 0;
		elements[3] = xTrans;
		elements[4] = 0;
		elements[5] = yCoef;
		elements[6] = 0;
		elements[7] = yTrans;
		elements[8] = 0;
		elements[9] = 0;
		elements[10] = -1;
		elements[11] = 0;
		elements[12] = 0;
		elements[13] = 0;
		elements[14] = 0;
		elements[15] = 1;
		
		Transform transform = new Transform();
		// Transform.set reads the 16 elements row by row, so the translations sit in the last
		// column.
		transform.set(elements);
		return transform;
	}
	
	public static TextLines packGeometry(short[] verts, short[] textureUVs, int[] faces)
	{
		short[] newVertices = new short[faces.length * 3];
		short[] newTextureUVs = new short[faces.length * 2];
		int[] faceCounts = new int[faces.length / 3];
		
		int vNew = 0;
		int uvNew = 0;
		// Each face entry is a vertex index whose three coordinates and two UVs are copied out, so
		// shared vertices repeat per corner, e.g. faces {0,2,1} copies vertex 0, then 2, then 1.
		for (int i = 0; i < faces.length; i++)
		{
			// Vertices
			newVertices[vNew++] = verts[faces[i] * 3];
			newVertices[vNew++] = verts[faces[i] * 3 + 1];
			newVertices[vNew++] = verts[faces[i] * 3 + 2];
			
			// Texture UVs
			newTextureUVs[uvNew++] = textureUVs[faces[i] * 2];
			newTextureUVs[uvNew++] = textureUVs[faces[i] * 2 + 1];
		}
		
		for (int i = 0; i < faceCounts.length; i++)
		{
			faceCounts[i] = 3;
		}
		
		// Build the mesh from the expanded arrays
		TextLines mesh = new TextLines(3);
		mesh.add(newVertices);
		mesh.add(newTextureUVs);
		mesh.add(faceCounts);
		
		return mesh;
	}
}
