package game;

import game.com.renderedideas.platform.GameMIDlet;
import game.com.renderedideas.platform.Image2;
import game.com.renderedideas.platform.Log;

import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Graphics3D;

public final class IntroScreen extends GameScreen {
   private static final int edgeMargin = (int)((double) Game.screenWidth * 0.04);
   private static int pageCount = 3;
   private Image2[] helpImages;
   private Vector2[] currentPositions;
   private Vector2[] targetPositions;
   private Image2 backButton;
   private Vector2 backButtonPos;
   private Image2 forwardButton;
   private Vector2 forwardButtonPos;
   private int currentPage = 1;
   private boolean animatingBack;
   private boolean animatingForward;
   public static boolean fromGame;

   public IntroScreen() {
      if (GameMIDlet.instance.isTouchSupported()) {
         pageCount = 2;
      } else {
         pageCount = 4;
      }

      GameMIDlet.instance.isTouchSupported();
      pageCount = 2;

      this.helpImages = new Image2[pageCount];
      this.loadPage(this.currentPage);
      this.forwardButton = new Image2("level select/forward-button.png");
      this.backButton = new Image2("level select/back-button.png");
      this.currentPositions = new Vector2[pageCount];
      this.targetPositions = new Vector2[pageCount];

      for (int i = 0; i < this.currentPositions.length; i++) {
         this.currentPositions[i] = new Vector2((float)(i * Game.screenWidth), 0.0F);
         this.targetPositions[i] = new Vector2((float)(i * Game.screenWidth), 0.0F);
      }

      this.backButtonPos = new Vector2(0.0F, (float)(Game.screenHeight - this.backButton.getHeight()));
      this.forwardButtonPos = new Vector2(
         (float)(Game.screenWidth - this.forwardButton.getWidth()), (float)(Game.screenHeight - this.forwardButton.getHeight())
      );
      GameMIDlet.instance.enableGestures();
   }

   @Override
   public final void onKeyPressed(int keyCode) {
      Log.print("keyid pressed: " + keyCode);
      InputManager.onKeyPressed(keyCode);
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
   public final void onKeyReleased(int keyCode) {
      InputManager.onKeyReleased(keyCode);
      if ((keyCode == 103 || keyCode == 102 || keyCode == 108) && InputManager.cursorPos != null) {
         Log.print("key released2");
         this.onPointerReleased((int)InputManager.cursorPos.x, (int)InputManager.cursorPos.y);
      }
   }

   @Override
   public final void onPointerPressed(int x, int y) {
   }

   @Override
   public final void onPointerReleased(int x, int y) {
      if (isInside((float)x, (float)y, this.backButton, (int)this.backButtonPos.x, (int)this.backButtonPos.y)) {
         this.previousPage();
      } else if (isInside((float)x, (float)y, this.forwardButton, (int)this.forwardButtonPos.x, (int)this.forwardButtonPos.y)) {
         this.nextPage();
      }
   }

   @Override
   public final void onPointerDragged(int x, int y, int pointerId) {
   }

   @Override
   public final void onBackPressed() {
      this.previousPage();
   }

   @Override
   public final void dispose() {
      GameMIDlet.instance.disableGestures();
      this.helpImages = null;
      this.currentPositions = null;
      this.targetPositions = null;
      this.backButton = null;
      this.backButtonPos = null;
      this.forwardButton = null;
      this.forwardButtonPos = null;
   }

   private void syncTargets() {
      for (int i = 0; i < this.targetPositions.length; i++) {
         this.targetPositions[i].x = this.currentPositions[i].x;
      }
   }

   private void previousPage() {
      if (!this.animatingForward && !this.animatingBack) {
         this.currentPage--;
         this.loadPage(this.currentPage);
         if (this.currentPage <= 0) {
            if (fromGame) {
               ScreenManager.changeScreen(ScreenId.screenNext);
            } else {
               ScreenManager.changeScreen(ScreenId.screenBack);
            }
         } else {
            this.syncTargets();
            this.animatingBack = true;
         }
      }
   }

   private void nextPage() {
      if (!this.animatingForward && !this.animatingBack) {
         if (this.currentPage < this.helpImages.length) {
            this.currentPage++;
            this.loadPage(this.currentPage);
            this.syncTargets();
            this.animatingForward = true;
         } else if (fromGame) {
            fromGame = false;
            ScreenManager.changeScreen(ScreenId.screenNext);
         } else {
            ScreenManager.changeScreen(ScreenId.screenBack);
         }
      }
   }

   private static boolean isInside(float px, float py, Image2 image, float left, float top) {
      return px > left && py > top && px < left + (float)image.getWidth() && py < top + (float)image.getHeight();
   }

   private void loadPage(int page) {
      int index = page - 1;
      if (index < 0) {
         return;
      }

      if (!GameMIDlet.instance.isTouchSupported()) {
         this.helpImages[index] = new Image2("help/keyPad" + page + ".png");
      } else {
         this.helpImages[index] = new Image2("help/" + page + ".png");
      }
   }

   // moves every page one step towards its target, snapping when it gets there
   private void animateScroll(int direction) {
      for (int i = 0; i < this.currentPositions.length; i++) {
         Vector2 position = this.currentPositions[i];
         float current = this.currentPositions[i].x;
         float target = this.targetPositions[i].x + (float)(direction * Game.screenWidth);
         float step = (float)edgeMargin;
         float goal = target;
         float next = current;
         if (current != goal) {
            int sign = 1;
            if (goal < next) {
               sign = -1;
            }

            next += step * (float)sign;
            if (sign == 1 && next >= goal || sign == -1 && next <= goal) {
               next = goal;
            }
         }

         position.x = (float)(int)next;
         if (this.currentPositions[this.currentPositions.length - 1].x
            == this.targetPositions[this.currentPositions.length - 1].x + (float)(direction * Game.screenWidth)) {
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
   public final void onCommand(int commandId) {
      int command = commandId;
      if (command == 118) {
         this.nextPage();
      } else if (command == 119) {
         this.previousPage();
      }
   }

   @Override
   public final void draw(Graphics graphics) {
      for (int i = 0; i < this.helpImages.length; i++) {
         if (this.helpImages[i] != null) {
            Image2.drawImage(graphics, this.helpImages[i], (int)this.currentPositions[i].x, (int) this.currentPositions[i].y);
         }
      }

      Image2.drawImage(graphics, this.backButton, (int)this.backButtonPos.x, (int) this.backButtonPos.y);
      Image2.drawImage(graphics, this.forwardButton, (int)this.forwardButtonPos.x, (int) this.forwardButtonPos.y);
      InputManager.render(graphics);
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
