/*
 * Keeps per-level progress as a string of digit characters indexed by level. The string is loaded
 * from four storage slots and written back one slot at a time. The class also holds static
 * settings for the selected level. load must run before saveProgress or digitAt, because both read
 * progressDigits, which load builds.
 */
package game;

import com.taltavik.platform.Storage;

public final class GameConfig {
   private static StringBuffer progressDigits;
   public static int selectedLevel;
   public static int hitsNeeded;
   public static int windMax;
   public static int windLevel;
   public static int levelConfig;
   public static int timeLimitMs;

   GameConfig() {
   }

   /**
    * Raises the selected level's digit to result when result is larger, then writes '4' into the
    * next level's digit if that digit is still '0'. Example: selectedLevel 9 unlocks level 10,
    * which lives in slot s1, so s1 is saved as well as s0.
    */
   public static void saveProgress(int result) {
      if (Integer.parseInt(progressDigits.charAt(selectedLevel) + "") < result) {
         progressDigits.setCharAt(selectedLevel, (char)('0' + result));
      }

      int nextLevel;
      if ((nextLevel = selectedLevel + 1) <= 30 && progressDigits.charAt(nextLevel) == '0') {
         progressDigits.setCharAt(nextLevel, '4');
         if (selectedLevel / 10 != nextLevel / 10) {
            Storage.put("s" + nextLevel / 10, getSlotText(nextLevel));
         }
      }

      Storage.put("s" + selectedLevel / 10, getSlotText(selectedLevel));
   }

   // progress is stored in slots of ten levels each ("s0".."s3")
   private static String getSlotText(int level) {
      // A negative level gives an empty string, and level 30 or above gives only the last
      // character.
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
      // Missing slots get defaults of ten, ten, ten and one characters, so the joined string holds
      // 31 digits for levels 0 to 30.
      if (Storage.get("s0") == null) {
         Storage.put("s0", " 400000000");
      }

      if (Storage.get("s1") == null) {
         Storage.put("s1", "0000000000");
      }

      if (Storage.get("s2") == null) {
         Storage.put("s2", "0000000000");
      }

      if (Storage.get("s3") == null) {
         Storage.put("s3", "0");
      }

      String progress = Storage.get("s0") + Storage.get("s1") + Storage.get("s2") + Storage.get("s3");
      progressDigits = new StringBuffer(progress);
   }

   public static byte digitAt(byte index) {
      return Byte.parseByte(progressDigits.charAt(index) + "");
   }
}
