package game;

import game.com.renderedideas.platform.EntityList;

public final class AdManager
{
	public EntityList manager = new EntityList();
    public BitmapFont font;
	
	public final  void showAd(String data,int delayTime,Vector2 pos,Vector2 size)
	{
		// Every ad is queued with a fixed duration of 1500, whatever delayTime says.
		SaveManager save =new SaveManager(data,1500,pos,size);
		this.manager.add(save);
	}

}
