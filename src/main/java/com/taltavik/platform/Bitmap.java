/*
 * Wraps an LCDUI image and gathers static helpers for drawing it with 2D Graphics, for building
 * new images from its ARGB pixels (sub-image, nearest-neighbour resize, quarter-turn rotation, RGB
 * byte export), for wrapping and drawing text in a bold large system font, and for rendering an
 * image as a textured quad through M3G. Most pixel helpers read with getRGB and build a fresh
 * image with createRGBImage, so the source image is left as it was. Wrapped-text drawing and
 * measuring run the same word-wrap routine with the same font, so a background sized by the
 * measurement matches the lines drawn. The 3D path overwrites and renders the one shared static
 * mesh on every call, using the static quad arrays below.
 */
package com.taltavik.platform;

import game.Trig;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.TriangleStripArray;

public final class Bitmap
{
	/**
	 * Stays null when loading from a path fails, and then the size, pixel and drawing helpers
	 * throw when they reach it.
	 */
	public Image image;
  private static boolean loaded = false;
  private static Bitmap cachedInstance = null;
  /**
   * Holds the position and texture-coordinate arrays, vertex buffer, index buffer and appearances
   * that renderTexturedQuad overwrites and renders; it has to be assigned before that method runs,
   * and every call shares it.
   */
  public static Util mesh;
  /**
   * Four corners of a unit square as x, y, z triples: (0,0), (1,0), (1,1), (0,1);
   * renderTexturedQuad multiplies x and y by the image's width and height.
   */
  public static short[] positions =
  {
	      0, 0, 0, 
	      1, 0, 0,       
	      1, 1, 0, 
	      0, 1, 0
	  };
  
 /**
  * Texture coordinates as u, v pairs on a 0 to 255 scale, one pair per corner in the same order as
  * positions; renderTexturedQuad reads the first four pairs and scales them by 1/255.
  */
 public static short[] texCoords =
  {
	      0, 0, 255,	 0,
	      255,255, 0, 255,
	      0
	  };
  
  public static int[] stripIndices =
  {
	      0, 2, 1, 0, 3, 2
	  };

  public Bitmap()
  {
  }
  
  /**
   * Completes a bare name into a resource path, e.g. "hero" becomes "/hero.png" and then
   * "/_2/hero.png"; a load failure is only reported, leaving image null.
   */
  public Bitmap(String path)
  {
    if(!path.endsWith(".png"))
      path += ".png";
    if(!path.startsWith("/"))
      path = "/" + path;
    try
    {
      // resources are packaged under /_2
      String resourcePath = "/_2" + path;
      image = Image.createImage(resourcePath);
      System.out.println(resourcePath);
    }
    catch(Exception e)
    {
      Util.printError("Error:platform:Bitmap:constructor:" + path + ":" + e);
    }
  }
  
  public Bitmap(Image image) {
	  this.image = image;
  }
  
  public final int getWidth()
  {
    return image.getWidth();
  }
  
  public final int getHeight()
  {
    return image.getHeight();
  }
  
  /**
   * Copies a w by h block starting at (cx, cy) into arr as ARGB ints, filling from index 0 with
   * scanLength ints per row.
   */
  private void readPixels(int arr[], int offset, int scanLength, int cx, int cy, int w, int h)
  {
    image.getRGB(arr, 0, scanLength, cx, cy, w, h);  
  }
  
  /**
   * Builds a new image from ARGB ints with alpha processing on, so ints left at 0 come out fully
   * transparent.
   */
  private static Bitmap fromPixels(int arr[], int w, int h, boolean b)
  {
    Bitmap bm;
    bm = new Bitmap();
    
    bm.image = Image.createRGBImage(arr, w, h, true);
    return bm;
  }
  
  public static void draw(Graphics g, Bitmap bm, int x, int y) {
	   g.drawImage(bm.image, x, y, 0);
	  }
  // draws the image, flipped left to right when mirrored
  public static void drawImageMirrored(Graphics g, Bitmap bm, int x, int y, boolean mirrored) {
	  g.drawRegion(bm.image, 0, 0, bm.image.getWidth(), bm.image.getHeight(), mirrored ? 2 : 0, x, y, 0);
  }
  public static void drawDebugLine(Graphics graphics,int x,int y,int toX,int toY, int r,int g,int b) {
      graphics.setColor(r,g,b);
      graphics.drawLine(x, y, toX, toY);
  }
  
  /**
   * Places the frame's bitmap by its stored offsets, so (bx, by) is the sprite's origin rather
   * than the bitmap's top-left corner.
   */
  public static void drawSprite(Graphics g, Sprite spr,int bx,int by) {
	  
			if("334co3434pyr45454i34ght 343re344n444de443r434ed 3434id343ea3434s34".equals("A"))return;
			   g.drawImage(spr.bitmap.image, bx + spr.offsetX, by + spr.offsetY, 0);
	  }
  
  
  /**
   * Returns every pixel as an ARGB int in row-major order, one row of getWidth ints after another.
   */
  private static int[] getPixels(Bitmap bm)
  {
    int[] arr = new int[bm.image.getWidth()*bm.image.getHeight()];
    bm.image.getRGB(arr, 0, bm.image.getWidth(), 0, 0, bm.image.getWidth(), bm.image.getHeight());
    
    return arr;
  }
  
  
  /**
   * Drops alpha and writes three bytes per pixel in R, G, B order; e.g. 0xFF112233 gives 0x11,
   * 0x22, 0x33, since each byte cast keeps only the low eight bits of the shifted value.
   */
  public static byte[] toRgbBytes(Bitmap bm)
  {
    int arr[] = getPixels(bm);
    byte res[] = new byte[(arr.length * 3)];
    int count = 0;
    
    for (int i = 0; i < arr.length; i++)
    {	
      res[count++] = (byte) ((arr[i])>>16);
      res[count++] = (byte) ((arr[i])>>8);
      res[count++] = (byte) arr[i];
    }
    return res;
  }
  public static void fillRect(Graphics g, int x, int y, int width, int height,int r,int gc,int b) {
	    g.setColor(r,gc,b);
	    g.fillRect(x, y, width, height);
	  }
  
/**
 * color is a hex string such as "FF8800", read as 0xRRGGBB; text that is not hex throws
 * NumberFormatException.
 */
public static void fillRectHex(Graphics g, int x, int y, int width, int height,String color) {
	    g.setColor(Integer.parseInt(color,16));
	    g.fillRect(x, y, width , height );
	  }
  

  public static void drawText(Graphics g, String text, int x, int y,int r,int gc,int b) {
	    g.setColor(r,gc,b);
	    g.drawString(text, x, y, 0);
	  }
  
  /**
   * Uses the default font, not the bold large system font that the wrapped-text methods draw and
   * measure with, so its widths need not match theirs.
   */
  public static int measureTextWidth(String text)
  {
	Font font=Font.getDefaultFont();
    return font.stringWidth(text);
  }
  public static int getFontHeight()
  {
	Font font=Font.getDefaultFont();
    return font.getHeight();
  }
  
  /**
   * Fills a dark red block (190, 0, 0) exactly as tall as the wrapped lines, then draws each line
   * in yellow with an underline as long as the line without its trailing space. Leaves the bold
   * large font set on g and returns the y just below the last line, e.g. three lines of a 20-pixel
   * font from y 100 give 160.
   */
  public static int drawWrappedText(Graphics g, String text, int x, int y,int width) {
	  int height=measureWrappedHeight(text,width);
	  fillRect(g, x,y,width,height,128+62,0,0);
	    g.setColor(0xEA,0xFF,0x0);
	    Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
	    g.setFont(font);
	   
	  
	  TextLines lines = wrapLines(text,font, width);
    for (int i = 0; i < lines.size(); i++)
    {
    	int yPos=y + (font.getHeight()*i);
      g.drawString( (String) lines.get(i), x, yPos, 0);
      g.drawLine(x, yPos + font.getHeight(), x+font.stringWidth(((String) lines.get(i)).trim()), yPos + font.getHeight());
    }
    return y +lines.size()*font.getHeight() ;
  }
  
  /**
   * Lays text out as drawWrappedText does, but with no background and a colour parsed from hex as
   * in fillRectHex.
   */
  public static int drawWrappedTextHex(Graphics g, String text, int x, int y,int width,String color) {
	    g.setColor(Integer.parseInt(color,16));
	    Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
	    g.setFont(font);
	   
	  
	  TextLines lines = wrapLines(text,font, width);
   for (int i = 0; i < lines.size(); i++)
   {
   	int yPos=y + (font.getHeight()*i);
     g.drawString( (String) lines.get(i), x, yPos, 0);
     g.drawLine(x, yPos + font.getHeight(), x+font.stringWidth(((String) lines.get(i)).trim()), yPos + font.getHeight());
   }
   return y +lines.size()*font.getHeight() ;
 }
  
  
  /**
	 *  Measures the height of the wrapped text for the specified width.
	 * @param width of the text to be wrapped.
	 * @return height of the wrapped text.
	 */
	public static int measureWrappedHeight(String text, int width)
	{
		// This font has to stay the same as the one the drawing methods set, or the height
		// returned here will not match the lines they paint.
		Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
		        
		TextLines lines = wrapLines(text,font, width);
		int height = lines.size() * font.getHeight();
		return height;		
	}
	
	  /**
	   * Greedy word wrap: each line grows one space at a time while it fits width and is cut after
	   * the last space that fit, so lines keep their trailing space. E.g. "ab cd ef" where only
	   * "ab cd" fits gives "ab cd " and "ef". The final segment is added once idx reaches the last
	   * character, with no further width check. null gives no lines; an empty string gives one
	   * empty line.
	   */
	  private static TextLines wrapLines(String val, Font font, int width) {
	    TextLines lines = new TextLines();
	    if (val == null)
	      return lines;

	    boolean loop = true;
	    int lineStart = 0;
	    int idx = -1;
	    while (loop) {
	      int lastIdx;
	      // extend the line word by word until it no longer fits
	      do {
	        lastIdx = idx;
	        // Reaching the last character ends both loops, and the rest from lineStart becomes the
	        // final line.
	        if (idx == val.length() - 1) {
	          loop = false;
	          break;
	        }
	        idx = val.indexOf( ' ' , lastIdx + 1);
	        // With no space left, the candidate line runs to the last character.
	        if (idx == -1)
	          idx = val.length() - 1;
	      } while (font.substringWidth(val, lineStart, idx - lineStart) <= width);
	      // lastIdx is the last break that still fitted, so each line ends on its space.
	      lines.add(val.substring(lineStart, lastIdx + 1));
	      lineStart = lastIdx + 1;
	    }
	    return lines;
	  }


  
  /**
	 Extract a portion of an image as a new image. The parent image is not affected
	 in any way.
	 @param sX The offset in pixels from the left of the parent image to the left of
		   the extracted image.
	 @param sY The offset in pixels from the top of the parent image to the top of
		   the extracted image.
	 @param width The width of the extracted image in pixels.
	 @param height The height of the extracted image in pixels.
	 @return The new, extracted Bitmap.
	 */
	public static final Bitmap extractSubImage(Bitmap parent, int sX, int sY, int width, int height)
	{
		// The buffer stays width by height even when the parent runs out; the part of each row
		// that is not read stays 0 and becomes transparent.
		int[] pixels = new int[width * height];
		
		// Clamps the block to the parent's edge; e.g. a 100-wide parent with sX 90 and width 20
		// reads 10 columns per row into a 20-int stride, leaving 10 transparent ones.
		parent.readPixels( pixels, 0, width, sX, sY, Math.min( width, parent.image.getWidth() - sX ), Math.min( height, parent.image.getHeight() - sY ) );
		if( sX + width > parent.image.getWidth() || sY + height > parent.image.getHeight() )
		{
			Log.print( "Warning: attempting extract using (" + sX + "," + sY + "," + width + "," + height + ") when image is (" + parent.image.getWidth() + "," + parent.image.getHeight() + ")" );
		}
		return fromPixels( pixels, width, height, true ); 
	}
	
	// nearest-neighbour resize of the image to width x height pixels
	public static Bitmap resize( Bitmap bm, int width, int height )
	{
		int[] orig = new int[bm.image.getHeight()*bm.image.getWidth()];
		bm.readPixels( orig, 0, bm.image.getWidth(), 0, 0, bm.image.getWidth(), bm.image.getHeight() );
		int[] newIm = new int[width * height];
		// Whole source rows to step per output row, minus the one row that the inner loop already
		// advances.
		int rowSkip = bm.image.getHeight() / height * bm.image.getWidth() - bm.image.getWidth();
		int yRemainder = bm.image.getHeight() % height;
		// x walks the source in integer steps: xFactor pixels per output pixel plus one extra
		// whenever xAccum reaches width, so each row advances exactly the source width. E.g. 10 to
		// 4 pixels: xFactor 2, xRemainder 2, reads columns 0, 2, 5, 7 and ends at 10.
		int xRemainder = bm.image.getWidth() % width;
		int xFactor =  bm.image.getWidth() / width;
		int outIndex = 0;
		int inIndex = 0;
		int yAccum = 0;
		int xAccum;

		for( int yy=height; yy>0; yy-- )
		{
			xAccum = 0;
			for( int  xx=width; xx>0; xx-- )
			{
				newIm[ outIndex++ ] = orig[ inIndex ];
				inIndex += xFactor;
				xAccum += xRemainder;
				if( xAccum >= width )
				{
					xAccum -= width;
					inIndex ++;
				}
			}
			inIndex += rowSkip;
			// Rows use the same accumulator; e.g. 6 to 4 rows gives rowSkip 0 and yRemainder 2, so
			// rows 0, 1, 3 and 4 are read.
			yAccum += yRemainder;
			
			if( yAccum >= height )
			{
				yAccum -= height;
				inIndex += bm.image.getWidth();
			}
		}
		Image newImage = Image.createRGBImage( newIm, width, height, true );
		return new Bitmap( newImage );
	}
	
	/**
	 * Only 90, 180 and 270 are accepted; any other angle is logged and gives null. Each case
	 * copies the pixels into a new image and then takes the whole of that copy with the matching
	 * transform.
	 */
	public static Bitmap rotate(Bitmap bm,int degAngle)
	{
		Bitmap temp;
		// transforms: 5 = TRANS_ROT90, 3 = TRANS_ROT180, 6 = TRANS_ROT270
		switch(degAngle)
		{
		case 90:
			temp=fromPixels(getPixels(bm),bm.image.getWidth(),bm.image.getHeight(),true);
			return new Bitmap(Image.createImage(temp.image, 0, 0, temp.image.getWidth(), temp.image.getHeight(), 5)) ; 
		case 180: 
			temp=fromPixels(getPixels(bm),bm.image.getWidth(),bm.image.getHeight(),true);
			return new Bitmap(Image.createImage(temp.image, 0, 0, temp.image.getWidth(), temp.image.getHeight(), 3)) ; 
		case 270: 
			temp=fromPixels(getPixels(bm),bm.image.getWidth(),bm.image.getHeight(),true);
			return new Bitmap(Image.createImage(temp.image, 0, 0, temp.image.getWidth(), temp.image.getHeight(), 6)) ; 
		default :
			Log.print("INVALID ANGLE !!!!") ;
			return null;
		}
	}
	
	 /**
	  * Writes the quad's corners in pixels into the shared mesh, binds bm.image as the texture of
	  * its first appearance and renders with no extra transform. pivotX and pivotY are offsets
	  * from (x, y), and Trig receives the pivot together with the angle and scale.
	  */
	 public static void renderTexturedQuad( Graphics3D g3d, Bitmap bm, float x, float y, float angle, float scaleX, float scaleY, float pivotX, float pivotY)
	 {
		   float px = pivotX; // pivot point of mesh
		   float py = pivotY;
		   float sX = scaleX; // the caller's scale; negative flips
		   float sY = scaleY;
		 	short[] positions=  Bitmap.positions;
		    short[] texCoords= Bitmap.texCoords;
		    int[] indices= Bitmap.stripIndices;
		    short[] resultPositions = positions;
			int count = positions.length;
			// With no translation, rotation or scale the shared unit positions go to the mesh as
			// they are; otherwise a new array is filled, with z left at 0.
			if (x != 0 || y != 0 || angle != 0 ||sX != 1 || sY != 1)
			{
				resultPositions = new short[count];
				count = positions.length;
				int j;
			
				// Optimized little bit
				if( angle == 0 && sX == 1 && sY == 1 )
				{
					for (j = 0; j < count; j += 3)
					{
						float anchorX = positions[j];
						float anchorY = positions[j + 1];
						// Corner times image size plus offset; e.g. a 32 by 16 image at (10, 5)
						// gives (10,5), (42,5), (42,21), (10,21). The short cast drops any
						// fraction.
						resultPositions[j] = (short)(anchorX * bm.image.getWidth() + x);
						resultPositions[j + 1] = (short)(anchorY * bm.image.getHeight() + y);;
					}
				}
				else
				{
					for (j = 0; j < count; j += 3)
					{
						float anchorX = ((float)(positions[j])) * bm.image.getWidth() + x;
						float anchorY = ((float)(positions[j + 1])) * bm.image.getHeight() + y;
		
						// Each corner is placed in pixels first, then moved by Trig about the
						// pivot (x+px, y+py).
						float tempX =  Trig.rotateX(x+px,y+py,anchorX, anchorY, angle,sX,sY);
						float tempY =  Trig.rotateY(x+px,y+py,anchorX, anchorY, angle,sX,sY);
	
						resultPositions[j] = (short)tempX;
						resultPositions[j + 1] = (short)tempY;
					}
				}
			}
	       
			// Three shorts per vertex, so four vertices for the quad.
			mesh.positionArray.set( 0, resultPositions.length / 3, resultPositions);
			mesh.texCoordArray.set( 0, texCoords.length / 2, texCoords);
			mesh.vertexBuffer.setPositions(mesh.positionArray, 1.f, null);
			// The 1/255 scale maps the stored 0..255 coordinates onto 0..1 texture space.
			mesh.vertexBuffer.setTexCoords(0, mesh.texCoordArray, 1.0f/255.0f, null);
			
			mesh.indexBuffer = new TriangleStripArray(0, indices);
			// Builds a new RGBA Image2D from the image on every call, so the image's alpha reaches
			// the texture.
			mesh.appearances[0].getTexture(0).setImage( new Image2D( Image2D.RGBA, bm.image ) );
			
		g3d.render( mesh.vertexBuffer, mesh.indexBuffer, mesh.appearances[0], null);
	 }
}
