package game;

import com.taltavik.platform.TextLines;

public final class AdManager
{
	public TextLines messages = new TextLines();
    public BitmapFont messageFont;
	
	public final  void add(String data,int delayTime,Vector2 pos,Vector2 size)
	{
		// Every ad is queued with a fixed duration of 1500, whatever delayTime says.
		SaveManager save =new SaveManager(data,1500,pos,size);
		this.messages.add(save);
	}

}
