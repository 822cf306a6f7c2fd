/*
 * A TimerTask that, whenever its timer fires, hands its stored ScheduledUpdater to the static
 * ScheduledUpdater.tick.
 */
package game;

import java.util.TimerTask;

final class ScheduledTask extends TimerTask {

    /**
     * Set once at construction, so every run ticks the same updater.
     */
    private final ScheduledUpdater updater;

    private ScheduledTask(ScheduledUpdater updater, byte unused) {
        this.updater = updater;
        System.currentTimeMillis();
    }

    public final void run() {
        ScheduledUpdater.tick(updater);
        System.currentTimeMillis();
    }

    ScheduledTask(ScheduledUpdater updater) {
        this(updater, (byte) 0);
    }
}
