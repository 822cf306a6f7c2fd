package ads;

import com.taltavik.platform.Util;

final class AdShownTask implements Runnable
{
	private final AdItem item;

	AdShownTask(AdScreen owner, AdItem item)
	{
		this.item = item;
	}

	public void run()
	{
		// Preload the ad's beacons.
		for (int i = 0; item.beacons != null && i < item.beacons.length; i++)
		{
			try
			{
				if (item.beacons[i].indexOf(".jpg") != -1 || item.beacons[i].indexOf(".png") != -1 || item.beacons[i].indexOf(".gif") != -1)
					Util.loadImage(item.beacons[i]);
				else
					Util.preloadData(item.beacons[i], null);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
