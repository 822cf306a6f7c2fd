package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.taltavik.platform.Emulator;
import com.taltavik.platform.Sound;

import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

import org.junit.Test;

/** Needs an audio line: the sounds load only where Java Sound can open a Clip. */
public class SoundsTest {

    @Test
    public void theArrowsReleaseAndHitSoundsPlayWhileSoundIsOn() throws Exception {
        Emulator.start();
        ScreenManager.soundEnabled = false;
        GameplayTest.play(false, 1, 4, 0, 0, 15000);
        assertEquals(0, Notifications.cache.table.size());

        ScreenManager.soundEnabled = true;
        GameplayTest.play(false, 1, 4, 0, 0, 15000);
        final int[] played = new int[1];
        PlayerListener listener = new PlayerListener() {
            public void playerUpdate(Player player, String event, Object data) {
                if (PlayerListener.END_OF_MEDIA.equals(event))
                    played[0]++;
            }
        };
        Sound release = (Sound) Notifications.cache.get(ScreenId.arrowReleaseSound);
        Sound hit = (Sound) Notifications.cache.get(ScreenId.arrowHitSound);
        assertNotNull("the sound did not load: Java Sound has no Clip line here", release);
        assertNotNull(hit);
        release.player.addPlayerListener(listener);
        hit.player.addPlayerListener(listener);
        GameplayTest.shoot(0, 6, false);
        for (int t = 0; t < 100 && played[0] < 2; t++)
            Thread.sleep(20);
        assertEquals(2, played[0]);
    }
}
