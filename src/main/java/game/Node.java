/*
 * Base for items placed along a vertical scroll offset. update sets top and bottom. addChild and
 * getChild do nothing unless overridden.
 */
package game;

import javax.microedition.lcdui.Graphics;

public abstract class Node {
	
	protected float top;
	protected float bottom;
	
	public abstract void update( float scrollY );
	
	void addChild( Node child ) {}
	
	public abstract void paint( Graphics g );
	
	public final float getTop() {
		
		return top;
	}
	
	public final float getBottom() {
		
		return bottom;
	}
	
	
	Node getChild( int childNo ) { return null; }


}
