package ads;

import com.taltavik.platform.TextLines;
import javax.microedition.lcdui.Graphics;

public final class MenuSection extends MenuNode 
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
	
	public final void addChild(MenuNode c) 
	{
		children.add(c);
	}
	
	final MenuNode getChild(int i) 
	{ 
		return (MenuNode) children.get(i); 
	}
	
	public final void layout(float y) 
	{
		this.y = y;
		
		y = this.y + font.getHeight() + lineSpacing;
		
		for (int i = 0; i < children.size(); i++) 
		{
			MenuNode child = getChild(i);			
			child.layout(y);
			
			y = child.getHeight();
			
			if (i == children.size() - 1) 
			{
				y += lineSpacing;
			}
		}
		
		this.height = y;
	}
	
	final void paint(Graphics g) 
	{
		int x = GameMain.screenWidth/2 - (font.measureWidth(title)/2);		
		
		font.drawText(title, g, x, (int)this.getY());
		
		for (int i = 0; i < children.size(); i++) 
		{
			getChild(i).paint(g);
		}
	}
	
	public static void init(BitmapFont f, int lineSpace) 
	{
		font = f;
		lineSpacing = 10;
	}
	
	public static void releaseFont() 
	{
		font = null;
	}
}
