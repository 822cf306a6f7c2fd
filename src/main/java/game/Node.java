package game;

import javax.microedition.lcdui.Graphics;

public abstract class Node {
	
	protected float x;
	protected float y;
	
	public abstract void update( float scrollY );
	
	void addChild( Node child ) {}
	
	public abstract void paint( Graphics g );
	
	public final float getX() {
		
		return x;
	}
	
	public final float getY() {
		
		return y;
	}
	
	
	Node getChild( int childNo ) { return null; }


}
