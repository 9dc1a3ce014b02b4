/*
 * Drives the created player service through start, pause, resume and stop, using Robolectric's
 * main looper to step the phase timer and wall-clock waits for the background thread named
 * "kmtpro-morse-generator". phases() advances one virtual second at a time and records each phase
 * change. generatorEnded() joins the generator thread, so a test can check that stop() really
 * ended it. tearDown destroys the service and waits for the generator each time.
 */
package uk.co.galnelor.kmtpro.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.time.Duration;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import uk.co.galnelor.kmtpro.application.AppPreferences;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "uk.co.galnelor.kmtpro.service")
public class MorsePlayerServiceTest {
    private final ServiceController<MorseService_> c = Robolectric.buildService(MorseService_.class).create();
    private final MorseService_ s = c.get();

    /**
     * Looks up threads by name; each match gets up to 5 s to finish, and if one is still alive the
     * result is false.
     */
    private static boolean generatorEnded() throws InterruptedException {
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (t.getName().equals("kmtpro-morse-generator")) {
                t.join(5000);
                if (t.isAlive()) return false;
            }
        return true;
    }

    /**
     * Polls up to 5000 times, sleeping 1 ms each time.
     */
    private static void await(java.util.function.BooleanSupplier ok) throws InterruptedException {
        for (int i = 0; i < 5000 && !ok.getAsBoolean(); i++) Thread.sleep(1);
    }

    /** Starts a session and lists its phases up to "session" as start second, name, length and shown time. */
    private String phases() throws Exception {
        assertTrue(s.start());
        // Waits until the main looper has a task scheduled, so the timer's first tick is posted
        // before virtual time advances.
        await(() -> shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0);
        String r = "", last = null;
        // Stops at 20 steps or once the session phase is reached. Each entry is the step index,
        // phase name, getElapsed(true) and getElapsedMillis.
        for (int i = 0; i < 20 && !"session".equals(last); i++) {
            if (!s.phaseTimer.getCurrentPhaseName().equals(last))
                r += i + (last = s.phaseTimer.getCurrentPhaseName()) + " " + s.phaseTimer.getElapsed(true) + " " + s.phaseTimer.getElapsedMillis() + ",";
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertTrue(s.stop() && generatorEnded());
        return r;
    }

    @After
    public void tearDown() throws Exception {
        c.destroy();
        generatorEnded();
    }

    /** start() builds delay, warmup (record source only), delay and session phases from the time settings; delays and the reverse timer count down; time texts are mm:ss in UTC. */
    @Test
    public void buildsPhases() throws Exception {
        AppPreferences p = s.settings;
        p.getSessionDelay().put(1);
        p.getWarmUp().put(true);
        p.getWarmUpDuration().put(2);
        p.getSessionDuration().put(1);
        // Each phase is 500 ms longer than its setting: a 1 s delay gives 1500, a 2 s warmup gives
        // 2500, and a 1 min session gives 60500. The delay counts down from its full length, while
        // warmup and session start at 0.
        assertEquals("0delay 1500 1500,1warmup 2500 0,3delay 1500 1500,4session 60500 0,", phases());
        // With the hundred-words source selected, the warmup and the second delay are left out.
        s.morseSource.selectHundredWords();
        try {
            assertEquals("0delay 1500 1500,1session 60500 0,", phases());
        } finally {
            s.morseSource.selectRecordSource();
        }
        p.getNoDelay().put(true);
        p.getReverseTimer().put(true);
        // No-delay removes both delays; the reverse timer makes the session count down from its
        // full length as well.
        assertEquals("0warmup 2500 2500,2session 60500 60500,", phases());
        TimeZone tz = TimeZone.getDefault();
        // Kolkata's offset is not a whole hour, so formatting in local time would shift the
        // minutes; the expected texts show UTC.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            assertEquals("00:59 00:01", s.getTimeText() + " " + s.getElapsedTime());
        } finally {
            TimeZone.setDefault(tz);
        }
    }

    /**
     * Pause succeeds only once. After a 100 ms settle, the history size must not change over a
     * further 50 ms.
     */
    private int paused() throws InterruptedException {
        assertTrue(s.pause());
        assertFalse(s.pause());
        Thread.sleep(100);
        int n = s.getMorseHistory().size();
        Thread.sleep(50);
        assertEquals(n, s.getMorseHistory().size());
        return n;
    }

    /** Play, pause, resume and stop act only from their states; pause halts the generator, resume wakes it, stop ends it while paused. */
    @Test
    public void playPauseResumeStop() throws Exception {
        s.settings.getNoDelay().put(true);
        // From idle, pause, resume and stop all fail.
        assertFalse(s.pause() || s.resume() || s.stop());
        assertTrue(s.start());
        await(() -> s.getMorseHistory().size() > 0);
        assertFalse(s.start());
        int n = paused();
        assertTrue(s.resume());
        assertFalse(s.resume());
        await(() -> s.getMorseHistory().size() > n);
        // The history grew while running again, so resume really woke the generator.
        assertTrue(paused() > n);
        assertTrue(s.stop());
        assertFalse(s.stop());
        assertTrue(s.isIdle() && generatorEnded());
    }
}
