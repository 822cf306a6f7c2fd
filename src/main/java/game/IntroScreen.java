/*
 * Shows help pages as full-screen images set side by side, one screen width apart, and scrolls
 * between them. Keys, clicks on the back and forward buttons, the back key and swipes all lead to
 * previousPage or nextPage. These load the new page and set a direction flag, and update then
 * slides every page by one screen width. When a scroll ends, every image except the visible one is
 * dropped. Stepping before the first page or past the last leaves for gameplay when fromGame is
 * set, otherwise for the main menu.
 */
package game;

import com.taltavik.platform.GameMIDlet;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Log;

import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Graphics3D;

public final class IntroScreen extends GameScreen {
   /**
    * Pixels moved per frame while scrolling, which is 4% of the screen width. On a 240-pixel
    * screen that is 9, so a scroll takes 27 frames, and the last frame snaps to the target.
    */
   private static final int scrollStep = (int)(Game.screenWidth * 0.04);
   private static int pageCount = 3;
   private Bitmap[] helpImages;
   private Vector2[] currentPositions;
   private Vector2[] targetPositions;
   private Bitmap backButton;
   private Vector2 backButtonPos;
   private Bitmap forwardButton;
   private Vector2 forwardButtonPos;
   /**
    * Page numbers start at 1, the helpImages index is the page minus 1, and 0 means the user has
    * backed out.
    */
   private int currentPage = 1;
   private boolean animatingBack;
   private boolean animatingForward;
   /**
    * When true, leaving the pages returns to gameplay and resets this flag; otherwise the main
    * menu opens.
    */
   public static boolean fromGame;

   public IntroScreen() {
      if (GameMIDlet.instance.isTouchSupported()) {
         pageCount = 2;
      } else {
         pageCount = 4;
      }

      GameMIDlet.instance.isTouchSupported();
      pageCount = 2;

      // The arrays are sized by pageCount as it stands here, which is 2, and nextPage treats
      // helpImages.length as the last page number.
      this.helpImages = new Bitmap[pageCount];
      this.loadPage(this.currentPage);
      this.forwardButton = new Bitmap("level select/forward-button.png");
      this.backButton = new Bitmap("level select/back-button.png");
      this.currentPositions = new Vector2[pageCount];
      this.targetPositions = new Vector2[pageCount];

      for (int i = 0; i < this.currentPositions.length; i++) {
         // Page i starts at x = i * screenWidth, so only page 1 is on screen at first.
         this.currentPositions[i] = new Vector2(i * Game.screenWidth, 0.0F);
         this.targetPositions[i] = new Vector2(i * Game.screenWidth, 0.0F);
      }

      this.backButtonPos = new Vector2(0.0F, Game.screenHeight - this.backButton.getHeight());
      this.forwardButtonPos = new Vector2(
         Game.screenWidth - this.forwardButton.getWidth(), Game.screenHeight - this.forwardButton.getHeight()
      );
      GameMIDlet.instance.enableGestures();
   }

   @Override
   public final void keyPressed(int keyCode) {
      Log.print("keyid pressed: " + keyCode);
      InputManager.keyPressed(keyCode);
      // Codes 103, 102 and 108 with a visible cursor are hit-tested against the buttons on
      // release. Code 102 also pages forward here on press.
      if (keyCode == 103 || keyCode == 102 || keyCode == 108) {
         Log.print("keyid: " + keyCode);
         if (InputManager.cursorPos != null) {
            Log.print("keyid clicked: " + keyCode);
            int cursorX = (int)InputManager.cursorPos.x;
            int cursorY = (int)InputManager.cursorPos.y;
            int clickX = cursorX;
         }
      }

      if (keyCode == 101) {
         this.previousPage();
      } else if (keyCode == 102) {
         this.nextPage();
      }
   }

   @Override
   public final void keyReleased(int keyCode) {
      InputManager.keyReleased(keyCode);
      if ((keyCode == 103 || keyCode == 102 || keyCode == 108) && InputManager.cursorPos != null) {
         Log.print("key released2");
         this.pointerReleased((int)InputManager.cursorPos.x, (int)InputManager.cursorPos.y);
      }
   }

   @Override
   public final void pointerPressed(int x, int y) {
   }

   @Override
   public final void pointerReleased(int x, int y) {
      if (isInside(x, y, this.backButton, (int)this.backButtonPos.x, (int)this.backButtonPos.y)) {
         this.previousPage();
      } else if (isInside(x, y, this.forwardButton, (int)this.forwardButtonPos.x, (int)this.forwardButtonPos.y)) {
         this.nextPage();
      }
   }

   @Override
   public final void pointerDragged(int x, int y, int pointerId) {
   }

   @Override
   public final void onBackKey() {
      this.previousPage();
   }

   @Override
   public final void hide() {
      GameMIDlet.instance.disableGestures();
      this.helpImages = null;
      this.currentPositions = null;
      this.targetPositions = null;
      this.backButton = null;
      this.backButtonPos = null;
      this.forwardButton = null;
      this.forwardButtonPos = null;
   }

   /**
    * Copies each page's current x into its target, so the next scroll is measured one screen width
    * from where the pages now stand.
    */
   private void syncTargets() {
      for (int i = 0; i < this.targetPositions.length; i++) {
         this.targetPositions[i].x = this.currentPositions[i].x;
      }
   }

   private void previousPage() {
      // Input is ignored while a scroll runs, so a page cannot be skipped mid-animation.
      if (!this.animatingForward && !this.animatingBack) {
         this.currentPage--;
         // Loading page 0 returns at once, so backing out of page 1 changes screen without loading
         // anything.
         this.loadPage(this.currentPage);
         if (this.currentPage <= 0) {
            if (fromGame) {
               fromGame = false;
               ScreenManager.changeScreen(ScreenId.gameplay);
            } else {
               ScreenManager.changeScreen(ScreenId.mainMenu);
            }
         } else {
            this.syncTargets();
            this.animatingBack = true;
         }
      }
   }

   private void nextPage() {
      if (!this.animatingForward && !this.animatingBack) {
         // Advances only while currentPage is below the page count; going forward from the last
         // page leaves the help screen.
         if (this.currentPage < this.helpImages.length) {
            this.currentPage++;
            this.loadPage(this.currentPage);
            this.syncTargets();
            this.animatingForward = true;
         } else if (fromGame) {
            fromGame = false;
            ScreenManager.changeScreen(ScreenId.gameplay);
         } else {
            ScreenManager.changeScreen(ScreenId.mainMenu);
         }
      }
   }

   /**
    * Strict comparisons mean a point exactly on the image edge counts as outside.
    */
   private static boolean isInside(float px, float py, Bitmap image, float left, float top) {
      return px > left && py > top && px < left + image.getWidth() && py < top + image.getHeight();
   }

   private void loadPage(int page) {
      int index = page - 1;
      if (index < 0) {
         return;
      }

      // Keypad devices get the keyPad-prefixed images, and touch devices get the plainly numbered
      // ones.
      if (!GameMIDlet.instance.isTouchSupported()) {
         this.helpImages[index] = new Bitmap("help/keyPad" + page + ".png");
      } else {
         this.helpImages[index] = new Bitmap("help/" + page + ".png");
      }
   }

   // moves every page one step towards its target, snapping when it gets there
   private void animateScroll(int direction) {
      for (int i = 0; i < this.currentPositions.length; i++) {
         Vector2 position = this.currentPositions[i];
         float current = this.currentPositions[i].x;
         // The target is shifted by direction * screenWidth: -1 moves pages left toward the next
         // page, and 1 moves them right toward the previous one.
         float target = this.targetPositions[i].x + direction * Game.screenWidth;
         float step = scrollStep;
         if (current != target) {
            int sign = 1;
            if (target < current) {
               sign = -1;
            }

            current += step * sign;
            // Snaps to the target once a step would pass it, so the equality test below can
            // succeed.
            if (sign == 1 && current >= target || sign == -1 && current <= target) {
               current = target;
            }
         }

         position.x = (int)current;
         // The scroll ends when the last page reaches its target. Both flags then clear, images
         // other than the visible page are released, and targets are resynced.
         if (this.currentPositions[this.currentPositions.length - 1].x
            == this.targetPositions[this.currentPositions.length - 1].x + direction * Game.screenWidth) {
            this.animatingForward = false;
            this.animatingBack = false;
            int visibleIndex = this.currentPage - 1;

            for (int j = 0; j < this.helpImages.length; j++) {
               if (j != visibleIndex) {
                  this.helpImages[j] = null;
               }
            }

            this.syncTargets();
         }
      }
   }

   @Override
   public final void update() {
      if (this.animatingForward) {
         this.animateScroll(-1);
      } else if (this.animatingBack) {
         this.animateScroll(1);
      }

      InputManager.update();
   }

   @Override
   public final void onSwipe(int direction) {
      if (direction == 118) {
         this.nextPage();
      } else if (direction == 119) {
         this.previousPage();
      }
   }

   @Override
   public final void paint(Graphics graphics) {
      // Only loaded pages are drawn, each at its scrolled position, with the buttons and the
      // InputManager overlay painted on top.
      for (int i = 0; i < this.helpImages.length; i++) {
         if (this.helpImages[i] != null) {
            Bitmap.draw(graphics, this.helpImages[i], (int)this.currentPositions[i].x, (int) this.currentPositions[i].y);
         }
      }

      Bitmap.draw(graphics, this.backButton, (int)this.backButtonPos.x, (int) this.backButtonPos.y);
      Bitmap.draw(graphics, this.forwardButton, (int)this.forwardButtonPos.x, (int) this.forwardButtonPos.y);
      InputManager.paint(graphics);
   }

   @Override
   public final void render(Graphics graphics) {
   }

   @Override
   public final void render3D(Graphics3D graphics3D) {
   }

   @Override
   public final void postRender(Graphics graphics) {
   }

   @Override
   public final void postRender3D(Graphics3D graphics3D) {
   }
}
