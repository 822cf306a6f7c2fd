package com.taltavik.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import game.Game;
import game.MainMenu;
import game.SplashScreen;

import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.app.Headless;

public class StartTest {

    static void start() {
        Headless.main(new String[] { "--usesystemclassloader", "com.taltavik.platform.GameMIDlet" });
    }

    static boolean waitFor(Class screen, long ms) throws InterruptedException {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(10))
            if (screen.isInstance(Game.currentScreen))
                return true;
        return false;
    }

    @Test
    public void splashShowsTheLogoOnWhiteThenTheMainMenu() throws Exception {
        start();
        assertTrue(waitFor(SplashScreen.class, 2000));
        long shown = System.currentTimeMillis();
        Image frame = Image.createImage(Game.screenWidth, Game.screenHeight);
        Game.paint(frame.getGraphics(), 0);
        int[] px = new int[1];
        frame.getRGB(px, 0, 1, 0, 0, 1, 1);
        assertEquals(0xFFFFFF, px[0] & 0xFFFFFF);
        frame.getRGB(px, 0, 1, Game.screenWidth / 2, Game.screenHeight / 2, 1, 1);
        assertEquals(0xC82828, px[0] & 0xFFFFFF);
        assertTrue(waitFor(MainMenu.class, 5000));
        assertTrue(System.currentTimeMillis() - shown >= 2500);
    }
}
