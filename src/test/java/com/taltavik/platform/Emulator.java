package com.taltavik.platform;

import game.Game;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

/** Runs the game's MIDlet in MicroEmulator with no window, and plays it as a person would. */
public final class Emulator {

    /** Starts GameMIDlet as MicroEmulator runs it and waits for the main menu. */
    public static void start() throws InterruptedException {
        Headless.main(new String[] { "--usesystemclassloader", "com.taltavik.platform.GameMIDlet" });
        if (!waitFor(game.MainMenu.class, 8000))
            throw new IllegalStateException("no main menu");
    }

    public static boolean waitFor(Class screen, long ms) throws InterruptedException {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(10))
            if (screen.isInstance(Game.currentScreen))
                return true;
        return false;
    }

    public static void tap(int x, int y) throws InterruptedException {
        GameCanvas canvas = GameMIDlet.instance.gameCanvas;
        canvas.pointerPressed(x, y);
        canvas.pointerReleased(x, y);
        Thread.sleep(100);
    }

    public static void key(int keyCode) throws InterruptedException {
        GameCanvas canvas = GameMIDlet.instance.gameCanvas;
        canvas.keyPressed(keyCode);
        canvas.keyReleased(keyCode);
        Thread.sleep(100);
    }

    /** Answers the dialog that is open with its option number (1 for the first). */
    public static void answer(int option) throws InterruptedException {
        Thread.sleep(200);
        GameMIDlet.instance.commandAction(new Command("", Command.SCREEN, option), null);
        Thread.sleep(200);
    }

    /** The colour of one pixel of the screen as the game paints it now. */
    public static int pixel(int x, int y) {
        Image frame = Image.createImage(Game.screenWidth, Game.screenHeight);
        Game.paint(frame.getGraphics(), 0);
        int[] px = new int[1];
        frame.getRGB(px, 0, 1, x, y, 1, 1);
        return px[0] & 0xFFFFFF;
    }
}
