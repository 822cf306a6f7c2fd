package game;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;

/** The game loop: every 33 ms it updates the game and repaints the canvas. */
public final class ScheduledUpdater {

    private final Canvas canvas;
    private final Timer timer = new Timer();

    public ScheduledUpdater(Canvas canvas) {
        this.canvas = canvas;
        timer.schedule(new ScheduledTask(this), 0, 33);
    }

    static void tick(ScheduledUpdater updater) {
        Game.update();
        updater.canvas.repaint();
    }

    public void stop() {
        timer.cancel();
    }
}
