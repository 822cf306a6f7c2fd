/*
 * Shows the 30 levels as pages of a two-row, three-column grid of buttons and starts the chosen
 * level. The constructor builds every button once and places each page one screen width to the
 * right of the one before. Paging slides all buttons by a screen width over several update calls,
 * while paint skips the buttons that are off screen. Keys, swipes and taps all end in nextPage,
 * previousPage or the hit test in pointerReleased. hide releases the images and positions, so the
 * screen cannot be painted or updated afterwards.
 */
package ads;

import com.taltavik.platform.Bitmap;
import com.taltavik.platform.GameMIDlet;
import game.Vector2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Graphics3D;

public final class LevelSelectScreen extends Render3DScreen {

    // Images used
    private Bitmap forwardButton;
    private Bitmap backButton;
    private Bitmap backgroundImage;
    private Bitmap levelSelectText;
    // Positions
    private Vector2 backPos;
    private Vector2 forwardPos;
    private Vector2 basePos;
    private Vector2 textPos;
    // The LevelButton icon objects
    private LevelButton[] levelIcons;
    
    private int currentPage = 1;
    // Used for sliding
    private boolean slidingLeft;
    private float[] startPositions;
    private int pageCount;
    private int rows;
    private int columns;
    private boolean slidingRight;
    /**
     * Pixels moved per update while sliding, 6% of the screen width. On a 240-pixel screen that is
     * 14.4, so a page turn takes 17 updates; the last one overshoots and is snapped back.
     */
    private final float slideSpeed = (float) 0.06 * GameMain.screenWidth;
    /**
     * Set by onSwipe so that the pointer release ending a swipe is not also taken as a tap.
     */
    private boolean ignoreNextKey;
    /**
     * Stays false until a key or pointer press reaches this screen, so a release left over from
     * the previous screen selects nothing.
     */
    private boolean inputEnabled;
    private BitmapFont font;

    public LevelSelectScreen() {
        screenId = 304;

        LevelProgress.loadSaveData();

        rows = 2;
        columns = 3;

        forwardButton = new Bitmap("level select/forward-button.png");
        backButton = new Bitmap("level select/back-button.png");
        backgroundImage = new Bitmap("archeryBG/4.png");
        levelSelectText = new Bitmap("level select/level_select_text.png");
        font = new BitmapFont("font/commonFonts");
        // These static images must be set before the layout loop, which reads buttonImage's size
        // to space the grid.
        LevelButton.buttonImage = new Bitmap("level select/locked_level.png");
        LevelButton.frameImage = new Bitmap("level select/level_select.png");

        textPos = new Vector2(percentToX(50) - levelSelectText.getWidth() / 2, percentToY(10) - levelSelectText.getHeight() / 2);
        basePos = new Vector2(0, 0);
        backPos = new Vector2(0.04F * GameMain.screenWidth, GameMain.screenHeight - backButton.getHeight());
        forwardPos = new Vector2(GameMain.screenWidth - forwardButton.getWidth() - 0.04F * GameMain.screenWidth, GameMain.screenHeight - forwardButton.getHeight());
        int levelsPerPage = rows * columns;
        // Page count rounded up: 30 levels at 6 per page give 5 pages. With 4 per page it would be
        // 7 full pages plus one partial page, 8.
        pageCount = 30 % levelsPerPage == 0
                ? 30 / levelsPerPage
                : 30 / levelsPerPage + 1;

        levelIcons = new LevelButton[30];
        startPositions = new float[levelIcons.length];

        // The grid origin and gaps come from the percentage fields declared at the bottom of the
        // class, which are initialized before this constructor body runs.
        Vector2 base = new Vector2(percentToX(startXPercent), percentToY(startYPercent));
        Vector2 position = new Vector2(base.x, base.y);
        Vector2 gap = new Vector2(percentToX(gapXPercent), percentToY(gapYPercent));

        byte currentLevelID = 1;
        byte saveDigit;
        int currentIndex = 0;
        for (int p = 0; p < pageCount; p++) {

            // each page starts one screen width further to the right
            position.x = base.x + GameMain.screenWidth * p;
            for (int i = 0; i < rows; i++) {

                for (int j = 0; j < columns; j++) {

                    saveDigit = LevelProgress.getSaveDigit(currentLevelID);

                    // A slot's offset is its column or row times the button size plus the gap. On
                    // a 240-pixel-wide screen with 40-pixel buttons, the origin is 56 and the gap
                    // 19, so column 2 of page 0 sits at x = 56 + 2 × 59 = 174.
                    Vector2 buttonPos = new Vector2(position.x + j * (LevelButton.buttonImage.getWidth() + gap.x),
                            position.y + i * (LevelButton.buttonImage.getHeight() + gap.y));

                    levelIcons[currentIndex] = new LevelButton(buttonPos, currentLevelID, saveDigit);
                    currentIndex++;
                    currentLevelID++;
                    // The grid always has at least 30 slots, so the method returns on the
                    // thirtieth level, after gestures are enabled for swipe paging.
                    if (currentLevelID > 30) {
                        GameMIDlet.instance.enableGestures();
                        return;
                    }
                }

            }

        }
        GameMIDlet.instance.enableGestures();

    }

    @Override
    public final void update() {
        // Each button's travel is measured from the position saved when the slide began. Once it
        // reaches a full screen width, the button is snapped to exactly one width away (244.8
        // becomes 240) and its label is recentred.
        if (slidingLeft) {
            for (int i = 0; i < 30; i++) {
                levelIcons[i].move(-slideSpeed);
                float diff = startPositions[i] - levelIcons[i].position.x;

                if (diff >= GameMain.screenWidth) {
                    levelIcons[i].position.x = (int) (startPositions[i] - GameMain.screenWidth);
                    levelIcons[i].centerLabel();
                    // Clearing the flag does not end this loop, so the remaining buttons are still
                    // moved and checked in the same update.
                    slidingLeft = false;
                }
            }
        }
        if (slidingRight) {
            for (int i = 0; i < 30; i++) {
                levelIcons[i].move(slideSpeed);
                float diff = levelIcons[i].position.x - startPositions[i];

                if (diff >= GameMain.screenWidth) {
                    levelIcons[i].position.x = (int) (startPositions[i] + GameMain.screenWidth);
                    levelIcons[i].centerLabel();
                    slidingRight = false;
                }
            }
        }
        Selector.update();
    }

    @Override
    public final void paint(Graphics g) {
        // render background
        Bitmap.draw(g, backgroundImage, (int) basePos.x, (int) basePos.y);
        Bitmap.draw(g, levelSelectText, (int) textPos.x, (int) textPos.y);


        // Render the level buttons
        for (int i = 0; i < 30; i++) {
            LevelButton b = levelIcons[i];
            // Buttons lying wholly left of the screen, or starting past its right edge, are
            // skipped, so only the current page and, during a slide, its neighbour are drawn.
            if (b.position.x + LevelButton.frameImage.getWidth() < 0 || b.position.x > GameMain.screenWidth) {
                continue;
            }
            if (b.locked) {
                Bitmap.draw(g, LevelButton.buttonImage,
                        (int) b.position.x, (int) b.position.y);
            } else {
                Bitmap.draw(g, LevelButton.frameImage,
                        (int) b.position.x,
                        (int) b.position.y);

                LevelButton.font.drawText(b.label, g, (int) b.labelPosition.x, (int) b.labelPosition.y);
            }

        }
        Bitmap.draw(g, backButton, (int) backPos.x, (int) backPos.y);
        // The forward arrow is hidden on the last page. The back arrow always shows, because on
        // page 1 it leaves the screen instead of paging.
        if (currentPage < pageCount) {
            Bitmap.draw(g, forwardButton, (int) forwardPos.x, (int) forwardPos.y);
        }
        font.drawText(currentPage + " / " + pageCount, g, GameMain.screenWidth / 2 - font.measureWidth(currentPage + " / " + pageCount) / 2,
                percentToY(95.0F) - font.getHeight());

        Selector.render(g);
        
    }

    @Override
    public final void keyPressed(int key) {
        inputEnabled = true;

        Selector.onKeyPressed(key);
        // Key 102 pages forward and 101 pages back. Keys 108 and 103 act as a tap at the Selector
        // cursor and reuse the hit tests in pointerReleased.
        if (key == 102) {
            nextPage();
        } else if (key == 101) {
            previousPage();
        } else if (key == 108 || key == 103) {
            if (Selector.cursor != null) {
                pointerReleased((int) Selector.cursor.x, (int) Selector.cursor.y);
            }
        }
    }

    @Override
    public final void keyReleased(int key) {
        if (Selector.cursor != null) {
            Selector.onKeyReleased(key);
        }
    }

    @Override
    public final void renderScene(Graphics3D g3d) {
    }

    @Override
    public final void preRender(Graphics g) {
    }

    @Override
    public final void postRender(Graphics g) {
    }

    public final void pointerPressed(int x, int y) {
        inputEnabled = true;

    }

    private void nextPage() {
        // Ignored while a slide is running. Positions are saved before the flag is set because
        // update measures travel from them.
        if (!slidingLeft && !slidingRight) {
            if (currentPage < pageCount) {
                saveStartPositions();
                currentPage += 1;
                slidingLeft = true;
                ScreenManager.playClick();
            }

        }
    }

    private void previousPage() {
        if (!slidingRight && !slidingLeft) {
            // On the first page, going back leaves for screen 301 rather than sliding.
            if (currentPage == 1) {
                ScreenManager.changeScreen(301);
            } else {
                saveStartPositions();
                slidingRight = true;
                currentPage -= 1;
                ScreenManager.playClick();
            }

        }
    }

    private void saveStartPositions() {
        for (int i = 0; i < levelIcons.length; i++) {
            startPositions[i] = levelIcons[i].position.x;

        }


    }

    @Override
    public final void pointerReleased(int x, int y) {
        if (!inputEnabled) {
            return;
        }
        if (ignoreNextKey) {            //Ignore the release after a hold event
            ignoreNextKey = false;
            return;
        }
        // Bounds are strict, so a touch on a button's outermost pixel misses it. The back button
        // is tested first. The forward area is tested even on the last page, where nextPage then
        // does nothing.
        if (x > backPos.x && y > backPos.y && x < backPos.x + backButton.getWidth()
                && y < backPos.y + backButton.getHeight()) {
            previousPage();
            return;
        } else if (x > forwardPos.x && y > forwardPos.y && x < forwardPos.x + forwardButton.getWidth()
                && y < forwardPos.y + forwardButton.getHeight()) {
            nextPage();
            return;
        }

        // Locked buttons ignore taps, and the first unlocked button under the point wins. Buttons
        // on other pages lie outside the screen area, so taps cannot reach them.
        for (int i = 0; i < levelIcons.length; i++) {
            if (x > levelIcons[i].position.x && y > levelIcons[i].position.y
                    && x < levelIcons[i].position.x + LevelButton.frameImage.getWidth()
                    && y < levelIcons[i].position.y + LevelButton.frameImage.getHeight()) {
                if (!levelIcons[i].locked) {
                    ScreenManager.playClick();
                    LevelProgress.currentLevel = levelIcons[i].levelId;
                    LevelProgress.updateLayout(LevelProgress.currentLevel);
                    ScreenManager.changeScreen(300);
                    break;
                }


            }

        }

    }
 @Override
    public final void pointerDragged(int gesture, int x, int y) {


    }

    @Override
    public final void onSwipe(int direction) {

        // Direction 118 pages forward and 119 pages back; any other direction only sets
        // ignoreNextKey.
        ignoreNextKey = true;
        if (direction == 118) {
            nextPage();
        } else if (direction == 119) {
            previousPage();
        }
    }

    /**
     * Drops every reference this screen built, including LevelButton's shared static images and
     * font, and turns off the gestures the constructor enabled.
     */
    public final void hide() {
        for (int i = 0; i < levelIcons.length; i++) {
            LevelButton m = levelIcons[i];
            m.labelPosition = null;
            m.position = null;
            m.label=null;
        }
        
        levelIcons = null;
        LevelButton.buttonImage = null;
        LevelButton.frameImage = null;
        LevelButton.font = null;
        GameMIDlet.instance.disableGestures();
        forwardButton = null;
        backButton = null;
        backgroundImage = null;
        levelSelectText = null;
        basePos = null;
        textPos = null;
        backPos = null;
        forwardPos = null;
        font = null;
    }

    /**
     * Converts a percentage of the screen width to pixels, truncating: 50% of 240 is 120.
     */
    public static int percentToX(float percent) {
        return (int) (GameMain.screenWidth * percent / 100);
    }

    public static int percentToY(float percent) {
        return (int) (GameMain.screenHeight * percent / 100);
    }
    private float startXPercent = 23.5F;
    private float startYPercent = 30.2F;
    private float gapXPercent = 8.0F;
    private float gapYPercent = 4.0F;

    /**
     * The back key leaves for screen 301 from any page. The back button, by contrast, leaves only
     * from page 1 and otherwise slides one page back.
     */
    public final void onBackKey() {
        ScreenManager.changeScreen(301);
    }
}
