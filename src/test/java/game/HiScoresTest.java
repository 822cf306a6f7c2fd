package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taltavik.platform.Emulator;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import server.StandIn;

/** The global hi-scores against the stand-in score server. */
public class HiScoresTest {

    static final int BACKGROUND = 0xBB612F, GLYPH = 0xFFFFFF, RETRY_BUTTON = 0x3CB43C;
    static StandIn standIn;

    @BeforeClass
    public static void start() throws Exception {
        standIn = new StandIn(0);
        standIn.useAsProxy();
        Emulator.start();
    }

    @Test
    public void postsTheBestScoreThenShowsTheTopTenAndTheRank() throws Exception {
        post("UUID=other&fname=Ann&score=99");
        SaveManager.setScore(42);
        synchronized (standIn) { // the stand-in answers once this block ends
            tapMenuButton("scoreButton");
            assertTrue(Emulator.waitFor(HelpScreen.class, 2000));
            BitmapFont font = ScreenManager.font;
            assertTrue("Loading", waitForPixel(Game.screenWidth / 2 - font.stringWidth("Loading") / 2 + 1,
                    Game.screenHeight / 2, GLYPH));
        }
        assertTrue(waitForPixel(Game.screenWidth / 6 + 1, 50, GLYPH));
        assertTrue(Game.uuidGenerated);
        assertTrue(standIn.log.contains("POST http://scores.example/scores/Archery3D.php UUID=" + Game.uuid + "&fname=Player&score=42"));
        int[] names = { 3, 6, 0 }, scores = { 2, 2, 0 }; // Ann 99, Player 42, then empty places
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], glyphs(50 + i * 17, Game.screenWidth / 6, 2 * Game.screenWidth / 3));
            assertEquals(scores[i], glyphs(50 + i * 17, 2 * Game.screenWidth / 3, Game.screenWidth));
        }
        int rankY = (int) (Game.screenHeight * 0.98f - (ScreenManager.font.getHeight() << 1)) + 1; // the tenth place's row starts lower
        assertEquals("Your rank: 2".replace(" ", "").length(), glyphs(rankY, 0, Game.screenWidth));
        Emulator.tap(10, 15); // the quit button
        assertTrue(Emulator.waitFor(MainMenu.class, 2000));
    }

    @Test
    public void withoutTheServerItSaysSoAndRetryLoadsTheScores() throws Exception {
        System.setProperty("http.proxyPort", String.valueOf(deadPort()));
        tapMenuButton("scoreButton");
        int w = Game.screenWidth, h = Game.screenHeight;
        assertTrue("Retry", waitForPixel(w - 1, h - 1, RETRY_BUTTON));
        standIn.useAsProxy();
        Emulator.tap(w - 5, h - 5);
        assertTrue(waitForPixel(w - 1, h - 1, BACKGROUND));
        assertTrue(glyphs(50, w / 6, 2 * w / 3) > 0);
        Emulator.key(107);
        assertTrue(Emulator.waitFor(MainMenu.class, 2000));
    }

    static void tapMenuButton(String name) throws Exception {
        java.lang.reflect.Field field = MainMenu.class.getDeclaredField(name);
        field.setAccessible(true);
        MenuButton button = (MenuButton) field.get(Game.currentScreen);
        Emulator.tap(button.x + 5, button.y + 5);
    }

    static boolean waitForPixel(int x, int y, int rgb) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(20))
            if (Emulator.pixel(x, y) == rgb)
                return true;
        return false;
    }

    /** How many glyphs the game paints on row y from x0 to x1: the placeholder glyphs are white blocks. */
    static int glyphs(int y, int x0, int x1) {
        Image frame = Image.createImage(Game.screenWidth, Game.screenHeight);
        Game.paint(frame.getGraphics(), 0);
        int[] row = new int[x1 - x0];
        frame.getRGB(row, 0, row.length, x0, y, row.length, 1);
        int count = 0;
        for (int i = 0; i < row.length; i++)
            if ((row[i] & 0xFFFFFF) == GLYPH && (i == 0 || (row[i - 1] & 0xFFFFFF) != GLYPH))
                count++;
        return count;
    }

    static void post(String form) throws Exception {
        HttpURLConnection con = (HttpURLConnection) new URL("http://scores.example/scores/Archery3D.php").openConnection();
        con.setDoOutput(true);
        try (OutputStream out = con.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        assertEquals(200, con.getResponseCode());
    }

    static int deadPort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
