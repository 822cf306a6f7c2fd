package game;

import game.com.renderedideas.platform.Prefs;

public final class GameConfig {
   private static StringBuffer progressDigits;
   public static int currentLevel;
   public static int levelsUnlocked;
   public static int coinsCollected;
   public static int livesLeft;
   public static int worldIndex;
   public static int ammo;

   GameConfig() {
   }

   public static void markLevelComplete(int result) {
      int digit;
      if ((digit = Integer.parseInt(progressDigits.charAt(currentLevel) + "")) == 4 || digit == 5 || digit < 4) {
         progressDigits.setCharAt(currentLevel, '4');
      }

      int nextLevel;
      if ((nextLevel = currentLevel + 1) <= 30 && progressDigits.charAt(nextLevel) == '0') {
         progressDigits.setCharAt(nextLevel, '4');
         if (currentLevel / 10 != nextLevel / 10) {
            Prefs.put("s" + nextLevel / 10, getSlotText(nextLevel));
         }
      }

      Prefs.put("s" + currentLevel / 10, getSlotText(currentLevel));
   }

   // progress is stored in slots of ten levels each ("s0".."s3")
   private static String getSlotText(int level) {
      if (level >= 0 && level <= 9) {
         return progressDigits.toString().substring(0, 10);
      } else if (level >= 10 && level <= 19) {
         return progressDigits.toString().substring(10, 20);
      } else if (level >= 20 && level <= 29) {
         return progressDigits.toString().substring(20, 30);
      } else {
         return level >= 30 ? progressDigits.toString().substring(30, 31) : "";
      }
   }

   public static void load() {
      if (Prefs.get("s0") == null) {
         Prefs.put("s0", " 400000000");
      }

      if (Prefs.get("s1") == null) {
         Prefs.put("s1", "0000000000");
      }

      if (Prefs.get("s2") == null) {
         Prefs.put("s2", "0000000000");
      }

      if (Prefs.get("s3") == null) {
         Prefs.put("s3", "0");
      }

      String progress = Prefs.get("s0") + Prefs.get("s1") + Prefs.get("s2") + Prefs.get("s3");
      progressDigits = new StringBuffer(progress);
   }

   public static byte digitAt(byte index) {
      return Byte.parseByte(progressDigits.charAt(index) + "");
   }
}
