/*
 * Keeps per-level progress as a buffer of single-digit characters, one per level number, and sets
 * grid layout values per level. The buffer joins four stored chunks, s0 to s3, of 10, 10, 10 and 1
 * characters, so loadSaveData must run before the other save methods.
 */
package ads;

import com.taltavik.platform.Storage;

public final class LevelProgress {

	private static StringBuffer saveData;
	public static int currentLevel;
	public static int gridMinSize;
	public static int gridMaxSize;
	public static int rowOffset;
	public static int rowCount;

	LevelProgress() {
	}

	/**
	 * Grid size comes from level mod 5 and rows from the level's band of five. For example, level
	 * 7 on a 240-wide screen gives mod 2, so min 144 and max 168, with 5 rows and offset 3. Levels
	 * outside 1 to 30 leave rowCount and rowOffset unchanged.
	 */
	static void updateLayout(int level) {
		if (level % 5 == 1) {
			gridMinSize = (int) (GameMain.screenWidth * .5f);
			gridMaxSize = (int) (GameMain.screenWidth * .6f);
		} else if (level % 5 == 2) {
			gridMinSize = (int) (GameMain.screenWidth * .6f);
			gridMaxSize = (int) (GameMain.screenWidth * .7f);
		} else if (level % 5 == 3) {
			gridMinSize = (int) (GameMain.screenWidth * .7f);
			gridMaxSize = (int) (GameMain.screenWidth * .8f);
		} else if (level % 5 == 4) {
			gridMinSize = (int) (GameMain.screenWidth * .8f);
			gridMaxSize = (int) (GameMain.screenWidth * .9f);
		} else {
			gridMinSize = (int) (GameMain.screenWidth * .85f);
			gridMaxSize = (int) (GameMain.screenWidth * .95f);
		}
		if (level > 0 && level <= 5) {
			rowCount = 4;
			rowOffset = 0;
		} else if (level >= 6 && level <= 10) {
			rowCount = 5;
			rowOffset = 3;
		} else if (level >= 11 && level <= 15) {
			rowCount = 6;
			rowOffset = 0;
		} else if (level >= 16 && level <= 20) {
			rowCount = 7;
			rowOffset = 3;
		} else if (level >= 21 && level <= 25) {
			rowCount = 8;
			rowOffset = 0;
		} else if (level >= 26 && level <= 30) {
			rowCount = 9;
			rowOffset = 3;
		}
	}

	/**
	 * Works on currentLevel rather than the argument. Digits up to 5 become '4' and 6 to 9 stay as
	 * they are, and a next level still at '0' becomes '4'.
	 */
	public static void unlockLevel(int level) {
		String value = saveData.charAt(currentLevel) + "";
		if (Integer.parseInt(value) == 4 || Integer.parseInt(value) == 5
				|| Integer.parseInt(value) < 4) {
			saveData.setCharAt(currentLevel, '4');
		}
		if (currentLevel + 1 <= 30 && saveData.charAt(currentLevel + 1) == '0') {
			saveData.setCharAt(currentLevel + 1, '4');
			// Moving from level 9 to 10 crosses from chunk s0 into s1, so the neighbouring chunk
			// must also be written.
			if (currentLevel / 10 != (currentLevel + 1) / 10) {
				Storage.write("s" + ((currentLevel + 1) / 10),
						getSaveChunk(currentLevel + 1));
			}
		}
		Storage.write("s" + (currentLevel / 10), getSaveChunk(currentLevel));
	}

	/**
	 * Level 0 to 9 maps to s0's characters, and so on, with 30 alone in s3. This assumes the
	 * buffer holds the full 31 characters.
	 */
	private static String getSaveChunk(int level) {
		if (level >= 0 && level <= 9) {
			return saveData.toString().substring(0, 10);
		} else if (level >= 10 && level <= 19) {
			return saveData.toString().substring(10, 20);
		} else if (level >= 20 && level <= 29) {
			return saveData.toString().substring(20, 30);
		} else if (level >= 30) {
			return saveData.toString().substring(30, 31);
		} else {
			return "";
		}
	}

	public static void loadSaveData() {
		String s0 = Storage.read("s0");
		String s1 = Storage.read("s1");
		String s2 = Storage.read("s2");
		String s3 = Storage.read("s3");
		// Missing chunks get defaults, leaving only level 1 at '4'. Index 0 holds a space so that
		// level numbers index characters directly.
		if (s0 == null) {
			Storage.write("s0", " 400000000");
		}
		if (s1 == null) {
			Storage.write("s1", "0000000000");
		}
		if (s2 == null) {
			Storage.write("s2", "0000000000");
		}
		if (s3 == null) {
			Storage.write("s3", "0");
		}
		String save = Storage.read("s0") + Storage.read("s1")
				+ Storage.read("s2") + Storage.read("s3");
		saveData = new StringBuffer(save);
	}

	/**
	 * Throws NumberFormatException if the character is not a digit.
	 */
	public static byte getSaveDigit(byte level) {
		return Byte.parseByte(saveData.charAt(level) + "");
	}
}
