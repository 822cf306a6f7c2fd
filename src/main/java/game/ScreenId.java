package game;

public final class ScreenId {
   public static int screenBack = 201;
   public static int screenNext = 202;
   public static int screenGame = 203;
   public static int screenMenu = 204;
   public static int screenOptions = 205;
   public static int screenScores = 206;
   public static int screenHelp = 207;
   public static float scoreLimit = 10000.0F;
   public static final int[] sizeSteps = new int[]{20, 16, 12, 8, 4};
   public static final int[] powersOfTwo = new int[]{1, 2, 4, 8, 16};
   public static final Integer code200 = new Integer(200);
   public static final Integer code201 = new Integer(201);
}
