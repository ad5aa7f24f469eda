/*
 * Checks PausableTimer on the main looper, where idling for a set time advances the clock. A 3000
 * ms timer with 1000 ms ticks is started, paused, left idle and resumed, and the tick list and
 * finish counter record what actually ran.
 */
package com.cytanor.exerprise;

import static org.junit.Assert.assertEquals;

import static java.util.concurrent.TimeUnit.MILLISECONDS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PausableTimerTest {

    /** Ticks each second; a pause holds the time left, and resume finishes after that time only. */
    @Test
    public void pauseHoldsTheTimeLeftUntilResume() {
        ArrayList<Long> ticks = new ArrayList<>();
        int[] finished = {0};
        PausableTimer timer = new PausableTimer(3000, 1000) {
            @Override public void onFinish() { finished[0]++; }
            @Override public void onTick(long timeRemaining) { ticks.add(timeRemaining); }
        };
        timer.start();
        ShadowLooper.idleMainLooper(1500, MILLISECONDS);
        // By 1500 ms the ticks at 0 and 1000 ms have run, and the first reports the full 3000 ms.
        assertEquals(2, ticks.size());
        assertEquals(3000L, (long) ticks.get(0));

        timer.pause();
        // Ten idle seconds while paused run no tick and no finish.
        ShadowLooper.idleMainLooper(10000, MILLISECONDS);
        assertEquals(2, ticks.size());
        assertEquals(0, finished[0]);

        timer.resume();
        // Paused at 1500 ms, about 1500 ms remain, so 1000 ms after resume falls short of
        // finishing and 600 ms more passes it.
        ShadowLooper.idleMainLooper(1000, MILLISECONDS);
        assertEquals(0, finished[0]);
        ShadowLooper.idleMainLooper(600, MILLISECONDS);
        assertEquals(1, finished[0]);
    }
}
