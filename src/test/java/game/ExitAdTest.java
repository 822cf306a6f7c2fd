package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taltavik.platform.Emulator;
import com.taltavik.platform.GameMIDlet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;

import server.StandIn;

/** The exit ad against the stand-in ad servers. Each ad ends by closing the MIDlet; the next test starts it again. */
public class ExitAdTest {

    static final int AD_IMAGE = 0x2878C8, YES = 0x3CC85A, NO = 0xC83C5A, TEXT_BACKGROUND = 0xBE0000, CUSTOM_BACKGROUND = 0x203040;
    static final String CLICK_URL = "http://studio.example/archery", ASKED = "MIDlet requests that the device handle the following URL: ";
    static StandIn standIn;
    static String ad, vservAd;
    static final List<String> opened = Collections.synchronizedList(new ArrayList<String>());

    @BeforeClass
    public static void start() throws Exception {
        standIn = new StandIn(0);
        ad = standIn.ad;
        vservAd = standIn.vservAd;
        Message.addListener((level, title, text, error) -> {
            if (text.startsWith(ASKED))
                opened.add(text.substring(ASKED.length()));
        });
    }

    @Before
    public void atTheMenu() throws Exception {
        standIn.useAsProxy();
        if (!(MIDletBridge.getCurrentMIDlet() instanceof GameMIDlet))
            Emulator.start();
        standIn.ad = ad;
        standIn.vservAd = vservAd;
        standIn.log.clear();
        opened.clear();
    }

    @Test
    public void exitFromTheMenuShowsTheFetchedAdFiresItsBeaconAndProceedingOpensItsUrlThenCloses() throws Exception {
        HiScoresTest.tapMenuButton("exitButton");
        Emulator.answer(1); // Quit Game? Yes
        assertTrue(Emulator.waitFor(AdScreen.class, 2000));
        shown();
        String request = standIn.log.get(0);
        assertTrue(request, request.startsWith("GET http://ads.studio.example/adManager/adapi.php?gaID=UA-00000000-1&"));
        for (String param : new String[] { "adLocation=end", "platform=J2me", "version=1", "isTouch=true", "screenWidth=" + Game.screenWidth })
            assertTrue(param, request.contains("&" + param));
        assertTrue(logged("GET http://ads.studio.example/adManager/beacon.php?ad=1"));
        assertTrue(shows(AD_IMAGE) && shows(TEXT_BACKGROUND) && shows(YES) && shows(NO));
        Emulator.tap(Game.screenWidth / 2, Game.screenHeight / 2);
        assertTrue(exited());
        assertEquals(Collections.singletonList(CLICK_URL), opened);
    }

    @Test
    public void withoutTheFirstAdItShowsTheVservAdAndSkippingExits() throws Exception {
        standIn.ad = null;
        Game.currentScreen = new AdScreen(102);
        shown();
        assertTrue(standIn.log.get(1).startsWith("GET http://a.vserv.mobi/delivery/adapi.php?YOUR_ZONE_ID&"));
        assertTrue(logged("GET http://a.vserv.mobi/delivery/beacon.php?ad=2"));
        assertTrue(shows(AD_IMAGE));
        Emulator.tap(5, Game.screenHeight - 5); // where the skip button sits
        assertTrue(exited());
        assertTrue(opened.isEmpty());
    }

    @Test
    public void withNoAnswerItOffersRetryThatLoadsTheAd() throws Exception {
        System.setProperty("http.proxyPort", String.valueOf(HiScoresTest.deadPort()));
        Game.currentScreen = new AdScreen(102);
        Form dialog = dialog("Error");
        assertTrue(((StringItem) dialog.get(0)).getText().startsWith("Internect connection is required."));
        standIn.useAsProxy();
        Emulator.answer(1); // Retry
        shown();
        assertTrue(shows(AD_IMAGE));
        Emulator.tap(5, Game.screenHeight - 5);
        assertTrue(exited());
    }

    @Test
    public void promptKindAsksInADialogWithTheAdsImageAndYesOpensItsUrl() throws Exception {
        standIn.ad = ad.replace("<adType>banner</adType>", "<adType>prompt</adType>");
        Game.currentScreen = new AdScreen(102);
        Form dialog = dialog("Archery 3D");
        assertEquals(2, dialog.size()); // the image and the text
        assertEquals("More archery at studio.example", ((StringItem) dialog.get(1)).getText());
        Emulator.answer(1); // Visit
        assertTrue(exited());
        assertEquals(Collections.singletonList(CLICK_URL), opened);
    }

    @Test
    public void updatePromptAsksAndYesOpensTheUpdate() throws Exception {
        standIn.ad = ad.replace("<type>ad</type>", "<type>update</type>");
        Game.currentScreen = new AdScreen(102);
        dialog("Archery 3D");
        Emulator.answer(1); // Yes
        assertTrue(exited());
        assertEquals(Collections.singletonList(CLICK_URL), opened);
    }

    @Test
    public void textAndCustomKindsShowTheirOwnAndADelayedActionProceedsByItself() throws Exception {
        standIn.ad = ad.replace("<adType>banner</adType>", "<adType>text</adType>");
        Game.currentScreen = new AdScreen(102);
        shown();
        assertTrue(shows(TEXT_BACKGROUND));
        assertFalse(shows(AD_IMAGE));
        standIn.ad = ad.replace("<adType>banner</adType>", "<adType>custom</adType>").replace("<action>0</action>", "<action>1</action>");
        Game.currentScreen = new AdScreen(102);
        shown();
        assertTrue(shows(CUSTOM_BACKGROUND) && shows(AD_IMAGE));
        assertTrue(exited());
        assertEquals(Collections.singletonList(CLICK_URL), opened);
    }

    @Test
    public void theAdRequestCarriesNoDeviceOrCellIdentifiers() throws Exception {
        String[] properties = { "com.nokia.IMEI", "IMSI", "phone.cid", "phone.lac" };
        for (String property : properties)
            System.setProperty(property, "3579" + property.length());
        try {
            new AdCanvas();
        } finally {
            for (String property : properties)
                System.clearProperty(property);
        }
        Game.currentScreen = new AdScreen(102);
        shown();
        String request = standIn.log.get(0);
        for (String param : new String[] { "imei", "imsi", "cellId", "lac" })
            assertTrue(request, request.contains("&" + param + "=&"));
        assertFalse(request, request.contains("3579"));
        Emulator.tap(5, Game.screenHeight - 5);
        assertTrue(exited());
    }

    @Test
    public void aVservAdOfAnotherRenderKindIsReportedAsAFailedAdAndCloses() throws Exception {
        standIn.ad = null;
        standIn.vservAd = vservAd.replace("\"type\":\"image\"", "\"type\":\"video\"");
        Game.currentScreen = new AdScreen(102);
        assertTrue(exited());
        assertTrue(logged("GET http://www.google-analytics.com/__utm.gif?", "Exception*http://studio.example/vserv"));
    }

    @Test
    public void tappingTheDrawnSkipButtonOfACustomAdClosesIt() throws Exception {
        standIn.ad = ad.replace("<adType>banner</adType>", "<adType>custom</adType>");
        Game.currentScreen = new AdScreen(102);
        shown();
        assertTrue(shows(NO));
        Emulator.tap(5, Game.screenHeight - 5);
        assertTrue(exited());
        assertTrue(opened.isEmpty());
    }

    @Test
    public void aDelayedCustomAdWithoutItsWaitStillProceedsByItself() throws Exception {
        standIn.ad = ad.replace("<adType>banner</adType>", "<adType>custom</adType>").replace("<action>0</action>", "<action>1</action>")
                .replace("<clickWait>1000</clickWait>", "");
        Game.currentScreen = new AdScreen(102);
        shown();
        Thread.sleep(9000); // the wait a vserv ad has, before proceeding and again before closing
        assertTrue(exited());
        assertEquals(Collections.singletonList(CLICK_URL), opened);
    }

    /** Waits for the ad to be shown. */
    static void shown() throws InterruptedException {
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(20))
            if (((AdScreen) Game.currentScreen).state == 2)
                return;
        throw new AssertionError("no ad shown");
    }

    /** Waits for the MIDlet to close: MicroEmulator then runs its launcher. */
    static boolean exited() throws InterruptedException {
        for (long end = System.currentTimeMillis() + 4000; System.currentTimeMillis() < end; Thread.sleep(20))
            if (!(MIDletBridge.getCurrentMIDlet() instanceof GameMIDlet))
                return true;
        return false;
    }

    static boolean logged(String request) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(20))
            if (standIn.log.contains(request))
                return true;
        return false;
    }

    /** Waits for a request that starts with prefix and holds part. */
    static boolean logged(String prefix, String part) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(20))
            for (String request : standIn.log.toArray(new String[0]))
                if (request.startsWith(prefix) && request.contains(part))
                    return true;
        return false;
    }

    static Form dialog(String title) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            Displayable shown = Display.getDisplay(GameMIDlet.instance).getCurrent();
            if (shown instanceof Form && title.equals(shown.getTitle()))
                return (Form) shown;
        }
        throw new AssertionError("no dialog " + title);
    }

    /** Whether the screen as the game paints it now has a pixel of that colour. */
    static boolean shows(int rgb) {
        int w = GameMIDlet.instance.gameCanvas.getWidth(), h = GameMIDlet.instance.gameCanvas.getHeight();
        Image frame = Image.createImage(w, h);
        Game.paint(frame.getGraphics(), 0);
        int[] pixels = new int[w * h];
        frame.getRGB(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++)
            if ((pixels[i] & 0xFFFFFF) == rgb)
                return true;
        return false;
    }
}
