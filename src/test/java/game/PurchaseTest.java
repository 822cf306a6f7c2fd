package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.nokia.payment.NPayManager;
import com.taltavik.platform.Emulator;
import com.taltavik.platform.GameMIDlet;
import com.taltavik.platform.Storage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class PurchaseTest {

    @BeforeClass
    public static void start() throws Exception {
        Emulator.start();
    }

    @Test
    public void buyAdFreeIsUnpaidUntilBillingSaysPaidThenKeptAndTheExitSkipsTheAd() throws Exception {
        assertFalse(GameMIDlet.iap);
        GameMIDlet.instance.iapProvider.purchase(); // as "Buy Ad-free" does
        assertFalse(GameMIDlet.iap);
        assertEquals("0", Storage.get("iap_status"));

        NPayManager.paid = true;
        GameMIDlet.instance.iapProvider.purchase();
        assertTrue(GameMIDlet.iap);
        assertNotEquals("0", Storage.get("iap_status"));
        GameMIDlet.iap = false;
        PurchaseControl.create(); // the status check at the next start
        assertTrue(GameMIDlet.iap);

        Emulator.tap(88, 175); // Exit
        Emulator.answer(1); // Quit Game? Yes
        for (long end = System.currentTimeMillis() + 2000; MIDletBridge.getCurrentMIDlet() == GameMIDlet.instance && System.currentTimeMillis() < end;)
            Thread.sleep(10);
        assertNotSame(GameMIDlet.instance, MIDletBridge.getCurrentMIDlet()); // the game has ended
        assertFalse(Game.currentScreen instanceof AdScreen);
    }
}
