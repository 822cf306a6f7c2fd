/*
 * Runnable that waits for the given ad's delay, then lets the screen proceed.
 */
package game;

import com.taltavik.platform.Util;

final class AdPromptDelayTask
        implements Runnable
{

    AdPromptDelayTask(AdScreen adscreen, AdInfo adinfo)
    {
        screen = adscreen;
        ad = adinfo;
    }

    public final void run()
    {
        // A non-numeric delay is not caught here and ends this thread.
        Util.sleep(Integer.parseInt(ad.delay));
        screen.proceed();
    }

    private final AdScreen screen;
    private final AdInfo ad;
}
