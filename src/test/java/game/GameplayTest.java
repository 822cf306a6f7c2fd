package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taltavik.platform.Emulator;
import com.taltavik.platform.GameMIDlet;
import com.taltavik.platform.Storage;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextBox;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

/** Plays arcade levels and free mode on the 176x220 headless device; colours are those of the placeholder art. */
public class GameplayTest {

    static final int BIG_TARGET = 0xE6C83C, HIT_ARROW = 0x783C14;
    static final int LEVEL_CLEAR = 0x465A28, GAME_OVER = 0x5A2828, FREE_OVER = 0x5A285A, PAUSED = 0x503C28, COMPLETE = 0xF0C828;

    @BeforeClass
    public static void start() throws Exception {
        Emulator.start();
    }

    /** Starts a level (as the level select sets it) or free mode, and touches past "Touch To Continue". */
    static void play(boolean free, int level, int hits, int maxWind, int minWind, int holdMs) throws Exception {
        GameConfig.load();
        GameConfig.selectedLevel = level;
        GameConfig.levelConfig = 0;
        GameConfig.hitsNeeded = hits;
        GameConfig.windMax = maxWind;
        GameConfig.windLevel = minWind;
        GameConfig.timeLimitMs = holdMs;
        ScreenManager.freeMode = free;
        ScreenManager.changeScreen(ScreenId.gameplay);
        goOn();
    }

    /** The screen's one-second wait passes. */
    static void later() throws InterruptedException {
        ArrowGameScreen.gameTime += 1100;
        Thread.sleep(120);
    }

    /** Touches the screen once its wait has passed: on from the hit screen or "Touch To Continue". */
    static void goOn() throws InterruptedException {
        later();
        Emulator.tap(150, 150);
    }

    /** Looses an arrow aimed at (dx, dy) from the target's centre, the crosshair on the centre for a bullseye; the flight ends. */
    static void shoot(float dx, float dy, boolean bullseye) throws InterruptedException {
        Game.instance.pointerPressed(0, 150, 150);
        Engine.arrow.position.x = Engine.target.position.x + dx;
        Engine.arrow.position.y = Engine.target.position.y + dy;
        if (bullseye) {
            Engine.arrow.spritePos.x = Engine.target.position.x;
            Engine.arrow.spritePos.y = Engine.target.position.y;
        }
        Game.pointerReleased(0, 150, 150);
        later();
    }

    static int at(int x, int y) {
        return Emulator.pixel(x, y);
    }

    /** In play the HUD bar lies over the top of the background. */
    static boolean playing() {
        return at(140, 35) != at(10, 110);
    }

    /** The score of the last hit, from its "+N" message. */
    static int lastScore() {
        String[] shown = messages().split(";");
        for (int i = shown.length - 1; ; i--)
            if (!shown[i].endsWith("ARROW"))
                return Integer.parseInt(shown[i].substring(1));
    }

    static Object field(String name) throws Exception {
        java.lang.reflect.Field f = ArrowGameScreen.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(Game.currentScreen);
    }

    static String messages() {
        StringBuffer all = new StringBuffer();
        for (int i = 0; i < Engine.messageQueue.messages.size(); i++)
            all.append(((SaveManager) Engine.messageQueue.messages.get(i)).text).append(';');
        return all.toString();
    }

    static Screen newScreenAfter(Screen old) throws InterruptedException {
        for (int i = 0; i < 100 && (Game.currentScreen == old || Game.currentScreen == null); i++)
            Thread.sleep(20);
        return Game.currentScreen;
    }

    @Test
    public void arcadeLevelFromTheLevelSelectIsClearedAndOpensTheNext() throws Exception {
        ScreenManager.freeMode = false;
        ScreenManager.changeScreen(ScreenId.levelSelect);
        Emulator.tap(69, 86); // level 1, which shows the help pages first
        for (int i = 0; i < 40 && !(Game.currentScreen instanceof ArrowGameScreen); i++)
            Emulator.key(102);
        assertTrue(Game.currentScreen instanceof ArrowGameScreen);
        goOn();
        assertTrue(playing());

        // drag the bow down and left, holding the arrow
        float x = Engine.arrow.position.x, y = Engine.arrow.position.y;
        Game.instance.pointerPressed(0, 120, 150);
        Game.pointerDragged(0, 100, 170);
        Thread.sleep(300);
        assertTrue(Engine.arrow.position.x < x && Engine.arrow.position.y > y);
        int fullBar = at(130, 27);
        ArrowGameScreen.gameTime += 7000; // half the level's hold time
        Thread.sleep(100);
        assertTrue(fullBar != at(130, 27));

        // on release the arrow flies to the ring below the centre: the zoomed hit screen shows it
        Engine.arrow.position.x = Engine.target.position.x;
        Engine.arrow.position.y = Engine.target.position.y + 6;
        Game.pointerReleased(0, 100, 170);
        assertTrue(ArrowGameScreen.screenChangeTime > 0);
        Thread.sleep(300); // the view zooms in on the arrow (drawn in 3D) as it flies
        later();
        assertEquals(BIG_TARGET, at(30, 20));
        assertEquals(HIT_ARROW, at(120, 125));
        assertEquals("HIT;", messages());
        assertEquals(9, field("arrowsLeft"));

        for (int hit = 2; hit <= 4; hit++) {
            goOn();
            goOn();
            shoot(0, 6, false);
        }
        goOn();
        assertEquals(LEVEL_CLEAR, at(10, 110));
        assertEquals('4', Storage.get("s0").charAt(2));
        later();
        Emulator.tap(88, 95); // Next
        assertEquals(2, GameConfig.selectedLevel);
        assertTrue(Game.currentScreen instanceof ArrowGameScreen);
    }

    @Test
    public void keysAimAndLooseTheArrowAndRunningOutOfHoldTimeLoosesIt() throws Exception {
        play(false, 1, 4, 0, 0, 15000);
        float x = Engine.arrow.position.x;
        Game.instance.keyPressed(117); // right, away from the target
        Thread.sleep(500);
        Game.keyReleased(117);
        assertTrue(Engine.arrow.position.x > x + 10);
        Game.instance.keyPressed(108); // fire
        Game.keyReleased(108);
        assertTrue(ArrowGameScreen.screenChangeTime > 0);

        later();
        goOn();
        Game.instance.pointerPressed(0, 150, 150);
        ArrowGameScreen.gameTime += 15100;
        Thread.sleep(100);
        assertTrue(ArrowGameScreen.screenChangeTime > 0);
    }

    @Test
    public void aDragAlongOneAxisMovesTheBow() throws Exception {
        play(false, 1, 4, 0, 0, 15000);
        float x = Engine.arrow.position.x, y = Engine.arrow.position.y;
        Game.instance.pointerPressed(0, 120, 150);
        Game.pointerDragged(0, 70, 150); // straight left
        Thread.sleep(600);
        assertTrue(Engine.arrow.position.x < x - 10);
        Game.pointerDragged(0, 120, 100); // straight up from where the touch began
        Thread.sleep(600);
        assertTrue(Engine.arrow.position.y < y - 10);
    }

    @Test
    public void directionKeysWhileTheArrowFliesArmNoOtherArrow() throws Exception {
        play(false, 1, 4, 0, 0, 15000);
        for (int arrow = 0; arrow < 2; arrow++) {
            Game.instance.keyPressed(108); // fire
            Engine.arrow.position.x = Engine.target.position.x + 60; // wide of the target
            Game.keyReleased(108);
            Game.instance.keyPressed(117); // right, while the arrow flies
            Game.keyReleased(117);
            if (arrow == 1) {
                Game.instance.keyPressed(108); // fire again, while it flies
                Game.keyReleased(108);
            }
            assertEquals(9 - arrow, field("arrowsLeft"));
            later(); // the miss: on to the next arrow
            goOn();
            ArrowGameScreen.gameTime += 15100; // longer than the hold time, touching nothing
            Thread.sleep(100);
            assertTrue(ArrowGameScreen.screenChangeTime < 0);
        }
    }

    @Test
    public void keysOnTheTouchDeviceWithNoCursorLeaveTheTapsWorking() throws Exception {
        ScreenManager.changeScreen(ScreenId.mainMenu);
        Emulator.key(103); // select on the main menu
        play(false, 1, 4, 0, 0, 15000);
        shoot(0, 6, false);
        later();
        Emulator.key(103); // on the hit screen: on to "Touch To Continue"
        later();
        Emulator.key(103); // and on to play
        assertTrue(playing());
        Emulator.tap(150, 150); // the tap looses the arrow
        assertTrue(ArrowGameScreen.screenChangeTime > 0);
    }

    @Test
    public void pauseMenuFromTheHudButtonOrTheKeyResumesRestartsOrQuits() throws Exception {
        play(false, 1, 4, 0, 0, 15000);
        Emulator.tap(162, 11);
        assertEquals(PAUSED, at(10, 110));
        Emulator.tap(88, 77); // Resume
        assertTrue(playing());
        Emulator.key(102);
        assertEquals(PAUSED, at(10, 110));
        Screen paused = Game.currentScreen;
        Emulator.tap(88, 110); // Restart
        assertTrue(newScreenAfter(paused) instanceof ArrowGameScreen);
        goOn();
        Emulator.key(102);
        Emulator.tap(88, 143); // Quit
        assertTrue(Game.currentScreen instanceof MainMenu);
    }

    @Test
    public void gameOverWhenTheArrowsRunOutLetsThePlayerRestartOrQuit() throws Exception {
        play(false, 1, 4, 0, 0, 15000);
        for (int game = 0; game < 2; game++) {
            for (int arrow = 0; arrow < 10; arrow++) {
                if (arrow > 0)
                    goOn();
                shoot(60, 0, false);
            }
            assertEquals(GAME_OVER, at(10, 88));
            Screen over = Game.currentScreen;
            later();
            Emulator.tap(88, game == 0 ? 99 : 121); // Restart, then Quit
            assertTrue(newScreenAfter(over) instanceof ArrowGameScreen == (game == 0));
            if (game == 0)
                goOn();
        }
        assertTrue(Game.currentScreen instanceof MainMenu);
    }

    @Test
    public void clearingLevelThirtyCompletesTheGameAndOpensFreeMode() throws Exception {
        play(false, 30, 9, 6, 3, 6000);
        for (int hit = 1; hit <= 9; hit++) {
            if (hit > 1) {
                goOn();
                goOn();
            }
            shoot(0, 0, false);
        }
        goOn();
        assertEquals(COMPLETE, at(10, 88));
        Screen complete = Game.currentScreen;
        later();
        Emulator.tap(53, 154); // Play free mode
        assertTrue(newScreenAfter(complete) instanceof ArrowGameScreen);
        assertTrue(ScreenManager.freeMode);
    }

    @Test
    public void freeModeAddsUpTheScoresAndKeepsTheBestWithTheName() throws Exception {
        play(true, 1, 4, 0, 0, 15000);
        int score = 0;
        for (int hit = 0; hit < 2; hit++) {
            shoot(0, 0, false);
            score += lastScore();
            goOn();
            goOn();
        }
        for (int i = 0; i < 12 && at(10, 110) != FREE_OVER; i++) {
            shoot(60, 0, false);
            goOn();
        }
        assertEquals(FREE_OVER, at(10, 110));
        assertEquals(score, ScreenManager.score);
        assertEquals(score, SaveManager.getScore());

        // the name: at most nine letters, "Player" when none is given
        for (int i = 0; i < 2; i++) {
            Emulator.tap(88, 66);
            Display display = Display.getDisplay(GameMIDlet.instance);
            for (int t = 0; t < 100 && !(display.getCurrent() instanceof TextBox); t++)
                Thread.sleep(20);
            ((TextBox) display.getCurrent()).setString("WilliamTell");
            Emulator.answer(i + 1); // OK, then Cancel
            assertEquals(i == 0 ? "WilliamTe" : "Player", Storage.get("Player"));
        }

        final String[] shown = new String[1];
        Message.addListener(new MessageListener() {
            public void showMessage(int level, String title, String text, Throwable t) {
                shown[0] = text;
            }
        });
        Emulator.tap(114, 110); // Facebook
        for (int t = 0; t < 100 && shown[0] == null; t++)
            Thread.sleep(20);
        assertTrue(shown[0].endsWith("http://social.studio.example/"));

        Screen over = Game.currentScreen;
        Emulator.tap(88, 132); // Play again
        assertTrue(newScreenAfter(over) instanceof ArrowGameScreen);
        goOn();
        for (int i = 0; i < 10; i++) {
            shoot(60, 0, false);
            goOn();
        }
        assertEquals(FREE_OVER, at(10, 110));
        assertEquals(score, SaveManager.getScore()); // a lower score keeps the best
        Emulator.tap(62, 110); // Show rank
        assertTrue(Game.currentScreen instanceof HelpScreen);
    }
}
