/*
 * Holds shared scene objects in static fields and runs their update and layered painting. The
 * constructor creates them all and stores itself as instance. update advances them and resets the
 * arrow on a hit. The paint methods draw 2D layers behind or in front of the arrow, chosen by
 * horizontal position, plus a 3D pass. All work is skipped while MenuSettings.paused or
 * ResourceReader.loading is set.
 */
package ads;

import game.AdManager;
import game.Vector2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Graphics3D;

public final class Stage {

    public static AdManager messageQueue;
    public static GameScreen backgroundLayer;
    public static ScoreBoard archer;
    public static AimPowerIndicator hud;
    public static ResourceReader arrow;
    public static Stage instance;
    public Vector2 origin = new Vector2();
    public Grid grid = new Grid();

    /**
     * Static fields are overwritten by each construction, so the latest Stage owns them.
     */
    public Stage() {
        instance = this;

        messageQueue = new AdManager();
        backgroundLayer = new GameScreen();
        archer = new ScoreBoard();
        hud = new AimPowerIndicator();
        arrow = new ResourceReader();

        // Set the font to be used by message queue.
        messageQueue.messageFont = new game.BitmapFont("font/gameFont");

    }

    public final void update() {
        if (!MenuSettings.paused && !ResourceReader.loading) {
            backgroundLayer.update();
            
            archer.update();

            arrow.update();
            


            // Tests whether the arrow's next position (current plus velocity) lies strictly inside
            // archer.bounds; e.g. y 10 with velocity y 5 hits only when top < 15 < bottom.
            if (arrow.y + ResourceReader.velocity.y > archer.bounds.top
                    && arrow.y + ResourceReader.velocity.y < archer.bounds.bottom
                    && arrow.x + ResourceReader.velocity.x > archer.bounds.left
                    && arrow.x + ResourceReader.velocity.x < archer.bounds.right) {
                arrow.reset();
               
            }
        }

    }

    public static void paint(Graphics g) {

        if (!MenuSettings.paused && !ResourceReader.loading) {
            arrow.paint(g);
        }
    }

    public static void paintBehindArrow(Graphics g) {
        // Drawn here only when backgroundLayer has greater x than the arrow; paintInFront covers
        // the opposite case, so together they draw hud and background once.
        if (backgroundLayer.position.x > arrow.x && !MenuSettings.paused && !ResourceReader.loading) {
            hud.paint(g);
            backgroundLayer.paint(g);
            
        }
    }

    public static void paint3D(Graphics3D g3d) {
        if (!MenuSettings.paused && !ResourceReader.loading) {
            arrow.renderScene(g3d);
        }
    }

    public static void paintInFront(Graphics g) {
        if (backgroundLayer.position.x <= arrow.x && !MenuSettings.paused && !ResourceReader.loading) {
            hud.paint(g);
            backgroundLayer.paint(g);
        }

        if (!MenuSettings.paused && !ResourceReader.loading) {
          archer.paint(g);
        }
    }

    /**
     * Replaces only backgroundLayer and archer with fresh objects; hud, arrow and messageQueue
     * keep their state.
     */
    public static void resetScenes() {
        backgroundLayer = null;
        
        archer = null;
        
        backgroundLayer = new GameScreen();

        archer = new ScoreBoard();
    }
}
