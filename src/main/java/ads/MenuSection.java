/*
 * Stacks child nodes under a centred, upper-cased title; every section shares the font and line
 * spacing that init must set before update or paint.
 */
package ads;

import com.taltavik.platform.TextLines;
import game.Node;
import javax.microedition.lcdui.Graphics;

public final class MenuSection extends Node 
{
	
	private static BitmapFont font;
	private TextLines children;
	private String title;
	private static int lineSpacing;
	
	public MenuSection(String title) 
	{
		children = new TextLines();
		
		this.title = title.toUpperCase();
	}
	
	public final void addChild(Node c) 
	{
		children.add(c);
	}
	
	final Node getChild(int i) 
	{ 
		return (Node) children.get(i); 
	}
	
	/**
	 * Example: at y 100 with font height 20 and spacing 10, the first child starts at 130 and each
	 * next child at the previous bottom. Bottom is the last child's bottom plus 10; with no
	 * children, bottom is 130.
	 */
	public final void update(float y) 
	{
		this.top = y;
		
		y = this.top + font.getHeight() + lineSpacing;
		
		for (int i = 0; i < children.size(); i++) 
		{
			Node child = getChild(i);			
			child.update(y);
			
			y = child.getBottom();
			
			if (i == children.size() - 1) 
			{
				y += lineSpacing;
			}
		}
		
		this.bottom = y;
	}
	
	public final void paint(Graphics g) 
	{
		int x = GameMain.screenWidth/2 - (font.measureWidth(title)/2);		
		
		font.drawText(title, g, x, (int)this.getTop());
		
		for (int i = 0; i < children.size(); i++) 
		{
			getChild(i).paint(g);
		}
	}
	
	public static void init(BitmapFont f, int lineSpace) 
	{
		font = f;
		lineSpacing = lineSpace;
	}
	
	public static void releaseFont() 
	{
		font = null;
	}
}
