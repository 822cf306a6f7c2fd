package game;

import com.taltavik.platform.TextLines;

public final class AdManager
{
	public TextLines messages = new TextLines();
    public BitmapFont messageFont;
	
	public final  void add(String text,int duration,Vector2 pos,Vector2 velocity)
	{
		// Every message is queued with a fixed duration of 1500, whatever duration says.
		SaveManager message =new SaveManager(text,1500,pos,velocity);
		// SaveManager scales pos by 1000 in place, so the caller's vector is changed.
		this.messages.add(message);
	}

}
