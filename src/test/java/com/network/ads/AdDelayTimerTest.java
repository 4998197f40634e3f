/*
 * Drives AdDelayTimer on Robolectric's paused main looper and checks three things: its ticks, that
 * reset stops it short of finishing, and that a restart runs only the time left.
 */
package com.network.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdDelayTimerTest {

    @Test
    public void ticksFinishesAndResumesFromWhatIsLeftAfterAReset() {
        List<Long> ticks = new ArrayList<>();
        // The arrays let the anonymous listener write into locals, which it can capture only as
        // effectively final.
        boolean[] finished = {false};
        AdDelayTimer timer = new AdDelayTimer(3, 1);
        timer.setListener(new AdDelayTimer.TimerListener() {
            @Override public void onTimerFinish() { finished[0] = true; }
            @Override public void onTimerTick(long millisUntilFinished) { ticks.add(millisUntilFinished); }
        });

        timer.start();
        idleFor(1);
        // One tick fires at start with the full 3000 ms, and another fires a second later with
        // 2000.
        assertEquals(List.of(3000L, 2000L), ticks);
        timer.reset();
        idleFor(5);
        assertFalse(finished[0]);

        // About 2000 ms were left at reset, so the finish comes after the second of these two
        // seconds and not after the first.
        timer.start();
        idleFor(1);
        assertFalse(finished[0]);
        idleFor(1);
        assertTrue(finished[0]);
    }

    private static void idleFor(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
