/*
 * Shows the 30 levels as pages of rows-by-columns nodes, with each page laid out one screen width
 * further to the right than the last. Paging saves every node's x position, then each update
 * shifts all nodes by scrollSpeed until they have moved a full screen width, snapping them to the
 * exact offset. Keys, swipes and button taps all go through goForward and goBack, which refuse to
 * start while a page turn is running. Tapping an unlocked node writes that level's difficulty into
 * GameConfig and switches screens; hide drops the images and nodes and turns gestures off again.
 */
package game;

import com.taltavik.platform.GameMIDlet;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Log;
import com.taltavik.platform.Util;

import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Graphics3D;

public final class LevelSelectScreen extends GameScreen {

    private Bitmap forwardButton, backButton;
    private Bitmap background, titleImage;
    private Vector2 backButtonLocation, forwardButtonLocation, backgroundLocation;
    private Vector2 titleLocation;
    private LevelNode[] levels;
    /**
     * One-based page number shown in the page indicator and compared against pageCount.
     */
    private int currentPage = 1;

    private boolean animatingForward;
    /**
     * Node x positions taken when a page turn starts; update measures how far each node has moved
     * from here.
     */
    private float[] savedLevelX;

    private int pageCount;
    private int rows;
    private int columns;
    private boolean animatingBack;

    /**
     * Six percent of the width per update: on a 240-pixel screen that is 14.4 pixels, so a page
     * turn takes 17 updates, the last one snapped. It reads Game.screenWidth at construction.
     */
    private final float scrollSpeed = 0.06f * Game.screenWidth;
    /**
     * Set by a swipe so the pointer release that ends the swipe is not also handled as a tap.
     */
    private boolean ignoreNextInput;
    /**
     * Stays false until a key or pointer press reaches this screen; pointerReleased ignores every
     * release before then.
     */
    private boolean touchEnabled;

    /**
     * Percentages of the screen size, turned into pixels by toPixelX and toPixelY.
     */
    private float firstLevelX = 28.0f;
    private float firstLevelY = 30.2f;
    private float levelSpacingX = 8f;
    private float levelSpacingY = 4f;

    private BitmapFont font;

    public LevelSelectScreen() {
        // Loaded first because the node loop reads each level's status from GameConfig.
        GameConfig.load();

        rows = 3;
        columns = 2;

        forwardButton = new Bitmap("level select/forward-button.png");
        backButton = new Bitmap("level select/back-button.png");
        background = new Bitmap("backGround/bgZoomed");
        titleImage = new Bitmap("level select/level_select_text.png");
        font = new BitmapFont("fonts/commonFonts");

        LevelNode.lockedImage = new Bitmap("level select/locked_level.png");
        LevelNode.unlockedImage = new Bitmap("level select/level_select.png");

        titleLocation = new Vector2(toPixelX(50) - titleImage.getWidth() / 2, toPixelY(10) - titleImage.getHeight() / 2);

        backgroundLocation = new Vector2(0, 0);
        // Both buttons keep a margin of 4% of the width from the side and have their bottom edge
        // at 90% of the height.
        backButtonLocation = new Vector2(0.04f * Game.screenWidth, Game.screenHeight * 0.9f - backButton.getHeight());
        forwardButtonLocation = new Vector2(Game.screenWidth - forwardButton.getWidth() - 0.04f * Game.screenWidth,
            Game.screenHeight * 0.9f - forwardButton.getHeight());

        int maxLevelsPerPage = rows * columns;
        // Rounds 30 / (rows * columns) up: with 6 nodes per page this gives 5 pages, and with 4
        // per page 30 / 4 = 7 remainder 2 gives 8.
        pageCount = 30 % maxLevelsPerPage == 0 ? 30 / maxLevelsPerPage : 30 / maxLevelsPerPage + 1;
        levels = new LevelNode[30];
        savedLevelX = new float[levels.length];

        Vector2 firstLevelLocation = new Vector2(toPixelX(firstLevelX), toPixelY(firstLevelY));
        Vector2 rowLocation = new Vector2(firstLevelLocation.x, firstLevelLocation.y);
        Vector2 levelGap = new Vector2(toPixelX(levelSpacingX), toPixelY(levelSpacingY));
        new Vector2();
        byte levelCount = 1;
        byte levelIndex = 0;

        // Page p starts at p screen widths to the right, so only page 1 is on screen at first and
        // later pages are reached by shifting every node left.
        for (int p = 0; p < pageCount; p++) {
            rowLocation.x = firstLevelLocation.x + Game.screenWidth * p;
            for (int j = 0; j < rows; j++) {
                for (int i = 0; i < columns; i++) {
                    // Status is looked up by the one-based level number, which is also the node's
                    // id.
                    byte levelStatus = GameConfig.digitAt(levelCount);
                    // Cells step by the node image size plus the gap; on a 240-pixel screen with a
                    // 60-pixel image, the first column sits at toPixelX(28) = 67 and the second at
                    // 67 + 60 + 19 = 146.
                    Vector2 levelLocation = new Vector2(rowLocation.x + i * (LevelNode.lockedImage.getWidth() + levelGap.x),
                        rowLocation.y + j * (LevelNode.lockedImage.getHeight() + levelGap.y));
                    levels[levelIndex] = new LevelNode(levelLocation, levelCount, levelStatus);
                    levelIndex++;
                    levelCount++;
                    // Stops once level 30 is built, so a last page can be only partly filled;
                    // gestures are enabled on either exit.
                    if (levelCount > 30) {
                        GameMIDlet.instance.enableGestures();
                        return;
                    }
                }
            }
        }

        GameMIDlet.instance.enableGestures();
    }

    public void update() {
        // Every node moves each update; when a node has travelled a full screen width from its
        // saved x, it is snapped to exactly one width away, its label is re-centred and the
        // animation flag is cleared.
        if (animatingForward) {
            for (int i = 0; i < 30; i++) {
                levels[i].shift(-scrollSpeed);
                if (savedLevelX[i] - levels[i].position.x >= Game.screenWidth) {
                    levels[i].position.x = (int) (savedLevelX[i] - Game.screenWidth);
                    levels[i].centerLabel();
                    animatingForward = false;
                }
            }
        }
        if (animatingBack) {
            for (int i = 0; i < 30; i++) {
                levels[i].shift(scrollSpeed);
                if (levels[i].position.x - savedLevelX[i] >= Game.screenWidth) {
                    levels[i].position.x = (int) (savedLevelX[i] + Game.screenWidth);
                    levels[i].centerLabel();
                    animatingBack = false;
                }
            }
        }
        // Runs after the page animation each frame.
        InputManager.update();
    }

    public void paint(Graphics g) {
        Bitmap.draw(g, background, (int) backgroundLocation.x, (int) backgroundLocation.y);

        Bitmap.draw(g, titleImage, (int) titleLocation.x, (int) titleLocation.y);

        for (int i = 0; i < 30; i++) {
            LevelNode item = levels[i];
            // Nodes wholly left or right of the screen are skipped, so only the current page, or
            // two pages during a turn, are drawn.
            if (item.position.x + LevelNode.unlockedImage.getWidth() < 0 || item.position.x > Game.screenWidth) {
                continue;
            }
            if (item.isLocked) {
                Bitmap.draw(g, LevelNode.lockedImage, (int) item.position.x, (int) item.position.y);
            } else {
                Bitmap.draw(g, LevelNode.unlockedImage, (int) item.position.x, (int) item.position.y);
                // Only unlocked nodes draw their level number.
                LevelNode.commonFont.drawString(item.levelIdText, g, (int) item.labelPosition.x, (int) item.labelPosition.y);
            }
        }

        Bitmap.draw(g, backButton, (int) backButtonLocation.x, (int) backButtonLocation.y);
        // The back button is always drawn because on page 1 it leads to the main menu; forward is
        // drawn only while a later page exists.
        if (currentPage < pageCount) {
            Bitmap.draw(g, forwardButton, (int) forwardButtonLocation.x, (int) forwardButtonLocation.y);
        }

        // Shows text such as "2 / 5", centred, with its bottom at 95% of the height.
        String pageText = currentPage + " / " + pageCount;
        font.drawString(pageText, g, Game.screenWidth / 2 - font.stringWidth(pageText) / 2, toPixelY(95) - font.getHeight());

        InputManager.paint(g);
    }

    public void render(Graphics g) {
    }

    public void render3D(Graphics3D g3d) {
    }

    public void postRender(Graphics g) {
    }

    public void postRender3D(Graphics3D g3d) {
    }

    /**
     * Key code 102 pages forward and 101 pages back; 108 or 103 act as a pointer release at the
     * cursor, but only when a cursor exists.
     */
    public void keyPressed(int keyCode) {
        touchEnabled = true;
        InputManager.keyPressed(keyCode);
        if (keyCode == 102) {
            goForward();
            return;
        }
        if (keyCode == 101) {
            goBack();
            return;
        }
        if ((keyCode == 108 || keyCode == 103) && InputManager.cursorPos != null) {
            pointerReleased((int) InputManager.cursorPos.x, (int) InputManager.cursorPos.y);
        }
    }

    public void keyReleased(int keyCode) {
        // Releases are not passed on while no cursor exists.
        if (InputManager.cursorPos == null) {
            return;
        }
        InputManager.keyReleased(keyCode);
    }

    public void pointerPressed(int x, int y) {
        touchEnabled = true;
    }

    private void goForward() {
        // Ignored during any page turn and on the last page; positions are saved before the flag
        // is set, so update measures from where the turn began.
        if (animatingForward || animatingBack || currentPage >= pageCount) {
            return;
        }
        saveLevelPositions();
        currentPage++;
        animatingForward = true;
        ScreenManager.playClickSound();
    }

    private void goBack() {
        if (animatingBack || animatingForward) {
            return;
        }
        // On the first page, back leaves for the main menu instead of animating.
        if (currentPage == 1) {
            ScreenManager.changeScreen(ScreenId.mainMenu);
            return;
        }
        saveLevelPositions();
        animatingBack = true;
        currentPage--;
        ScreenManager.playClickSound();
    }

    private void saveLevelPositions() {
        for (int i = 0; i < levels.length; i++) {
            savedLevelX[i] = levels[i].position.x;
        }
    }

    public void pointerReleased(int x, int y) {
        if (!touchEnabled) {
            return;
        }
        if (ignoreNextInput) {
            ignoreNextInput = false;
            return;
        }
        // Hit tests use strict bounds, so a touch on the exact edge misses; the buttons are tested
        // before any node.
        if (x > backButtonLocation.x && y > backButtonLocation.y && x < backButtonLocation.x + backButton.getWidth() && y < backButtonLocation.y + backButton.getHeight()) {
            goBack();
            return;
        }
        if (x > forwardButtonLocation.x && y > forwardButtonLocation.y && x < forwardButtonLocation.x + forwardButton.getWidth()
            && y < forwardButtonLocation.y + forwardButton.getHeight()) {
            goForward();
            return;
        }

        for (int i = 0; i < levels.length; i++) {
            // Every node is tested against the unlocked image size, and locked nodes never match.
            if (x > levels[i].position.x && y > levels[i].position.y && x < levels[i].position.x + LevelNode.unlockedImage.getWidth()
                && y < levels[i].position.y + LevelNode.unlockedImage.getHeight() && !levels[i].isLocked) {
                ScreenManager.playClickSound();
                byte levelId;
                GameConfig.selectedLevel = levelId = levels[i].levelId;
                Log.print("SetLevelInfo");
                GameConfig.levelConfig = Util.randomInt(2);

                // Difficulty rises in bands of five levels; for example, level 12 gets 6 hits,
                // windMax 3, windLevel 2 and a 10000 ms limit.
                if (levelId <= 5) {
                    GameConfig.hitsNeeded = 4;
                    GameConfig.windMax = 0;
                    GameConfig.windLevel = 0;
                    GameConfig.timeLimitMs = 15000;
                } else if (levelId <= 10) {
                    GameConfig.hitsNeeded = 5;
                    GameConfig.windMax = 2;
                    GameConfig.windLevel = 1;
                    GameConfig.timeLimitMs = 12000;
                } else if (levelId <= 15) {
                    GameConfig.hitsNeeded = 6;
                    GameConfig.windMax = 3;
                    GameConfig.windLevel = 2;
                    GameConfig.timeLimitMs = 10000;
                } else if (levelId <= 20) {
                    GameConfig.hitsNeeded = 7;
                    GameConfig.windMax = 4;
                    GameConfig.windLevel = 2;
                    GameConfig.timeLimitMs = 10000;
                } else if (levelId <= 25) {
                    GameConfig.hitsNeeded = 8;
                    GameConfig.windMax = 5;
                    GameConfig.windLevel = 2;
                    GameConfig.timeLimitMs = 9000;
                } else if (levelId <= 30) {
                    GameConfig.hitsNeeded = 9;
                    GameConfig.windMax = 6;
                    GameConfig.windLevel = 3;
                    GameConfig.timeLimitMs = 6000;
                }

                // Levels 1 to 3 go to the help pages first, with IntroScreen.fromGame set, instead
                // of straight to gameplay.
                if (levelId <= 3) {
                    IntroScreen.fromGame = true;
                    ScreenManager.changeScreen(ScreenId.helpPages);
                    return;
                }

                ScreenManager.changeScreen(ScreenId.gameplay);
                return;
            }
        }
    }

    public void pointerDragged(int pointer, int x, int y) {
    }

    public void onSwipe(int direction) {
        // Set before paging so the release that ends this swipe is ignored even when the page
        // cannot change.
        ignoreNextInput = true;
        if (direction == 118) {
            goForward();
            return;
        }
        if (direction == 119) {
            goBack();
        }
    }

    public void onBackKey() {
        ScreenManager.changeScreen(ScreenId.mainMenu);
    }

    /**
     * Drops this screen's references and the static LevelNode images and font, so a new
     * LevelSelectScreen must load them again; gestures are disabled to match the enable in the
     * constructor.
     */
    public void hide() {
        for (int i = 0; i < levels.length; i++) {
            LevelNode level = levels[i];
            level.labelPosition = null;
            level.position = null;
            level.levelIdText = null;
        }
        levels = null;
        LevelNode.lockedImage = null;
        LevelNode.unlockedImage = null;
        LevelNode.commonFont = null;
        GameMIDlet.instance.disableGestures();
        forwardButton = null;
        backButton = null;
        background = null;
        titleImage = null;
        backgroundLocation = null;
        titleLocation = null;
        backButtonLocation = null;
        forwardButtonLocation = null;
        font = null;
    }

    /**
     * Converts a percentage of the width to pixels, truncating: 50 on a 240-pixel screen gives
     * 120, and 28 gives 67.
     */
    public static int toPixelX(float value) {
        return (int) (Game.screenWidth * value / 100);
    }

    public static int toPixelY(float value) {
        return (int) (Game.screenHeight * value / 100);
    }
}
