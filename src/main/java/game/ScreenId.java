package game;

public final class ScreenId {
   public static int screenBack = 201;
   public static int screenNext = 202;
   public static int screenGame = 203;
   public static int screenMenu = 204;
   public static int screenOptions = 205;
   public static int screenScores = 206;
   public static int screenHelp = 207;
   public static final int MAIN_MENU = 201, MENU = 201, mainMenu = 201;
   public static final int ARROW_GAME = 202, FREE = 202, gameplay = 202;
   public static final int LEVEL_SELECT = 208, ARCADE = 208;
   public static final int CREDITS = 209, MORE = 209;
   public static final int INTRO = 207;
   public static final int HELP = 206, SCORE = 206, ranking = 206;
   public static final int SPLASH = 210;
   public static float maxHoldTime = 10000.0F;
   public static final int[] ringRadii = new int[]{20, 16, 12, 8, 4};
   public static final int[] scoreValues = new int[]{1, 2, 4, 8, 16};
   public static final Integer arrowHitSound = new Integer(200);
   public static final Integer arrowReleaseSound = new Integer(201);
}
