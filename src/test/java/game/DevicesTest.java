package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nokia.mid.ui.DeviceControl;
import com.nokia.mid.ui.gestures.GestureEvent;
import com.nokia.mid.ui.gestures.GestureRegistrationManager;
import com.nokia.mid.ui.multipointtouch.MultipointTouch;
import com.taltavik.platform.Emulator;
import com.taltavik.platform.GameMIDlet;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextBox;
import javax.microedition.sensor.ChannelInfo;
import javax.microedition.sensor.Data;
import javax.microedition.sensor.MeasurementRange;
import javax.microedition.sensor.SensorConnection;
import javax.microedition.sensor.SensorManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

public class DevicesTest {

    @BeforeClass
    public static void start() throws Exception {
        Emulator.start();
    }

    static Displayable current() throws InterruptedException {
        Thread.sleep(200);
        return Display.getDisplay(GameMIDlet.instance).getCurrent();
    }

    static boolean swipe(final int dx, final int dy) {
        return GestureRegistrationManager.deliver(GameMIDlet.instance.gameCanvas, new GestureEvent() {
            public int getDragDistanceX() { return dx; }
            public int getDragDistanceY() { return dy; }
        });
    }

    @Test
    public void backlightIsKeptOn() {
        assertEquals(100, DeviceControl.lastLevel);
    }

    @Test
    public void feedbackIsHandedToTheMailClientThenTheMenuReturns() throws Exception {
        final Vector<String> requests = new Vector<String>();
        Message.addListener(new MessageListener() {
            public void showMessage(int level, String title, String text, Throwable e) { requests.add(text); }
        });
        Emulator.tap(88, 140); // More
        Emulator.tap(88, 90); // Feedback
        TextBox box = (TextBox) current();
        box.setString("Lovely");
        GameMIDlet.instance.commandAction(new Command("Send", Command.OK, 1), box);
        assertSame(GameMIDlet.instance.gameCanvas, current());
        assertTrue(requests.toString(), requests.toString().contains("mailto:") && requests.toString().contains("Lovely"));
        assertTrue(Game.currentScreen instanceof MainMenu);
    }

    @Test
    public void swipesTurnTheHelpPagesAndTheLevelSelectUntilDisabled() throws Exception {
        ScreenManager.changeScreen(ScreenId.helpPages);
        assertTrue(swipe(-50, 0)); // left: next page
        assertTrue(Game.currentScreen instanceof IntroScreen);
        for (long end = System.currentTimeMillis() + 3000; !(Game.currentScreen instanceof MainMenu) && System.currentTimeMillis() < end; Thread.sleep(50))
            swipe(-50, 0); // past the last page
        assertTrue(Game.currentScreen instanceof MainMenu);
        assertFalse(swipe(-50, 0)); // left the screen: unregistered

        ScreenManager.changeScreen(ScreenId.levelSelect);
        swipe(0, -50); // up: no page
        assertTrue(Game.currentScreen instanceof LevelSelectScreen);
        swipe(50, 0); // right on the first page: back to the menu
        assertTrue(Game.currentScreen instanceof MainMenu);
    }

    @Test
    public void multipointTouchReachesThePointerHandlers() throws Exception {
        ScreenManager.changeScreen(ScreenId.levelSelect);
        MultipointTouch.feed(1, 1, 20, 180); // pressed on Back
        MultipointTouch.feed(1, 2, 21, 181);
        MultipointTouch.feed(1, 3, 21, 181); // released
        assertTrue(Game.currentScreen instanceof MainMenu);
    }

    @Test
    public void accelerometerHandsReadingsOnOrShowsItsMessage() throws Exception {
        SensorBase.create().start(); // no sensor
        Form form = (Form) current();
        assertTrue(((StringItem) form.get(0)).getText().indexOf("Accelerometer") >= 0);
        Emulator.answer(1);

        SensorConnection sensor = SensorManager.addSensor("acceleration");
        SensorBase accelerometer = SensorBase.create();
        accelerometer.start();
        Thread.sleep(200);
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        MeasurementRange[] range = { new MeasurementRange(-20, 20, 0.1) };
        sensor.feed(new Data[] { new Data(new ChannelInfo(1, range), new double[] { 1.5 }, null),
                new Data(null, new double[] { -2 }, null), new Data(null, new double[] { 9.8 }, null) });
        sensor.feed(new Data[] { new Data(new ChannelInfo(2, range), null, new int[] { 3 }),
                new Data(null, null, new int[] { 4 }), new Data(null, null, new int[] { 5 }) });
        System.setOut(out);
        accelerometer.stop();
        assertTrue(log.toString(), log.toString().contains("accelerometer: 1.5,-2.0,9.8 in -20.0..20.0"));
        assertTrue(log.toString(), log.toString().contains("accelerometer: 3.0,4.0,5.0 in -20.0..20.0"));
    }
}
