/*
 * Steps through a PhaseList one phase at a time on an Android Handler, firing a tick callback
 * about once a second and moving on when less than a second of the current phase is left. Its own
 * PlayStateMachine tracks idle, playing and paused. currentPhase is null until start runs, so
 * names and elapsed times must not be read before then. Pausing records the pause time, and resume
 * shifts phaseStart forward by the paused span so paused time is not counted. After the last phase
 * the timer stops itself, which calls onStop.
 */
package uk.co.galnelor.kmtpro.service;

import android.os.Handler;

import java.text.SimpleDateFormat;
import java.util.Iterator;

public class PhaseTimer implements Runnable {
    private Phase currentPhase;
    private long phaseElapsed; // millis
    private long phaseStart;
    private long pauseStart;
    private PhaseList phases;
    private Handler handler;
    private PlayStateMachine phaseState;
    private Iterator phaseIterator;
    private PhaseCallback callback;

    public PhaseTimer(PhaseList phaseList) {
        // new Handler() binds to the calling thread's Looper, so run executes on that thread, and
        // the timer must be built on a thread that has a Looper.
        handler = new Handler();
        phaseState = new PlayStateMachine();
        callback = null;
        phases = phaseList;
        phaseIterator = phaseList.iterator();
    }

    public long getElapsed(boolean countdown) {
        if(countdown) {
            // Countdown gives the time left in the phase: a 60500 ms phase 20000 ms in returns
            // 40500.
            return currentPhase.getDuration() - phaseElapsed;
        } else {
            return phaseElapsed;
        }
    }

    public String formatElapsed(SimpleDateFormat format) {
        return format.format(getElapsedMillis());
    }

    public void setCallback(PhaseCallback cb) {
        callback = cb;
    }

    public boolean start() {
        boolean starting = false;
        // Refused if already started or if the list is empty. The callback must be set first,
        // because onStart and onPhaseChanged are called on it without a null check.
        if(isIdle() && phaseIterator.hasNext()) {
            phaseState.setPlaying();
            callback.onStart();
            nextPhase();
            starting = true;
        }
        return starting;
    }

    /**
     * Applies to every session and warmup phase, including ones already played, while delay phases
     * keep their flag.
     */
    public void setMuted(boolean muted) {
        Iterator iterator = phases.iterator();
        while(iterator.hasNext()) {
            Phase ph = (Phase) iterator.next();
            String name = ph.getName();
            // only the warmup or session can be muted
            if ("session".equals(name) || "warmup".equals(name)) {
                ph.muted = muted;
            }
        }
    }

    public boolean stop() {
        boolean stopping = false;
        if(!isIdle()) {
            // The pending tick is dropped so no run is queued after the timer goes idle.
            handler.removeCallbacks(this);
            phaseState.setIdle();
            callback.onStop();
            stopping = true;
        }
        return stopping;
    }

    public boolean pause() {
        boolean pausing = false;
        if(isPlaying()) {
            phaseState.setPaused();
            pauseStart = System.currentTimeMillis();
            pausing = true;
        }
        return pausing;
    }

    public boolean resume() {
        boolean resuming = false;
        if(isPaused()) {
            phaseState.setPlaying();
            // Paused at 10000 and resumed at 13000 moves phaseStart 3000 later, so elapsed time
            // carries on from where it paused.
            phaseStart += System.currentTimeMillis() - pauseStart;
            // A tick still pending from before the pause is dropped, so one tick chain runs.
            handler.removeCallbacks(this);
            handler.postDelayed(this, 0L);
            resuming = true;
        }
        return resuming;
    }

    public boolean isIdle() {
        return phaseState.isIdle();
    }

    public boolean isPlaying() {
        return phaseState.isPlaying();
    }

    public boolean isPaused() {
        return phaseState.isPaused();
    }

    public long getElapsedMillis() {
        // A muted phase reports the time left instead of the time elapsed, so the shown clock
        // counts down.
        return currentPhase.isMuted() ? currentPhase.getDuration() - phaseElapsed : phaseElapsed;
    }

    public String getCurrentPhaseName() {
        return currentPhase.getName();
    }

    public boolean nextPhase() {
        boolean nexting = false;
        if(phaseIterator.hasNext()) {
            nexting = true;
            // Elapsed is cleared before the callbacks run, so the first tick of the new phase
            // reads 0.
            phaseElapsed = 0;
            // advance to the next phase
            currentPhase = (Phase) phaseIterator.next();
            phaseStart = System.currentTimeMillis();
            callback.onPhaseChanged(currentPhase);
            callback.onTick();
            // A callback may have moved on to the next phase already; only one tick stays posted.
            handler.removeCallbacks(this);
            handler.postDelayed(this, 1000L);
        }
        return nexting;
    }

    @Override
    public void run() {
        if(isPlaying()) {
            phaseElapsed = System.currentTimeMillis() - phaseStart;
            // With a 60500 ms phase, the run near 59000 elapsed still ticks (1500 left), and the
            // run near 60000 (500 left) moves to the next phase.
            if(currentPhase.getDuration() - phaseElapsed >= 1000L) {
                callback.onTick();
                handler.postDelayed(this, 1000L);
            } else if(!nextPhase()) {
                // No phase is left, so the timer stops and onStop runs.
                stop();
            }
        }
    }
}
