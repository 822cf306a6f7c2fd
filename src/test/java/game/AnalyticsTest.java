package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taltavik.platform.Emulator;
import com.taltavik.platform.GameMIDlet;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import server.StandIn;

/** Analytics: the game's tracker sends its Google Analytics request to the stand-in. */
public class AnalyticsTest {

    @Test
    public void trackSendsTheTrackersAndTheEventsParameters() throws Exception {
        StandIn standIn = new StandIn(0);
        standIn.useAsProxy();
        Emulator.start();
        GameMIDlet.tracker.track(new TrackerEvent("/Menu", "Button", "Play", "Arcade"));
        String prefix = "GET http://www.google-analytics.com/__utm.gif?";
        String request = null;
        for (long end = System.currentTimeMillis() + 3000; request == null && System.currentTimeMillis() < end; Thread.sleep(20))
            for (String line : standIn.log.toArray(new String[0]))
                if (line.startsWith(prefix))
                    request = line;
        assertTrue("no analytics request", request != null);
        Map<String, String> params = new HashMap<String, String>();
        for (String pair : request.substring(prefix.length()).split("&"))
            params.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        assertEquals(GameMIDlet.tracker.config.getId(), params.get("utmac"));
        assertTrue(params.get("utmcc").matches("__utma%3D\\d+\\.\\d+\\.\\d+\\.\\d+\\.\\d+\\.1;"));
        assertEquals("/Menu", params.get("utmp"));
        assertEquals("event", params.get("utmt"));
        assertEquals("5(Button*Play*Arcade)", params.get("utme"));
        assertEquals("1", params.get("utmwv"));
        assertEquals(GameMIDlet.instance.getWidth() + "x" + GameMIDlet.instance.getHeight(), params.get("utmsr"));
    }
}
