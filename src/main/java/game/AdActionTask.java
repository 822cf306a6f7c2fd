package game;

import game.com.renderedideas.platform.Sleeper;

final class AdActionTask
        implements Runnable
{

    AdActionTask(AdScreen adscreen)
    {
        screen = adscreen;
    }

    public final void run()
    {
        try
        {
            Sleeper.sleep(Integer.parseInt(AdScreen.getAd(screen).delayMs));
            AdScreen.closeFromThread(screen);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    private final AdScreen screen;
}
