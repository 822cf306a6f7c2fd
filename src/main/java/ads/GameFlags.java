/*
 * Runs the main menu: it loads the menu bitmaps into static fields of Animation, lays out touch
 * areas relative to the screen size, and switches between three views. With moreOpen and
 * playModeOpen both false the main list is shown, playModeOpen alone shows the arcade and free
 * mode choice, and moreOpen shows credits, feedback and more games. paint chooses what to draw
 * from these flags and pointerReleased chooses which buttons react, so both must test the same
 * flag combinations. Keys are turned into pointer events at the Selector cursor, and an exit
 * request made by input is confirmed later in update.
 */
package ads;

import com.taltavik.platform.Bitmap;
import com.taltavik.platform.GameMIDlet;
import com.taltavik.platform.Storage;
import com.taltavik.platform.Util;

import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Graphics3D;

public final class GameFlags extends Render3DScreen {

    private TouchArea playButton, arcadeModeButton, freeModeButton, helpButton, exitButton, levelBackButton, levelBackButtonBottom;
    private TouchArea menuBase, moreButton, volumeButton, silentVolumeButton, moreGamesButton, creditsButton, feedbackButton;
    private TouchArea socialBase, facebookButton, twitterButton, googleButton, scoreButton;
    /**
     * volumeOn follows the stored "volumeFlag" and picks which volume icon is drawn;
     * arcadeSelected is true after arcade mode is chosen and false after free mode.
     */
    static boolean volumeOn, arcadeSelected;
    static boolean demoMode;
    private boolean moreOpen;
    /**
     * playModeOpen is static, so its value outlives a GameFlags instance and is not reset by the
     * constructor.
     */
    public static boolean playModeOpen, settingsOpen;
    /**
     * Set by the exit button or back key; update consumes it and shows the confirmation.
     */
    private boolean exitRequested;

    /**
     * The images must be loaded before the touch areas, whose positions are computed from the
     * image sizes.
     */
    public GameFlags() {
        Animation.playFreeModeImage = new Bitmap("menu/playFreeModeButton.png");
        Animation.menuBackground = new Bitmap("archeryBG/3.png");
        Animation.playImage = new Bitmap("menu/play.png");
        Animation.helpImage = new Bitmap("menu/help.png");
        Animation.exitImage = new Bitmap("menu/exit.png");
        Animation.backButtonImage = new Bitmap("level select/back-button.png");
        Animation.menuBaseImage = new Bitmap("menu/menuBase");
        Animation.moreImage = new Bitmap("menu/more.png");
        Animation.volumeImage = new Bitmap("menu/volume.png");
        Animation.silentVolumeImage = new Bitmap("menu/silentVolume.png");
        Animation.feedbackImage = new Bitmap("menu/feedback.png");
        Animation.creditsImage = new Bitmap("menu/credits.png");
        Animation.moreGamesImage = new Bitmap("menu/moreGames.png");
        Animation.socialBaseImage = new Bitmap("menu/socialServiceBase");
        Animation.facebookImage = new Bitmap("menu/facebook.png");//facebook
        Animation.twitterImage = new Bitmap("menu/twitter.png");//twitter
        Animation.googleImage = new Bitmap("menu/google.png");//google
        Animation.arcadeModeImage = new Bitmap("menu/arcadeMode.png");//arcade
        Animation.freeModeImage = new Bitmap("menu/freeMode.png");//free
        Animation.scoreImage = new Bitmap("menu/score.png");
        Animation.logoImage = new Bitmap("gameLogo.png");
        Animation.loadMenuImages();
        // Only with id 301 does paint draw the menu; SplashScreen passes this same id to
        // ScreenManager.changeScreen.
        screenId = 301;
        menuBase = new TouchArea((int) (0.04f * GameMain.screenWidth), (int) (0.1f * GameMain.screenHeight),
                Animation.menuBaseImage);
        // The main buttons stack downward at 10% of screen width; for example, with screen height
        // 320 and 40-pixel images, menuBase is at y 32, play at 32 + 32 = 64 and help at 64 + 48 =
        // 112.
        playButton = new TouchArea((int) (0.1f * GameMain.screenWidth), (int) (menuBase.y + Animation.playImage.getHeight() * 0.8f),
                Animation.playImage);
        helpButton = new TouchArea((int) (0.1f * GameMain.screenWidth), (int) (playButton.y + Animation.playImage.getHeight() * 1.2f),
                Animation.helpImage);
        scoreButton = new TouchArea((int) (0.1f * GameMain.screenWidth), (int) (helpButton.y + Animation.moreImage.getHeight() * 1.2f),
                Animation.scoreImage);
        moreButton = new TouchArea((int) (0.1f * GameMain.screenWidth), (int) (scoreButton.y + Animation.scoreImage.getHeight() * 1.2f),
                Animation.moreImage);
        exitButton = new TouchArea((int) (0.1f * GameMain.screenWidth), (int) (moreButton.y + Animation.moreImage.getHeight() * 1.2f),
                Animation.exitImage);
        // levelBackButton sits flush with the bottom edge for the more view, and
        // levelBackButtonBottom ends at 90% of screen height for the play-mode view.
        levelBackButton = new TouchArea((int) (0.04f * GameMain.screenWidth), GameMain.screenHeight - Animation.backButtonImage.getHeight(),
                Animation.backButtonImage);
        levelBackButtonBottom = new TouchArea((int) (0.04f * GameMain.screenWidth), (int) (GameMain.screenHeight * 0.9f - Animation.backButtonImage
                .getHeight()), Animation.backButtonImage);
        // The more view reuses menuBase as its top and spaces its three buttons 1.5 heights apart.
        creditsButton = new TouchArea((int) (0.1f * GameMain.screenWidth), (int) (menuBase.y + Animation.creditsImage.getHeight() * 1.5f),
                Animation.creditsImage);
        feedbackButton = new TouchArea((int) (0.1f * GameMain.screenWidth), (int) (creditsButton.y + Animation.feedbackImage.getHeight() * 1.5f),
                Animation.feedbackImage);
        moreGamesButton = new TouchArea((int) (0.1f * GameMain.screenWidth), (int) (feedbackButton.y + Animation.moreGamesImage.getHeight() * 1.5f),
                Animation.moreGamesImage);
        // Both volume areas share one spot near the top-right corner, 1.2 icon widths in from the
        // right edge, and paint draws only one of them.
        volumeButton = new TouchArea((int) (GameMain.screenWidth - Animation.volumeImage.getWidth() * 1.2f), (int) (0.025f * GameMain.screenHeight),
                Animation.volumeImage);
        silentVolumeButton = new TouchArea((int) (GameMain.screenWidth - Animation.volumeImage.getWidth() * 1.2f),
                (int) (0.025f * GameMain.screenHeight), Animation.silentVolumeImage);
        // The social panel fills the bottom-right corner, and its icons are centred at 20%, 50%
        // and 80% of the panel width.
        socialBase = new TouchArea((GameMain.screenWidth - Animation.socialBaseImage.getWidth()), GameMain.screenHeight
                - Animation.socialBaseImage.getHeight(), Animation.socialBaseImage);
        facebookButton = new TouchArea((int) (socialBase.x + Animation.socialBaseImage.getWidth() * 0.2f - Animation.facebookImage.getWidth() * 0.5f),
                (int) (socialBase.y + Animation.facebookImage.getHeight() * 0.2f), Animation.facebookImage);
        googleButton = new TouchArea(socialBase.x + Animation.socialBaseImage.getWidth() / 2 - Animation.googleImage.getWidth() / 2,
                (int) (socialBase.y + Animation.facebookImage.getHeight() * 0.2f), Animation.googleImage);
        twitterButton = new TouchArea((int) (socialBase.x + Animation.socialBaseImage.getWidth() * 0.8f - Animation.twitterImage.getWidth() * 0.5f),
                (int) (socialBase.y + Animation.facebookImage.getHeight() * 0.2f), Animation.twitterImage);
        arcadeModeButton = new TouchArea((int) (GameMain.screenWidth * 0.5f - Animation.arcadeModeImage.getWidth() / 2),
                (int) (GameMain.screenHeight * 0.2f), Animation.arcadeModeImage);
        freeModeButton = new TouchArea((int) (GameMain.screenWidth * 0.5f - Animation.freeModeImage.getWidth() / 2),
                (int) (GameMain.screenHeight * 0.2f + Animation.arcadeModeImage.getHeight() * 1.5f), Animation.freeModeImage);
        MenuSettings.musicOn = false;
        MenuSettings.soundOn = false;

        // A missing "volumeFlag" counts as sound on, and any stored value other than "true" means
        // off.
        ScreenManager.volumeValue = Storage.read("volumeFlag");
        if (ScreenManager.volumeValue == null) {
            volumeOn = true;
        } else if (ScreenManager.volumeValue.equals("true")) {
            volumeOn = true;
        } else {
            volumeOn = false;
        }

    }

    public void preRender(Graphics g) {

    }

    public void update() {
        Selector.update();
        // Input handlers only set exitRequested, and the dialog is raised here. If the user
        // confirms, the app exits directly when GameMIDlet.iap is true and otherwise opens
        // AdScreen(102).
        if (exitRequested) {
            if (Util.confirm("Exit", "Quit Game?")) {
                if (GameMIDlet.iap == false) {
                    GameMain.currentScreen = new AdScreen(102);
                } else {
                    GameMIDlet.instance.exit();
                }
            }
            // The flag is cleared whether or not the user confirmed, so a cancelled dialog appears
            // again only after a new exit request.
            exitRequested = false;
        }
    }

    public void renderScene(Graphics3D g) {
    }

    public void paint(Graphics g) {
        if (screenId == 301) {
            Bitmap.draw(g, Animation.menuBackground, 0, 0);
            if (moreOpen == false && playModeOpen == false) {
                menuBase.paint(g);
                playButton.paint(g);
                helpButton.paint(g);
                moreButton.paint(g);
                scoreButton.paint(g);
                exitButton.paint(g);
                Bitmap.draw(g, Animation.logoImage, (int) (GameMain.screenWidth * 0.45f), (int) (GameMain.screenHeight * 0.2f));
                socialBase.paint(g);
                facebookButton.paint(g);
                twitterButton.paint(g);
                googleButton.paint(g);
                if (volumeOn) {
                    volumeButton.paint(g);
                } else {
                    silentVolumeButton.paint(g);
                }
            } else {
                // Any state with moreOpen set falls through to the more view.
                if (playModeOpen == true && moreOpen == false) {
                    freeModeButton.paint(g);
                    arcadeModeButton.paint(g);
                    levelBackButtonBottom.paint(g);
                } else {
                    menuBase.paint(g);
                    feedbackButton.paint(g);
                    creditsButton.paint(g);
                    moreGamesButton.paint(g);
                    levelBackButton.paint(g);
                    Bitmap.draw(g, Animation.logoImage, (int) (GameMain.screenWidth * 0.45f), (int) (GameMain.screenHeight * 0.2f));
                    socialBase.paint(g);
                    facebookButton.paint(g);
                    twitterButton.paint(g);
                    googleButton.paint(g);
                    if (volumeOn) {
                        volumeButton.paint(g);
                    } else {
                        silentVolumeButton.paint(g);
                    }
                }
            }
        }
        // The cursor is drawn last so it stays above the menu.
        Selector.render(g);
    }

    public void postRender(Graphics g) {

    }

    public void keyPressed(int keyCode) {
        // Key 101 acts as back, and the key still goes on to Selector afterwards.
        if (keyCode == 101) {
            onBackKey();
        }
        Selector.onKeyPressed(keyCode);
        // Keys 108 and 103 act as a tap at the cursor: a press here and the matching release in
        // keyReleased give a full click.
        if (keyCode == 108 || keyCode == 103) {
            pointerPressed((int) Selector.cursor.x, (int) Selector.cursor.y);
        }
    }

    public void keyReleased(int keyCode) {
        Selector.onKeyReleased(keyCode);
        if (keyCode == 108 || keyCode == 103) {
            pointerReleased((int) Selector.cursor.x, (int) Selector.cursor.y);
        }
    }

    /**
     * Social links and the volume toggle react on press and in both the main and more views, where
     * paint draws them; they are ignored in the play-mode view or while a dialog is open.
     */
    public void pointerPressed(int x, int y) {
        if (playModeOpen == false && ResourceReader.dialogOpen == false) {
            if (facebookButton.contains(x, y)) {
                Util.openUrl("http://www.facebook.com/ExampleStudio");
            } else if (twitterButton.contains(x, y)) {
                Util.openUrl("https://twitter.com/ExampleStudio");
            } else if (googleButton.contains(x, y)) {
                Util.openUrl("https://plus.google.com/100000000000000000000");
            }
            // Only silentVolumeButton is tested, and it sits at the same position as volumeButton;
            // the new state is saved to "volumeFlag" as "true" or "false".
            if (silentVolumeButton.contains(x, y)) {
                volumeOn = !volumeOn;
                if (volumeOn) {
                    Storage.write("volumeFlag", "true");
                } else {
                    Storage.write("volumeFlag", "false");
                }
            }
        }
    }

    /**
     * Navigation happens on release, with the same flag tests paint uses deciding which buttons
     * react.
     */
    public void pointerReleased(int x, int y) {
        if (moreOpen == false && playModeOpen == false && ResourceReader.dialogOpen == false) {
            if (playButton.contains(x, y)) {
                ResourceReader.dialogOpen = false;
                MenuSettings.musicOn = false;
                playModeOpen = true;
            } else if (helpButton.contains(x, y)) {
                ScreenManager.changeScreen(302);
            } else if (moreButton.contains(x, y)) {
                moreOpen = true;
            } else if (exitButton.contains(x, y)) {
                exitRequested = true;
            } else if (scoreButton.contains(x, y)) {
                ScreenManager.changeScreen(305);
            }
        } else {
            if (playModeOpen == true && moreOpen == false && ResourceReader.dialogOpen == false) {
                if (arcadeModeButton.contains(x, y)) {
                    arcadeSelected = true;
                    ScreenManager.changeScreen(304);
                } else if (freeModeButton.contains(x, y)) {
                    arcadeSelected = false;
                    // The grid size range becomes 50% to 95% of screen width, so a 240-pixel-wide
                    // screen gives 120 to 228.
                    LevelProgress.gridMinSize = (int) (GameMain.screenWidth * .5f);
                    LevelProgress.gridMaxSize = (int) (GameMain.screenWidth * .95f);
                    ScreenManager.changeScreen(300);
                } else if (levelBackButtonBottom.contains(x, y)) {
                    playModeOpen = false;
                }
            } else if (playModeOpen == false && moreOpen == false && ResourceReader.dialogOpen == false) {
                settingsOpen = false;
            } else if (playModeOpen == false && moreOpen == true && ResourceReader.dialogOpen == false) {
                if (levelBackButton.contains(x, y)) {
                    moreOpen = false;
                } else if (creditsButton.contains(x, y)) {
                    ScreenManager.changeScreen(303);
                } else if (feedbackButton.contains(x, y)) {
                    GameMIDlet.instance.showFeedbackForm();
                } else if (moreGamesButton.contains(x, y)) {
                    Util.openUrl("http://www.studio.example/moreapps.php");
                }
            }
        }
    }

    public void pointerDragged(int index, int x, int y) {

    }

    /**
     * Back closes the innermost view first (the more view, then the play-mode view) and requests
     * exit only from the main view.
     */
    public void onBackKey() {
        if (moreOpen == true) {
            moreOpen = false;
        } else {
            if(playModeOpen==true) {
                playModeOpen=false;
            } else
                exitRequested = true;
        }
    }

    public void onSwipe(int direction) {

    }

    /**
     * paint dereferences playButton and Animation.logoImage, both nulled here, so it must not run
     * after hide until a new GameFlags reloads them. The Animation fields are static, so other
     * code reading them also sees null.
     */
    public void hide() {
        playButton = null;
        exitButton = null;
        helpButton = null;
        Animation.menuBaseImage = null;
        levelBackButton = null;
        Animation.playImage = null;
        Animation.helpImage = null;
        Animation.exitImage = null;
        Animation.backButtonImage = null;
        Animation.moreImage = null;
        Animation.volumeImage = null;
        Animation.silentVolumeImage = null;
        Animation.feedbackImage = null;
        Animation.creditsImage = null;
        Animation.moreGamesImage = null;
        Animation.socialBaseImage = null;
        Animation.facebookImage = null;
        Animation.twitterImage = null;
        Animation.googleImage = null;
        Animation.arcadeModeImage = null;
        Animation.freeModeImage = null;
        Animation.logoImage = null;
    }
}
