package ads;

import com.taltavik.platform.Bitmap;
import com.taltavik.platform.GameMIDlet;
import com.taltavik.platform.Storage;
import com.taltavik.platform.Util;
import game.Vector2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Graphics3D;

public final class GameFlags extends Render3DScreen {

    private TouchArea playButton, arcadeModeButton, freeModeButton, helpButton, exitButton, levelBackButton, levelBackButtonBottom;
    private TouchArea menuBase, moreButton, volumeButton, silentVolumeButton, moreGamesButton, creditsButton, feedbackButton;
    private TouchArea socialBase, facebookButton, twitterButton, googleButton, scoreButton;
    static boolean volumeOn, arcadeSelected;
    static boolean demoMode;
    private boolean moreOpen;
    public static boolean playModeOpen, settingsOpen;
    private boolean exitRequested;

    public GameFlags() {
        Animation.creditsImage = new Bitmap("menu/playFreeModeButton.png");
        Animation.menuBackground = new Bitmap("archeryBG/3.png");
        Animation.pauseMenu = new Bitmap("menu/play.png");
        Animation.retryButton = new Bitmap("menu/help.png");
        Animation.nextButton = new Bitmap("menu/exit.png");
        Animation.pauseButton = new Bitmap("level select/back-button.png");
        Animation.soundButton = new Bitmap("menu/menuBase");
        Animation.musicButton = new Bitmap("menu/more.png");
        Animation.menuButton = new Bitmap("menu/volume.png");
        Animation.homeButton = new Bitmap("menu/silentVolume.png");
        Animation.optionsButton = new Bitmap("menu/feedback.png");
        Animation.shareButton = new Bitmap("menu/credits.png");
        Animation.helpButton = new Bitmap("menu/moreGames.png");
        Animation.scoreBar = new Bitmap("menu/socialServiceBase");
        Animation.powerBar = new Bitmap("menu/facebook.png");//facebook
        Animation.windIndicator = new Bitmap("menu/twitter.png");//twitter
        Animation.timerIcon = new Bitmap("menu/google.png");//google
        Animation.targetImage = new Bitmap("menu/arcadeMode.png");//arcade
        Animation.crosshair = new Bitmap("menu/freeMode.png");//free
        Animation.hudBoard = new Bitmap("menu/score.png");
        Animation.starImage = new Bitmap("gameLogo.png");
        Animation.loadMenuImages();
        screenId = 301;
        menuBase = new TouchArea((int) (0.04f * GameMain.screenWidth), (int) (0.1f * GameMain.screenHeight),
                Animation.soundButton);
        playButton = new TouchArea((int) (0.1f * GameMain.screenWidth), (int) (menuBase.y + Animation.pauseMenu.getHeight() * 0.8f),
                Animation.pauseMenu);
        helpButton = new TouchArea((int) (0.1f * GameMain.screenWidth), (int) (playButton.y + Animation.pauseMenu.getHeight() * 1.2f),
                Animation.retryButton);
        scoreButton = new TouchArea((int) (0.1f * GameMain.screenWidth), (int) (helpButton.y + Animation.musicButton.getHeight() * 1.2f),
                Animation.hudBoard);
        moreButton = new TouchArea((int) (0.1f * GameMain.screenWidth), (int) (scoreButton.y + Animation.hudBoard.getHeight() * 1.2f),
                Animation.musicButton);
        exitButton = new TouchArea((int) (0.1f * GameMain.screenWidth), (int) (moreButton.y + Animation.musicButton.getHeight() * 1.2f),
                Animation.nextButton);
        levelBackButton = new TouchArea((int) (0.04f * GameMain.screenWidth), GameMain.screenHeight - Animation.pauseButton.getHeight(),
                Animation.pauseButton);
        levelBackButtonBottom = new TouchArea((int) (0.04f * GameMain.screenWidth), (int) (GameMain.screenHeight * 0.9f - Animation.pauseButton
                .getHeight()), Animation.pauseButton);
        creditsButton = new TouchArea((int) (0.1f * GameMain.screenWidth), (int) (menuBase.y + Animation.shareButton.getHeight() * 1.5f),
                Animation.shareButton);
        feedbackButton = new TouchArea((int) (0.1f * GameMain.screenWidth), (int) (creditsButton.y + Animation.optionsButton.getHeight() * 1.5f),
                Animation.optionsButton);
        moreGamesButton = new TouchArea((int) (0.1f * GameMain.screenWidth), (int) (feedbackButton.y + Animation.helpButton.getHeight() * 1.5f),
                Animation.helpButton);
        volumeButton = new TouchArea((int) (GameMain.screenWidth - Animation.menuButton.getWidth() * 1.2f), (int) (0.025f * GameMain.screenHeight),
                Animation.menuButton);
        silentVolumeButton = new TouchArea((int) (GameMain.screenWidth - Animation.menuButton.getWidth() * 1.2f),
                (int) (0.025f * GameMain.screenHeight), Animation.homeButton);
        socialBase = new TouchArea((int) (GameMain.screenWidth - Animation.scoreBar.getWidth()), GameMain.screenHeight
                - Animation.scoreBar.getHeight(), Animation.scoreBar);
        facebookButton = new TouchArea((int) (socialBase.x + Animation.scoreBar.getWidth() * 0.2f - Animation.powerBar.getWidth() * 0.5f),
                (int) (socialBase.y + Animation.powerBar.getHeight() * 0.2f), Animation.powerBar);
        googleButton = new TouchArea(socialBase.x + Animation.scoreBar.getWidth() / 2 - Animation.timerIcon.getWidth() / 2,
                (int) (socialBase.y + Animation.powerBar.getHeight() * 0.2f), Animation.timerIcon);
        twitterButton = new TouchArea((int) (socialBase.x + Animation.scoreBar.getWidth() * 0.8f - Animation.windIndicator.getWidth() * 0.5f),
                (int) (socialBase.y + Animation.powerBar.getHeight() * 0.2f), Animation.windIndicator);
        Vector2 playModePos = new Vector2((int) (GameMain.screenWidth * 0.45f), (int) (GameMain.screenHeight * 0.2f));
        arcadeModeButton = new TouchArea((int) (GameMain.screenWidth * 0.5f - Animation.targetImage.getWidth() / 2),
                (int) (GameMain.screenHeight * 0.2f), Animation.targetImage);
        freeModeButton = new TouchArea((int) (GameMain.screenWidth * 0.5f - Animation.crosshair.getWidth() / 2),
                (int) (GameMain.screenHeight * 0.2f + (float) Animation.targetImage.getHeight() * 1.5f), Animation.crosshair);
        MenuSettings.musicOn = false;
        MenuSettings.soundOn = false;

        ScreenManager.defaultText = Storage.read("volumeFlag");
        if (ScreenManager.defaultText == null) {
            volumeOn = true;
        } else if (ScreenManager.defaultText.equals("true")) {
            volumeOn = true;
        } else {
            volumeOn = false;
        }

    }

    public void preRender(Graphics g) {

    }

    public void update() {
        Selector.update();
        if (exitRequested) {
            if (Util.confirm("Exit", "Quit Game?")) {
                if (GameMIDlet.iap == false) {
                    GameMain.currentScreen = new AdScreen(102);
                } else {
                    GameMIDlet.instance.exit();
                }
            }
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
                Bitmap.draw(g, Animation.starImage, (int) (GameMain.screenWidth * 0.45f), (int) (GameMain.screenHeight * 0.2f));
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
                    Bitmap.draw(g, Animation.starImage, (int) (GameMain.screenWidth * 0.45f), (int) (GameMain.screenHeight * 0.2f));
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
        Selector.render(g);
    }

    public void postRender(Graphics g) {

    }

    public void keyPressed(int arg0) {
        if (arg0 == 101) {
            onBackKey();
        }
        Selector.onKeyPressed(arg0);
        if (arg0 == 108 || arg0 == 103) {
            pointerPressed((int) Selector.cursor.x, (int) Selector.cursor.y);
        }
    }

    public void keyReleased(int arg0) {
        Selector.onKeyReleased(arg0);
        if (arg0 == 108 || arg0 == 103) {
            pointerReleased((int) Selector.cursor.x, (int) Selector.cursor.y);
        }
    }

    public void pointerPressed(int arg0, int arg1) {
        if (playModeOpen == false && ResourceReader.dialogOpen == false) {
            if (facebookButton.contains(arg0, arg1)) {
                Util.openUrl("http://www.facebook.com/ExampleStudio");
            } else if (twitterButton.contains(arg0, arg1)) {
                Util.openUrl("https://twitter.com/ExampleStudio");
            } else if (googleButton.contains(arg0, arg1)) {
                Util.openUrl("https://plus.google.com/100000000000000000000");
            }
            if (silentVolumeButton.contains(arg0, arg1)) {
                volumeOn = !volumeOn;
                if (volumeOn) {
                    Storage.write("volumeFlag", "true");
                } else {
                    Storage.write("volumeFlag", "false");
                }
            }
        }
    }

    public void pointerReleased(int arg0, int arg1) {
        if (moreOpen == false && playModeOpen == false && ResourceReader.dialogOpen == false) {
            if (playButton.contains(arg0, arg1)) {
                ResourceReader.dialogOpen = false;
                MenuSettings.musicOn = false;
                playModeOpen = true;
            } else if (helpButton.contains(arg0, arg1)) {
                ScreenManager.runTask(302);
            } else if (moreButton.contains(arg0, arg1)) {
                moreOpen = true;
            } else if (exitButton.contains(arg0, arg1)) {
                exitRequested = true;
            } else if (scoreButton.contains(arg0, arg1)) {
                ScreenManager.runTask(305);
            }
        } else {
            if (playModeOpen == true && moreOpen == false && ResourceReader.dialogOpen == false) {
                if (arcadeModeButton.contains(arg0, arg1)) {
                    arcadeSelected = true;
                    ScreenManager.runTask(304);
                } else if (freeModeButton.contains(arg0, arg1)) {
                    arcadeSelected = false;
                    LevelProgress.gridMinSize = (int) (GameMain.screenWidth * .5f);
                    LevelProgress.gridMaxSize = (int) (GameMain.screenWidth * .95f);
                    ScreenManager.runTask(300);
                } else if (levelBackButtonBottom.contains(arg0, arg1)) {
                    playModeOpen = false;
                }
            } else if (playModeOpen == false && moreOpen == false && ResourceReader.dialogOpen == false) {
                settingsOpen = false;
            } else if (playModeOpen == false && moreOpen == true && ResourceReader.dialogOpen == false) {
                if (levelBackButton.contains(arg0, arg1)) {
                    moreOpen = false;
                } else if (creditsButton.contains(arg0, arg1)) {
                    ScreenManager.runTask(303);
                } else if (feedbackButton.contains(arg0, arg1)) {
                    GameMIDlet.instance.showFeedbackForm();
                } else if (moreGamesButton.contains(arg0, arg1)) {
                    Util.openUrl("http://www.studio.example/moreapps.php");
                }
            }
        }
    }

    public void pointerDragged(int arg0, int arg1, int arg2) {

    }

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

    public void onCommandKey(int screenId) {

    }

    public void hide() {
        playButton = null;
        exitButton = null;
        helpButton = null;
        Animation.soundButton = null;
        levelBackButton = null;
        Animation.pauseMenu = null;
        Animation.retryButton = null;
        Animation.nextButton = null;
        Animation.pauseButton = null;
        Animation.musicButton = null;
        Animation.menuButton = null;
        Animation.homeButton = null;
        Animation.optionsButton = null;
        Animation.shareButton = null;
        Animation.helpButton = null;
        Animation.scoreBar = null;
        Animation.powerBar = null;
        Animation.windIndicator = null;
        Animation.timerIcon = null;
        Animation.targetImage = null;
        Animation.crosshair = null;
        Animation.starImage = null;
    }
}
