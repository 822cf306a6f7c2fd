/*
 * Loads the stored settings and shared resources at startup and replaces the current screen on
 * request. changeScreen clears Game.currentScreen before hiding the old screen, so events that
 * arrive during the swap are logged by Game rather than sent to a screen being torn down.
 */
package game;

import com.taltavik.platform.GameMIDlet;
import com.taltavik.platform.Storage;
import com.taltavik.platform.Sound;

public final class ScreenManager {

    public static BitmapFont font;
    public static boolean freeMode;

    private static String volumeValue;
    public static boolean soundEnabled;

    public static String playerName;
    private static String scoreValue;
    public static int score;

    public static Sound clickSound;

    /**
     * Starts on the splash screen and reads stored values; sound stays on unless a stored value
     * exists and is not "true", and a missing player name or score is written as "Player" or 0
     * first.
     */
    public static void loadSettings() {
        Game.currentScreen = new SplashScreen();

        volumeValue = Storage.get("volumeStorageValue");
        if (volumeValue != null && !volumeValue.equals("true")) {
            soundEnabled = false;
        } else {
            soundEnabled = true;
        }

        playerName = Storage.get("Player");
        if (playerName == null) {
            Storage.put("Player", "Player");
            playerName = Storage.get("Player");
        }

        scoreValue = Storage.get("SCORE");
        if (scoreValue == null) {
            score = 0;
            SaveManager.setScore(score);
        } else {
            score = Integer.parseInt(scoreValue);
        }

        font = new BitmapFont("fonts/commonFonts");

        // The input manager is set up only on devices without touch support.
        if (!GameMIDlet.instance.isTouchSupported()) {
            InputManager.init();
        }

        // If the click sound cannot be created, clickSound stays null, which playClickSound checks
        // before playing.
        try {
            clickSound = new Sound(100, "audio/click.wav", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects a current screen to be set, since its hide is called before the new screen is built.
     */
    public static void changeScreen(int screenId) {
        Screen oldScreen = Game.currentScreen;
        Game.currentScreen = null;
        oldScreen.hide();

        if (screenId == ScreenId.mainMenu) {
            Game.currentScreen = new MainMenu();
        } else if (screenId == ScreenId.gameplay) {
            Game.currentScreen = new ArrowGameScreen();
        } else if (screenId == ScreenId.credits) {
            Game.currentScreen = new CreditsScreen();
        } else if (screenId == ScreenId.splash) {
            // no screen is created for this id
        } else if (screenId == ScreenId.helpPages) {
            Game.currentScreen = new IntroScreen();
        } else if (screenId == ScreenId.hiScores) {
            Game.currentScreen = new HelpScreen();
        } else if (screenId == ScreenId.levelSelect) {
            Game.currentScreen = new LevelSelectScreen();
        }
    }

    public static void playClickSound() {
        if (soundEnabled) {
            if (clickSound != null) clickSound.play();
        }
    }
}
