package com.taltavik.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import game.Game;
import game.MainMenu;
import game.SplashScreen;

import org.junit.Test;
import org.microemu.app.Headless;

public class StartTest {

    @Test
    public void splashShowsTheLogoOnWhiteThenTheMainMenu() throws Exception {
        Headless.main(new String[] { "--usesystemclassloader", "com.taltavik.platform.GameMIDlet" });
        assertTrue(Emulator.waitFor(SplashScreen.class, 2000));
        long shown = System.currentTimeMillis();
        assertEquals(0xFFFFFF, Emulator.pixel(0, 0));
        assertEquals(0xC82828, Emulator.pixel(Game.screenWidth / 2, Game.screenHeight / 2));
        assertTrue(Emulator.waitFor(MainMenu.class, 5000));
        assertTrue(System.currentTimeMillis() - shown >= 2500);
    }
}
