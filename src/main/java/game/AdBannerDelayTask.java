package game;

import game.com.renderedideas.platform.Sleeper;

final class AdBannerDelayTask
        implements Runnable
{

    AdBannerDelayTask(AdScreen adscreen, AdInfo adinfo)
    {
        screen = adscreen;
        ad = adinfo;
    }

    public final void run()
    {
        Sleeper.sleep(Integer.parseInt(ad.delay));
        screen.proceed();
    }

    private final AdScreen screen;
    private final AdInfo ad;
}
