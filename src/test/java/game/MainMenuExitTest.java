package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.taltavik.platform.Emulator;
import com.taltavik.platform.GameMIDlet;

import javax.microedition.lcdui.Display;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** The Back key on the main menu asks to quit; once paid, yes closes the MIDlet with no ad. */
public class MainMenuExitTest {

    @Test
    public void backKeyAsksToQuitNoStaysAndYesExitsWhenPaid() throws Exception {
        Emulator.start();
        Display display = Display.getDisplay(GameMIDlet.instance);
        Emulator.key(101);
        for (long end = System.currentTimeMillis() + 1000; display.getCurrent() == GameMIDlet.instance.gameCanvas && System.currentTimeMillis() < end; Thread.sleep(10))
            ;
        assertEquals("Exit", display.getCurrent().getTitle());
        Emulator.answer(2); // No
        assertSame(GameMIDlet.instance.gameCanvas, display.getCurrent()); // asked once
        assertTrue(Game.currentScreen instanceof MainMenu);

        GameMIDlet.iap = true;
        Emulator.key(101);
        Emulator.answer(1); // Yes
        for (long end = System.currentTimeMillis() + 3000; MIDletBridge.getCurrentMIDlet() instanceof GameMIDlet && System.currentTimeMillis() < end; Thread.sleep(10))
            ;
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof GameMIDlet);
        assertTrue(Game.currentScreen instanceof MainMenu);
    }
}
