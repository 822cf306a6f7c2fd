/*
 * Holds the game's bitmaps and sprite frames in public static fields, which separate load methods
 * fill before the screens that draw them run. Each load method builds new Bitmap objects and
 * overwrites the fields it owns. loadArrowImages and loadMenuImages both assign
 * congratulationsImage, so whichever runs last wins. loadArcheryImages reads
 * GameFlags.arcadeSelected and LevelProgress.currentLevel, so it must run after the mode and level
 * are chosen.
 */
package ads;

import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Sprite;
import com.taltavik.platform.Util;

public final class Animation {
    public static Bitmap arrow;
    public static Bitmap arrowFront;
    public static Bitmap arrowBack;
    public static Bitmap[] arrowFronts;
    public static Bitmap[] arrowBacks;
    public static Bitmap menuBackground;
    public static Bitmap playImage;
    public static Sprite[] bowFrames;
    public static Sprite[] arrowFrames;
    public static Bitmap helpImage;
    public static Bitmap exitImage;
    public static Bitmap backButtonImage;
    public static Bitmap menuBaseImage;
    public static Bitmap moreImage;
    public static Bitmap restartButton;
    public static Bitmap quitButton;
    public static Bitmap volumeImage;
    public static Bitmap silentVolumeImage;
    public static Bitmap feedbackImage;
    public static Bitmap moreGamesImage;
    public static Bitmap creditsImage;
    public static Bitmap socialBaseImage;
    public static Bitmap googleImage;
    public static Bitmap facebookImage;
    public static Bitmap twitterImage;
    public static Bitmap arcadeModeImage;
    public static Bitmap freeModeImage;
    public static Bitmap levelClearImage;
    public static Bitmap nextImage;
    public static Bitmap exitButton;
    public static Bitmap archeryBackground;
    public static Bitmap scoreImage;
    public static Bitmap scoreBoard;
    public static Bitmap arrowsAndHitsPanel;
    public static Bitmap gameOverImage;
    public static Bitmap endGameBase;
    public static Bitmap playAgainButton;
    public static Bitmap endGameQuitButton;
    public static Bitmap showRankButton;
    public static Bitmap facebookButton;
    public static Bitmap logoImage;
    public static Bitmap congratulationsImage;
    public static Bitmap playFreeModeImage;
    public static Bitmap[] DEFAULT;
    public static Bitmap[] AIM_ANIMATION;

    public static void loadClearAndGameOverImages() {
        levelClearImage = new Bitmap("Clear Screen/levelClear.png");
        gameOverImage = new Bitmap("menu/gameOver");
    }

    public static void loadArrowImages() {
        arrow = new Bitmap("arrow/arrow.png");
        // The bow and arrow rotation animations are loaded as whole frame arrays, replacing any
        // arrays from an earlier call.
        bowFrames = Sprite.loadSpriteFrames("bow/bow_rotation");
        arrowFrames = Sprite.loadSpriteFrames("arrowSprite/arrow_rotation");
        congratulationsImage = new Bitmap("congoScreen/congratulations.png");
    }

    public static void loadMenuImages() {
        quitButton = new Bitmap("menu/quit");
        restartButton = new Bitmap("menu/restart");
        nextImage = new Bitmap("menu/next.png");

        endGameBase = new Bitmap("EndGameScreen/endGameScreenBase.png");
        playAgainButton = new Bitmap("EndGameScreen/playAgain.png");
        endGameQuitButton = new Bitmap("EndGameScreen/quit.png");
        showRankButton = new Bitmap("EndGameScreen/showRank.png");
        facebookButton = new Bitmap("EndGameScreen/facebook.png");

        congratulationsImage = new Bitmap("congoScreen/congratulations.png");
    }

    public static void loadArcheryImages() {
       
        // Outside arcade mode the background is random, taken from Util.randomInRange(1, 4), and
        // does not depend on the level.
        if (!GameFlags.arcadeSelected) {
            int randomIndex = Util.randomInRange(1, 4);
            archeryBackground = new Bitmap("archeryBG/" + randomIndex + ".png");
        }
          else  if(LevelProgress.currentLevel<=5) {
     
      // In arcade mode the background follows bands of five levels: 5 or below (0 included) use 1,
      // 6-10 use 2, 11-15 use 3 and 16-20 use 4, then 21-25 go back to 1 and 26-30 to 2. A level
      // above 30 matches no branch, so archeryBackground keeps the bitmap loaded by an earlier
      // call.
      archeryBackground = new Bitmap("archeryBG/" + 1 + ".png");
      
        }
        else if(LevelProgress.currentLevel>5&&LevelProgress.currentLevel<=10) {
         
          archeryBackground = new Bitmap("archeryBG/" + 2 + ".png");
          
            }
         else if(LevelProgress.currentLevel>10&&LevelProgress.currentLevel<=15) {
      
        archeryBackground = new Bitmap("archeryBG/" + 3 + ".png");
        
          }
        else if(LevelProgress.currentLevel>15&&LevelProgress.currentLevel<=20) {
         
        archeryBackground = new Bitmap("archeryBG/" + 4 + ".png");
      
         }
        else if(LevelProgress.currentLevel>20&&LevelProgress.currentLevel<=25) {
         
        archeryBackground = new Bitmap("archeryBG/" + 1 + ".png");
      
         }
        else if(LevelProgress.currentLevel>25&&LevelProgress.currentLevel<=30) {
         
        archeryBackground = new Bitmap("archeryBG/" + 2 + ".png");
      
         }
        // The arrow images depend only on the level, in either mode. Levels 1-9 use the big pair,
        // 20-30 use the small pair, and anything else (0, 10-19 or above 30) uses the normal pair.
        // Level 15, for example, loads front.png and back.png.
        if (LevelProgress.currentLevel > 0 && LevelProgress.currentLevel < 10) {
            arrowFront = new Bitmap("arrow/big_front.png");
            arrowBack = new Bitmap("arrow/big_back.png");
        } else if (LevelProgress.currentLevel >= 20 && LevelProgress.currentLevel <= 30) {
            arrowBack = new Bitmap("arrow/smallBack.png");
            arrowFront = new Bitmap("arrow/smallFront.png");
        } else {
            arrowBack = new Bitmap("arrow/back.png");
            arrowFront = new Bitmap("arrow/front.png");
        }
        // Each array wraps the single chosen bitmap, so code that indexes arrowFronts or
        // arrowBacks sees one frame, at index 0.
        arrowBacks = new Bitmap[]{arrowBack};
        arrowFronts = new Bitmap[]{arrowFront};
    }

    public static void loadHudImages() {
        exitButton = new Bitmap("HUD/exit.png");
        scoreBoard = new Bitmap("HUD/scoreBoard");
        arrowsAndHitsPanel = new Bitmap("HUD/arrowsAndHits.png");
    }
}
