package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taltavik.platform.Emulator;
import com.taltavik.platform.Storage;

import java.lang.reflect.Method;

import org.junit.BeforeClass;
import org.junit.Test;

public class RulesTest {

    @BeforeClass
    public static void start() throws Exception {
        Emulator.start();
    }

    @Test
    public void ringsScoreOneToSixteenInwardAndTheCrosshairOnTheCentreIsTheBullseye() throws Exception {
        GameplayTest.play(false, 1, 4, 0, 0, 15000);
        Emulator.key(102); // paused: the bow and target stand still
        Target target = Engine.target;
        float x = target.position.x, y = target.position.y;
        Engine.arrow.spritePos.x = x + 1;
        Engine.arrow.spritePos.y = y;
        float[] distance = { 0, 3.9f, 4, 7.9f, 8, 11.9f, 12, 15.9f, 16, 19.9f, 20 };
        int[] score = { 16, 16, 8, 8, 4, 4, 2, 2, 1, 1, 0 };
        for (int i = 0; i < distance.length; i++)
            assertEquals(score[i], target.scoreAt(x, y + distance[i]));
        Engine.arrow.spritePos.x = x + 0.9f;
        Engine.arrow.spritePos.y = y - 2.9f;
        assertEquals(32, target.scoreAt(x + 30, y));
    }

    @Test
    public void aBullseyeGivesTwoMoreArrowsAndTheInnerRingOne() throws Exception {
        GameplayTest.play(false, 1, 4, 0, 0, 15000);
        boolean[] bullseye = { true, false, false };
        float[] below = { 0, 0, 6 };
        String[] shown = { "HIT;+2 ARROW;", "HIT;+1 ARROW;", "HIT;" };
        int[] arrowsLeft = { 11, 11, 10 };
        for (int i = 0; i < 3; i++) {
            if (i > 0) {
                GameplayTest.goOn();
                GameplayTest.goOn();
            }
            GameplayTest.shoot(0, below[i], bullseye[i]);
            assertTrue(GameplayTest.messages().endsWith(shown[i]));
            assertEquals(arrowsLeft[i], GameplayTest.field("arrowsLeft"));
        }
    }

    @Test
    public void theWindBlowsEitherWayWithinTheLevelsRangeOrFreeModes() throws Exception {
        Method generateWind = ArrowGameScreen.class.getDeclaredMethod("generateWind");
        generateWind.setAccessible(true);
        int[][] modes = { { 0, 0 }, { 6, 3 }, { 0, 0 } }; // level 1, level 30, free mode (which sets 6 and 2 itself)
        float[][] range = { { 0, 0 }, { 3, 5.9f }, { 2, 5.9f } };
        for (int m = 0; m < modes.length; m++) {
            GameplayTest.play(m == 2, m == 1 ? 30 : 1, 4, modes[m][0], modes[m][1], 15000);
            float least = 99, most = -99;
            boolean left = false, right = false;
            for (int i = 0; i < 60; i++) {
                generateWind.invoke(Game.currentScreen);
                float wind = ((Vector2) GameplayTest.field("windVector")).x;
                least = Math.min(least, Math.abs(wind));
                most = Math.max(most, Math.abs(wind));
                left |= wind < 0;
                right |= wind > 0;
            }
            assertTrue(least >= range[m][0] && most <= range[m][1] + 0.001f);
            assertEquals(m > 0, left && right);
        }
    }

    @Test
    public void clearingALevelOpensTheNextAndKeepsBothInStorage() {
        GameConfig.load();
        GameConfig.selectedLevel = 9; // the next level lies in the next slot of ten
        GameConfig.saveProgress(4);
        GameConfig.selectedLevel = 29; // the last level has a slot of its own
        GameConfig.saveProgress(4);
        GameConfig.load();
        assertEquals(4, GameConfig.digitAt((byte) 9));
        assertEquals(4, GameConfig.digitAt((byte) 10));
        assertEquals(0, GameConfig.digitAt((byte) 11));
        assertEquals(4, GameConfig.digitAt((byte) 29));
        assertEquals("4", Storage.get("s3"));
    }
}
