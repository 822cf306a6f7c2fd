/*
 * Holds shared constants: screen ids 201 to 210, a hold-time limit, two five-entry arrays and two
 * sound ids.
 */
package game;

public final class ScreenId {
   public static int mainMenu = 201;
   public static int gameplay = 202;
   public static int screenGame = 203;
   public static int screenMenu = 204;
   public static int screenOptions = 205;
   public static int hiScores = 206;
   public static int helpPages = 207;
   public static int levelSelect = 208;
   public static int credits = 209;
   public static int splash = 210;
   public static float maxHoldTime = 10000.0F;
   /**
    * ringRadii and scoreValues have the same length, with five entries each.
    */
   public static final int[] ringRadii = new int[]{20, 16, 12, 8, 4};
   public static final int[] scoreValues = new int[]{1, 2, 4, 8, 16};
   public static final Integer arrowHitSound = new Integer(200);
   public static final Integer arrowReleaseSound = new Integer(201);
}
