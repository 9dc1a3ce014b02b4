package uk.co.galnelor.kmtpro.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "uk.co.galnelor.kmtpro.service")
public class PhaseTimerTest {
    private final StringBuilder log = new StringBuilder();
    private boolean skipWarmup;

    private PhaseTimer timer(int session, boolean reverse) {
        PhaseList l = new PhaseList();
        // True marks the phase muted, so it counts down.
        l.addPhase("delay", 2500, true);
        l.addPhase("warmup", 1500, false);
        l.addPhase("session", session, false);
        PhaseTimer t = new PhaseTimer(l);
        // Muting every phase is how the reverse timer counts down.
        t.setMuted(reverse);
        t.setCallback(new PhaseCallback() {
            public void onStart() { log.append("start"); }
            public void onStop() { log.append(" stop"); }
            public void onTick() { log.append(" " + t.getElapsedMillis()); }
            // Skipping from inside this callback must not start a second tick chain; oneTickChain
            // checks this.
            public void onPhaseChanged(Phase p) {
                log.append(" " + p.getName());
                // as the service does when the record source is no longer selected
                if (skipWarmup && p.getName().equals("warmup")) t.nextPhase();
            }
        });
        return t;
    }

    private static void sec(int n) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(n));
    }

    /** Phases run in order, ticking once a second; muted phases (delay, reverse timer) count down; the last one stops the timer. */
    @Test
    public void phasesInOrder() {
        for (boolean reverse : new boolean[] {false, true}) {
            log.setLength(0);
            PhaseTimer t = timer(3500, reverse);
            assertTrue(t.start());
            assertFalse(t.start());
            sec(10);
            assertTrue(t.isIdle());
            // A phase ticks on entry and then each second; the last phase ends with stop and no
            // tick. Muted phases show time left, e.g. session 3500, 2500, 1500.
            assertEquals(reverse ? "start delay 2500 1500 warmup 1500 session 3500 2500 1500 stop"
                    : "start delay 2500 1500 warmup 0 session 0 1000 2000 stop", log.toString());
        }
    }

    /** pause/resume/stop act only from their states; paused time is left out of the elapsed time and no ticks fire. */
    @Test
    public void pauseExcluded() {
        PhaseTimer t = timer(60000, false);
        assertFalse(t.pause() || t.resume() || t.stop());
        t.start();
        sec(5);
        assertTrue(t.pause());
        assertFalse(t.pause() || t.start());
        String before = log.toString();
        sec(5);
        assertEquals(before, log.toString());
        assertEquals(2000, t.getElapsed(false));
        assertTrue(t.resume());
        assertFalse(t.resume());
        sec(1);
        assertEquals(3000, t.getElapsed(false));
        // True gives the time left: 60000 − 3000.
        assertEquals(57000, t.getElapsed(true));
        t.pause();
        assertTrue(t.stop());
        assertFalse(t.stop());
        assertTrue(t.isIdle() && log.toString().endsWith(" 3000 stop"));
    }

    /** Skipping a phase from its own callback, or pausing and resuming within a second, leaves one tick a second. */
    @Test
    public void oneTickChain() {
        skipWarmup = true;
        PhaseTimer t = timer(60000, false);
        t.start();
        sec(4);
        // After pausing and resuming at 4.5 s the ticks run 2500, 3500, 4500: one chain, restarted
        // from the resume.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        t.pause();
        t.resume();
        sec(2);
        assertEquals("start delay 2500 1500 warmup session 0 0 1000 2000 2500 3500 4500", log.toString());
    }
}
