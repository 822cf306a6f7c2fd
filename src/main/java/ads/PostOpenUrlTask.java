package ads;

import com.taltavik.platform.Util;

final class PostOpenUrlTask implements Runnable
{
	private final AdScreen owner;

	PostOpenUrlTask(AdScreen owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		try
		{
			Util.sleep(Integer.parseInt(AdScreen.getAdItem(owner).clickWait));
			AdScreen.dismiss(owner);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
