package ads;

import com.taltavik.platform.Util;

final class BannerDelayTask implements Runnable
{
	private final AdScreen owner;
	private final AdItem item;

	BannerDelayTask(AdScreen owner, AdItem item)
	{
		this.owner = owner;
		this.item = item;
	}

	public void run()
	{
		Util.sleep(Integer.parseInt(item.clickWait));
		owner.openAdUrl();
	}
}
