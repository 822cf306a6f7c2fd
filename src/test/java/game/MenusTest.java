package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taltavik.platform.Emulator;
import com.taltavik.platform.Storage;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.ui.Message;

/** The main menu, level select, help pages, credits, keypad cursor and click sound, played in MicroEmulator. */
public class MenusTest {

    static final String ASKED = "MIDlet requests that the device handle the following URL: ";
    static final List<String> opened = Collections.synchronizedList(new ArrayList<String>());

    @BeforeClass
    public static void start() throws Exception {
        Message.addListener((level, title, text, error) -> {
            if (text.startsWith(ASKED))
                opened.add(text.substring(ASKED.length()));
        });
        Emulator.start();
    }

    @Before
    public void atTheMenu() {
        if (!(Game.currentScreen instanceof MainMenu))
            ScreenManager.changeScreen(ScreenId.mainMenu);
    }

    @Test
    public void mainMenuOpensItsScreensAndSubMenusAndBackClosesThem() throws Exception {
        tap("playButton");
        tap("arcadeModeButton");
        assertTrue(Emulator.waitFor(LevelSelectScreen.class, 2000));
        Emulator.key(101); // back on the first page
        tap("playButton");
        tap("backButton");
        tap("helpButton"); // an open mode picker would take this tap
        assertTrue(Game.currentScreen instanceof IntroScreen);
        Emulator.key(101);
        tap("playButton"); // the first tap after Help is not swallowed
        tap("freeModeButton");
        assertTrue(Emulator.waitFor(ArrowGameScreen.class, 3000));
        ScreenManager.changeScreen(ScreenId.mainMenu);
        tap("playButton");
        Emulator.key(101);
        tap("helpButton");
        assertTrue(Game.currentScreen instanceof IntroScreen);
        Emulator.key(101);

        tap("moreButton");
        tap("creditsButton");
        assertTrue(Game.currentScreen instanceof CreditsScreen);
        Emulator.key(101);
        tap("moreGamesButton"); // the More menu is still open
        tap("facebookButton", 22);
        tap("twitterButton", 22);
        tap("googleButton", 22);
        for (long end = System.currentTimeMillis() + 2000; opened.size() < 4 && System.currentTimeMillis() < end; Thread.sleep(20))
            ;
        assertEquals(new HashSet<String>(Arrays.asList("http://www.studio.example/moreapps.php", "http://www.facebook.com/ExampleStudio",
                "https://twitter.com/ExampleStudio", "https://plus.google.com/100000000000000000000")), new HashSet<String>(opened));
        Emulator.key(101);
        tap("helpButton");
        assertTrue(Game.currentScreen instanceof IntroScreen);
        Emulator.key(101);
    }

    @Test
    public void volumeIsKeptInRmsAndReadAtStart() throws Exception {
        tap("volumeButton");
        assertFalse(ScreenManager.soundEnabled);
        assertEquals("false", new PersistentStore("settings").get("volumeStorageValue"));
        ScreenManager.loadSettings();
        assertFalse(ScreenManager.soundEnabled);
        assertTrue(Emulator.waitFor(MainMenu.class, 5000));
        tap("volumeButton");
        assertTrue(ScreenManager.soundEnabled);
        assertEquals("true", new PersistentStore("settings").get("volumeStorageValue"));
    }

    @Test
    public void levelSelectTurnsPagesAndOpenLevelsSetTheirParameters() throws Exception {
        String saved = Storage.get("s0");
        Storage.put("s0", " 400004000"); // levels 1 and 6 open
        try {
            tap("playButton");
            tap("arcadeModeButton");
            tapLevel(2); // locked
            assertTrue(Game.currentScreen instanceof LevelSelectScreen);
            tap("forwardButtonLocation");
            assertEquals(2, page());
            Emulator.key(102);
            assertEquals(3, page());
            Emulator.key(101);
            assertEquals(2, page());
            Game.handleSwipe(118);
            assertEquals(3, page());
            Game.handleSwipe(119);
            assertEquals(2, page());
            tap("backButtonLocation"); // the release that ends a swipe is no tap
            assertEquals(2, page());
            tap("backButtonLocation");
            assertEquals(1, page());
            tapLevel(6);
            assertTrue(Emulator.waitFor(ArrowGameScreen.class, 3000));
            assertEquals(Arrays.asList(6, 5, 2, 1, 12000),
                    Arrays.asList(GameConfig.selectedLevel, GameConfig.hitsNeeded, GameConfig.windMax, GameConfig.windLevel, GameConfig.timeLimitMs));

            ScreenManager.changeScreen(ScreenId.levelSelect);
            tapLevel(1); // the tutorial, then the game
            assertTrue(Game.currentScreen instanceof IntroScreen);
            tap("forwardButtonPos");
            waitForPage(2);
            tap("forwardButtonPos");
            assertTrue(Emulator.waitFor(ArrowGameScreen.class, 3000));
            ScreenManager.changeScreen(ScreenId.levelSelect);
            tapLevel(1);
            Emulator.key(101); // back from the tutorial's first page: the game
            assertTrue(Emulator.waitFor(ArrowGameScreen.class, 3000));
            ScreenManager.changeScreen(ScreenId.mainMenu);
            tap("helpButton");
            Emulator.key(101); // help from the menu goes back to the menu
            assertTrue(Game.currentScreen instanceof MainMenu);
        } finally {
            Storage.put("s0", saved);
        }
    }

    @Test
    public void helpPagesSlideByButtonsKeysAndSwipesAndLeaveToTheMenu() throws Exception {
        tap("helpButton");
        tap("forwardButtonPos");
        waitForPage(2);
        tap("backButtonPos");
        waitForPage(1);
        Emulator.key(102);
        waitForPage(2);
        Game.handleSwipe(119);
        waitForPage(1);
        Emulator.key(102);
        waitForPage(2);
        tap("forwardButtonPos"); // past the last page
        assertTrue(Game.currentScreen instanceof MainMenu);
    }

    @Test
    public void creditsScrollUpStartOverAndTurnByKeysAndDrags() throws Exception {
        ScreenManager.changeScreen(ScreenId.credits);
        float top = scrollY();
        Thread.sleep(200);
        assertTrue(scrollY() < top);
        Game.instance.keyPressed(114);
        assertEquals(2.0f, (Float) get("scrollVelocity"), 0);
        Game.keyReleased(114);
        for (int down : new int[] { 115, 111 }) { // down, and key 8
            Game.instance.keyPressed(down);
            top = scrollY();
            Thread.sleep(200);
            assertTrue(scrollY() > top); // reversed
            Game.keyReleased(down);
        }
        boolean over = false;
        for (int swipe = 0; !over && swipe < 20; swipe++) { // swipes up until the list starts over
            top = scrollY();
            Game.instance.pointerPressed(0, 88, 190);
            Game.pointerDragged(0, 88, 30);
            Thread.sleep(100);
            Game.pointerReleased(0, 88, 30);
            over = scrollY() > top;
        }
        assertTrue(over);
        tap("backButtonPos");
        assertTrue(Game.currentScreen instanceof MainMenu);
    }

    @Test
    public void keypadCursorMovesByKeysAndSelectTapsUnderIt() throws Exception {
        InputManager.init();
        try {
            float y = InputManager.cursorPos.y;
            Game.instance.keyPressed(114); // up, held
            MenuButton help = (MenuButton) get("helpButton");
            for (long end = System.currentTimeMillis() + 3000; InputManager.cursorPos.y > help.y + 20 && System.currentTimeMillis() < end; Thread.sleep(5))
                ;
            Game.keyReleased(114);
            assertTrue(InputManager.cursorPos.y < y);
            Emulator.key(108);
            assertTrue(Game.currentScreen instanceof IntroScreen);
            Emulator.key(101);
        } finally {
            InputManager.cursorPos = null;
        }
    }

    @Test
    public void buttonsClickWhileSoundIsOnAndNotWhileOff() throws Exception {
        assertEquals(1, clicks("playButton"));
        assertEquals(1, clicks("backButton"));
        assertEquals(1, clicks("volumeButton")); // off
        assertEquals(0, clicks("playButton"));
        assertEquals(0, clicks("backButton"));
        ScreenManager.changeScreen(ScreenId.credits);
        assertEquals(0, clicks("backButtonPos"));
        assertEquals(0, clicks("volumeButton")); // on
        ScreenManager.changeScreen(ScreenId.credits);
        assertEquals(1, clicks("backButtonPos"));
    }

    /** How often the click sound plays to its end when the button is tapped. */
    static int clicks(String button) throws Exception {
        final int[] played = new int[1];
        ScreenManager.clickSound.player.addPlayerListener(new PlayerListener() {
            public void playerUpdate(Player player, String event, Object data) {
                if (END_OF_MEDIA.equals(event))
                    played[0]++;
            }
        });
        tap(button);
        Thread.sleep(900); // a play ends about half a second after the tap
        return played[0];
    }

    static Object get(String field) throws Exception {
        Field f = Game.currentScreen.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return f.get(Game.currentScreen);
    }

    static void tap(String button) throws Exception {
        tap(button, 5);
    }

    /** Taps inside the button (or the place) that the current screen keeps in that field, dy below its top. */
    static void tap(String button, int dy) throws Exception {
        Object place = get(button);
        if (place instanceof MenuButton)
            Emulator.tap(((MenuButton) place).x + 5, ((MenuButton) place).y + dy);
        else
            Emulator.tap((int) ((Vector2) place).x + 5, (int) ((Vector2) place).y + dy);
    }

    static void tapLevel(int level) throws Exception {
        assertTrue(Emulator.waitFor(LevelSelectScreen.class, 2000));
        Vector2 at = ((LevelNode[]) get("levels"))[level - 1].position;
        Emulator.tap((int) at.x + 5, (int) at.y + 5);
    }

    /** The page shown once the pages stop sliding. */
    static int page() throws Exception {
        for (long end = System.currentTimeMillis() + 3000; ((Boolean) get("animatingForward") || (Boolean) get("animatingBack"))
                && System.currentTimeMillis() < end; Thread.sleep(10))
            ;
        return (Integer) get("currentPage");
    }

    static void waitForPage(int page) throws Exception {
        assertTrue(Game.currentScreen instanceof IntroScreen);
        assertEquals(page, page());
    }

    static float scrollY() throws Exception {
        return (Float) get("scrollY");
    }
}
