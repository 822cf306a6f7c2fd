/*
 * Runnable that sleeps for the parsed delay of the screen's ad, then closes the screen from this
 * thread.
 */
package game;

import com.taltavik.platform.Util;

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
            Util.sleep(Integer.parseInt(AdScreen.getAd(screen).delay));
            AdScreen.closeFromThread(screen);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    private final AdScreen screen;
}
