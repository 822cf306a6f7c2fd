/*
 * Holds the game's shared images, sprite frames and font in static fields that other classes read
 * directly. loadGameAssets loads the gameplay set, slicing the bow animation out of one sheet by
 * parsing its .sprites text. The unload methods null groups of fields so their images can be
 * collected. loadBackground picks its image from GameConfig.levelConfig, so that value must be set
 * before it runs.
 */
package game;

import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Sprite;
import com.taltavik.platform.ResourceReader;

public final class ResourceCache {
   public static Bitmap backgroundImage;
   public static Bitmap zoomedBackgroundImage;
   public static Bitmap arrowModelImage;
   public static Bitmap crosshairImage;
   public static Sprite[] bowFrames;
   public static Bitmap arrowHitScreenImage;
   public static Bitmap targetSprite;
   public static Bitmap bigTargetImage;
   public static Bitmap windArrowImage;
   public static Bitmap hudButtonImage;
   public static Bitmap scoreBarImage;
   public static Bitmap resumeImage;
   public static Bitmap restartImage;
   public static Bitmap quitImage;
   public static Bitmap pausedImage;
   public static Bitmap pauseBaseImage;
   public static Bitmap nextImage;
   public static Bitmap levelClearedBaseImage;
   public static Bitmap gameOverBaseImage;
   public static Bitmap playAgainImage;
   public static Bitmap showRankImage;
   public static Bitmap faceBookImage;
   public static Bitmap playerNameImage;
   public static Bitmap congratulationImage;
   public static Bitmap playFreeModeImage;
   public static BitmapFont font;

   public static void loadGameAssets() {
      font = new BitmapFont("fonts/font");
      loadBackground();
      targetSprite = new Bitmap("target/target");
      String basePath = "bow/bowAnimation";
      String spriteData = ResourceReader.readText(basePath + ".sprites");
      int frameCount = 0;
      int searchIndex = 0;

      // Counts the <spr tags to size the frame array.
      while ((searchIndex = spriteData.indexOf("<spr", searchIndex + 1)) != -1) {
         frameCount++;
      }

      // Only the first scale attribute in the text is read, and it applies to all frames; without
      // one, 100 leaves sheet coordinates unchanged.
      int scalePos = spriteData.indexOf("scale=\"");
      int scale = 100;
      if (scalePos != -1) {
         scalePos += 7;
         scale = Integer.parseInt(spriteData.substring(scalePos, spriteData.indexOf("\"", scalePos + 1)));
      }

      Sprite[] frames = new Sprite[frameCount];
      Bitmap sheet = new Bitmap(basePath + ".png");
      int spriteStart = 0;
      int i = 0;

      // each <spr> entry gives a sheet region (x, y, w, h, scaled) and the frame values (fx, fy, fw, fh)
      while (i < frameCount) {
         frames[i] = new Sprite();
         // Each attribute is searched from the previous one's position, so within an entry the
         // attributes must appear in the order x, y, w, h, fx, fy, fw, fh. Otherwise the search
         // for x=" could match inside fx=".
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
         frames[i].offsetX = Integer.parseInt(spriteData.substring(fxPos, fxEnd));
         int fyPos = spriteData.indexOf("fy=\"", fxPos) + 4;
         int fyEnd = spriteData.indexOf("\"", fyPos);
         frames[i].offsetY = Integer.parseInt(spriteData.substring(fyPos, fyEnd));
         int fwPos = spriteData.indexOf("fw=\"", fyPos) + 4;
         int fwEnd = spriteData.indexOf("\"", fwPos);
         frames[i].frameWidth = Integer.parseInt(spriteData.substring(fwPos, fwEnd));
         int fhPos = spriteData.indexOf("fh=\"", fwPos) + 4;
         int fhEnd = spriteData.indexOf("\"", fhPos);
         frames[i].frameHeight = Integer.parseInt(spriteData.substring(fhPos, fhEnd));
         // Sheet coordinates are scaled with integer division: with scale 150, x=50 and w=33
         // become 75 and 49.
         frames[i].bitmap = Bitmap.extractSubImage(sheet, srcX * scale / 100, srcY * scale / 100, srcW * scale / 100, srcH * scale / 100);
         // Moves to the entry after this one's fh value, so the next pass reads that entry's
         // attributes.
         spriteStart = spriteData.indexOf("<spr", fhEnd);
         i++;
      }

      bowFrames = frames;
      arrowModelImage = new Bitmap("arrow/arrow");
      crosshairImage = new Bitmap("crosshair.png");
      bigTargetImage = new Bitmap("hitScreen/bigTarget");
      loadHud();
   }

   /**
    * bigTargetImage is reloaded by loadGameAssets, while the other two are not assigned anywhere
    * in this class.
    */
   public static void unloadHitScreen() {
      bigTargetImage = null;
      zoomedBackgroundImage = null;
      arrowHitScreenImage = null;
   }

   public static void loadBackground() {
      backgroundImage = new Bitmap("backGround/bg" + GameConfig.levelConfig + ".png");
   }

   public static void loadHud() {
      hudButtonImage = new Bitmap("buttons/gamePlayView/pause.png");
      windArrowImage = new Bitmap("buttons/gamePlayView/windDirection.png");
      scoreBarImage = new Bitmap("buttons/gamePlayView/scoreBar.png");
   }

   public static void unloadHud() {
      hudButtonImage = null;
      scoreBarImage = null;
      windArrowImage = null;
   }

   public static void unloadPauseMenu() {
      resumeImage = null;
      restartImage = null;
      quitImage = null;
      pausedImage = null;
   }

   public static void unloadGameOver() {
      // quitImage and restartImage are shared with the pause menu, so unloading one menu clears
      // them for the other as well.
      quitImage = null;
      restartImage = null;
      gameOverBaseImage = null;
   }

   public static void unloadEndlessGameOver() {
      quitImage = null;
      gameOverBaseImage = null;
      playAgainImage = null;
      showRankImage = null;
      faceBookImage = null;
      playerNameImage = null;
   }
}
