package game;

import game.com.renderedideas.platform.Image2;
import game.com.renderedideas.platform.SpriteFrame;
import game.com.renderedideas.platform.TextLoader;

public final class ResourceCache {
   public static Image2 backgroundImage;
   public static Image2 bgOverlay;
   public static Image2 arrowImage;
   public static Image2 crosshairImage;
   public static SpriteFrame[] bowFrames;
   public static Image2 hitOverlay;
   public static Image2 targetImage;
   public static Image2 bigTargetImage;
   public static Image2 windDirectionImage;
   public static Image2 pauseButton;
   public static Image2 scoreBar;
   public static Image2 menuButtonA;
   public static Image2 menuButtonB;
   public static Image2 menuButtonC;
   public static Image2 menuButtonD;
   public static Image2 optionsButton;
   public static Image2 soundButton;
   public static Image2 musicButton;
   public static Image2 scoreBoard;
   public static Image2 tutorialImage;
   public static Image2 tutorialImage2;
   public static Image2 endImage;
   public static Image2 endImage2;
   public static Image2 creditsImage;
   public static Image2 exitButton;
   public static BitmapFont font;

   public static void loadAll() {
      font = new BitmapFont("fonts/font");
      loadBackground();
      targetImage = new Image2("target/target");
      String basePath = "bow/bowAnimation";
      String spriteData = TextLoader.loadText(basePath + ".sprites");
      int frameCount = 0;
      int searchIndex = 0;

      while ((searchIndex = spriteData.indexOf("<spr", searchIndex + 1)) != -1) {
         frameCount++;
      }

      int scalePos = spriteData.indexOf("scale=\"");
      int scale = 100;
      if (scalePos != -1) {
         scalePos += 7;
         scale = Integer.parseInt(spriteData.substring(scalePos, spriteData.indexOf("\"", scalePos + 1)));
      }

      SpriteFrame[] frames = new SpriteFrame[frameCount];
      Image2 sheet = new Image2(basePath + ".png");
      int spriteStart = 0;
      int i = 0;

      // each <spr> entry gives a sheet region (x, y, w, h, scaled) and the frame values (fx, fy, fw, fh)
      while (i < frameCount) {
         frames[i] = new SpriteFrame();
         int xPos = spriteData.indexOf("x=\"", spriteData.indexOf("<spr", spriteStart)) + 3;
         int srcX = Integer.parseInt(spriteData.substring(xPos, spriteData.indexOf("\"", xPos)));
         int yPos = spriteData.indexOf("y=\"", xPos) + 3;
         int srcY = Integer.parseInt(spriteData.substring(yPos, spriteData.indexOf("\"", yPos)));
         int wPos = spriteData.indexOf("w=\"", yPos) + 3;
         int srcW = Integer.parseInt(spriteData.substring(wPos, spriteData.indexOf("\"", wPos)));
         int hPos = spriteData.indexOf("h=\"", wPos) + 3;
         int srcH = Integer.parseInt(spriteData.substring(hPos, spriteData.indexOf("\"", hPos)));
         int fxPos = spriteData.indexOf("fx=\"", hPos) + 4;
         int fxEnd = spriteData.indexOf("\"", fxPos);
         frames[i].frameX = Integer.parseInt(spriteData.substring(fxPos, fxEnd));
         int fyPos = spriteData.indexOf("fy=\"", fxPos) + 4;
         int fyEnd = spriteData.indexOf("\"", fyPos);
         frames[i].frameY = Integer.parseInt(spriteData.substring(fyPos, fyEnd));
         int fwPos = spriteData.indexOf("fw=\"", fyPos) + 4;
         int fwEnd = spriteData.indexOf("\"", fwPos);
         frames[i].frameW = Integer.parseInt(spriteData.substring(fwPos, fwEnd));
         int fhPos = spriteData.indexOf("fh=\"", fwPos) + 4;
         int fhEnd = spriteData.indexOf("\"", fhPos);
         frames[i].frameH = Integer.parseInt(spriteData.substring(fhPos, fhEnd));
         frames[i].image = Image2.crop(sheet, srcX * scale / 100, srcY * scale / 100, srcW * scale / 100, srcH * scale / 100);
         spriteStart = spriteData.indexOf("<spr", fhEnd);
         i++;
      }

      bowFrames = frames;
      arrowImage = new Image2("arrow/arrow");
      crosshairImage = new Image2("crosshair.png");
      bigTargetImage = new Image2("hitScreen/bigTarget");
      loadHud();
   }

   public static void unloadGameplay() {
      bigTargetImage = null;
      bgOverlay = null;
      hitOverlay = null;
   }

   public static void loadBackground() {
      backgroundImage = new Image2("backGround/bg" + GameConfig.worldIndex + ".png");
   }

   public static void loadHud() {
      pauseButton = new Image2("buttons/gamePlayView/pause.png");
      windDirectionImage = new Image2("buttons/gamePlayView/windDirection.png");
      scoreBar = new Image2("buttons/gamePlayView/scoreBar.png");
   }

   public static void unloadHud() {
      pauseButton = null;
      scoreBar = null;
      windDirectionImage = null;
   }

   public static void unloadMenu() {
      menuButtonA = null;
      menuButtonB = null;
      menuButtonC = null;
      menuButtonD = null;
   }

   public static void unloadResults() {
      menuButtonC = null;
      menuButtonB = null;
      scoreBoard = null;
   }

   public static void unloadTutorial() {
      menuButtonC = null;
      scoreBoard = null;
      tutorialImage = null;
      tutorialImage2 = null;
      endImage = null;
      endImage2 = null;
   }
}
