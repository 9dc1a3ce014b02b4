package uk.co.galnelor.kmtpro.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import uk.co.galnelor.kmtpro.R;
import uk.co.galnelor.kmtpro.activities.MainActivity_;
import uk.co.galnelor.kmtpro.application.AppPreferences;
import uk.co.galnelor.kmtpro.events.NoiseChangedEvent;
import uk.co.galnelor.kmtpro.events.DisplayCharFirstEvent;
import uk.co.galnelor.kmtpro.events.DisplayUppercaseEvent;
import uk.co.galnelor.kmtpro.events.SpeedChangedEvent;
import uk.co.galnelor.kmtpro.events.ModeChangedEvent;
import uk.co.galnelor.kmtpro.events.OutputClearEvent;
import uk.co.galnelor.kmtpro.events.ToneChangedEvent;
import uk.co.galnelor.kmtpro.events.PlaybackToggledEvent;
import uk.co.galnelor.kmtpro.events.ReverseTimerEvent;
import uk.co.galnelor.kmtpro.events.SpacingChangedEvent;
import uk.co.galnelor.kmtpro.morse.MorseChar;
import uk.co.galnelor.kmtpro.morse.MorseModeController;
import uk.co.galnelor.kmtpro.morse.MorseTable;

/**
 * Foreground service that drives a Morse practice session. The service acts as the Runnable for
 * its own generator thread, and a PhaseTimer on the main thread moves playback through the delay,
 * warmup and session phases.
 */
public class MorsePlayerService extends Service implements Runnable {
    private static final String TAG = MorsePlayerService.class.getSimpleName();

    protected MorseModeController morseSource;
    protected MorseAudioPlayer morseTiming;
    protected NoisePlayer noisePlayer;
    protected AppPreferences settings;
    protected MorseSpeaker speaker;
    protected NotificationManager notificationManager;
    private boolean outputFirst;
    private boolean uppercaseOutput;
    private List morseHistory;
    private StringBuilder outputText;
    private NotificationCompat.Builder notificationBuilder;
    /**
     * This is static, so it reports whether any instance has received onStartCommand without
     * reaching onDestroy. It does not show whether playback is active.
     */
    private static boolean running = false;
    private int noiseVolume;
    private CallStateListener callListener;
    /**
     * Callers in the same process bind with this to reach the service instance directly.
     */
    private final IBinder binder = new LocalBinder(this);

    /**
     * Monitor the generator thread waits on while paused or in a delay phase. resume() and phase
     * changes call notifyAll on it, and so does stop().
     */
    final Object lock = new Object();
    PlayStateMachine state;

    /**
     * This is the sum of sessionMillis and warmupMillis, refreshed on every timer tick.
     */
    long elapsedMillis;      // combined elapsed time
    long sessionMillis;      // total milliseconds played this session
    long warmupMillis;       // total milliseconds warmup played this session

    // phaseTimer needs to be visible to the service state instance
    PhaseTimer phaseTimer;

    /**
     * Updates the foreground notification title. During a delay it drops the speed, giving
     * something like "Playing -01:23 [delay]". Reusing id 80504 replaces the existing notification
     * rather than adding a second one.
     */
    void updateNotification(String message) {
        String title;
        // The phase timer must already be built, because this dereferences phaseTimer.
        if("delay".equals(phaseTimer.getCurrentPhaseName())) {
            title = getResources().getString(R.string.notification_status_playing) + " -";
        } else {
            title = getResources().getString(R.string.notification_status_playing_at);
            title += Integer.toString(morseTiming.getSpeed());
            title += getResources().getString(R.string.notification_status_wpm);
        }
        title += message;
        title += " [" + phaseTimer.getCurrentPhaseName();
        title += "]";
        notificationBuilder.setContentText(title);
        startForeground(80504, notificationBuilder.getNotification());
    }

    public static boolean isRunning() {
        return running;
    }

    // set-up stored preference values
    private void applySettings() {
        int speed = settings.getCharSpeed().get();
        int effectiveSpeed = settings.getWordSpeed().get();
        int wordSpacing = settings.getWordSpacing().get();
        int frequency = settings.getToneHz().get();
        int morseVolume = settings.getVolume().get();
        noiseVolume = settings.getNoise().get();
        // create morse timings for the session
        morseTiming.setSpeed(speed);
        morseTiming.setEffectiveSpeed(effectiveSpeed);
        morseTiming.setWordSpacing(wordSpacing);
        morseTiming.setFrequency(frequency);
        morseTiming.setVolume(morseVolume);
        morseTiming.buildTones();

        noisePlayer.setVolume(noiseVolume);
        // setVolume already regenerates the noise, so this builds the buffer a second time.
        noisePlayer.regenerateNoise();
    }

    private void loadOutputFlags() {
        outputFirst = settings.getDisplayCharFirst().get();
        uppercaseOutput = settings.getDisplayUppercase().get();
    }

    /**
     * Registers a call-state listener that pauses playback when the phone rings. It runs on every
     * onStartCommand; the one listener is registered again, and removed in onDestroy.
     */
    private void listenForCalls() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (callListener == null) callListener = new CallStateListener(this);
        telephonyManager.listen(callListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    // called on a new playback session
    final void resetSession() {
        morseHistory.clear();
        outputText = new StringBuilder();
        notifyUpdate();
    }

    // create the delay/warmup/session phases used by the phase timer
    private void buildPhases() {
        PhaseList phases = new PhaseList();
        if(!settings.getNoDelay().get()) {
            // start with a delay phase
            int duration = 1000 * settings.getSessionDelay().get();
            // Delay phases are always created muted, which makes the timer count down through
            // them.
            phases.addPhase("delay", duration + 500, true);
        }
        // Warmup is only added when the record source is selected, and a delay then separates it
        // from the session.
        if(settings.getWarmUp().get() && morseSource.isRecordSourceSelected()) {
            int duration = 1000 * settings.getWarmUpDuration().get();
            phases.addPhase("warmup", duration + 500, settings.getReverseTimer().get());
            if(!settings.getNoDelay().get()) {
                duration = 1000 * settings.getSessionDelay().get();
                phases.addPhase("delay", duration + 500, true);
            }
        }
        // the main phase is always present
        int duration = 1000 * 60 * settings.getSessionDuration().get();
        phases.addPhase("session", duration + 500, settings.getReverseTimer().get());
        phaseTimer = new PhaseTimer(phases);
        // so the service can notify the UI of updates
        phaseTimer.setCallback(new ServicePhaseListener(this));
    }

    /**
     * Plays one character chosen by the current phase and appends it to the output. It shares the
     * object monitor with rebuildOutput, so the history is not read while it is appended to.
     */
    private synchronized void playNextCharacter() {
        MorseChar ch;
        String phaseName = phaseTimer.getCurrentPhaseName();
        switch(phaseName) {
            case "session":
                // normal session playback, get the next character from the selected sources
                ch = morseSource.nextChar();
                break;
            case "warmup":
                // play from the record source
                ch = morseSource.nextRecordChar();
                break;
            default:
                // during all other phases send a space
                ch =  MorseTable.getChar(" ");
        }
        // A null character from the source is skipped, and the loop simply asks again.
        if(ch != null) {
            if(outputFirst) {
                // add the character to the screen output before
                // it's sent to the audio device
                morseHistory.add(ch);
                outputText.append(ch.getDisplayText(uppercaseOutput));
                notifyUpdate();
                morseTiming.playChar(ch);
            } else {
                // play the character before adding
                // it to the screen output
                morseTiming.playChar(ch);
                morseHistory.add(ch);
                outputText.append(ch.getDisplayText(uppercaseOutput));
                notifyUpdate();
            }
        }
    }

    // rebuild the screen text after the uppercase output setting has been changed
    private synchronized void rebuildOutput() {
        outputText = new StringBuilder();
        for(Object entry : morseHistory) {
            MorseChar character = (MorseChar) entry;
            outputText.append(character.getDisplayText(uppercaseOutput));
        }
        notifyUpdate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Events are posted to the UI only while a client is bound.
        clientBound = true;
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        clientBound = false;
        // Returning true means onRebind is called when a client binds again.
        return true;
    }

    @Override
    public void onRebind(Intent intent) {
        clientBound = true;
    }

    // creates a notification and requests the service starts in the foreground
    private void createNotification() {
        Intent notificationIntent = new Intent(this, MainActivity_.class);
        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, 0);

        notificationBuilder = new NotificationCompat.Builder(this);

        notificationBuilder.setContentTitle(getResources().getString(R.string.app_name));
        notificationBuilder.setContentText(getResources().getString(R.string.notification_status_idle));
        notificationBuilder.setOngoing(true);
        notificationBuilder.setWhen(0L);
        notificationBuilder.setOnlyAlertOnce(true);
        notificationBuilder.setSmallIcon(R.drawable.ic_stat_notify);

        notificationBuilder.setContentIntent(pendingIntent);

        startForeground(80504, notificationBuilder.getNotification());
    }

    // either stop or pause sets this
    private void showIdleNotification() {
        if(isRunning()) {
            notificationBuilder.setContentText(getResources().getString(R.string.notification_status_idle));
            startForeground(80504, notificationBuilder.getNotification());
        }
    }

    private void showPausedNotification() {
        notificationBuilder.setContentText(getResources().getString(R.string.notification_status_paused));
        startForeground(80504, notificationBuilder.getNotification());
    }

    private void removeNotification() {
        stopForeground(true);
    }

    public boolean setVolume(int volume) {
        morseTiming.setVolume(volume);
        morseTiming.buildTones();
        return true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // pause playback on incoming calls
        listenForCalls();
        running = true;
        // START_STICKY makes the system recreate the service after it is killed.
        return START_STICKY;
    }

    /**
     * Must run before start(). It creates the history, state and notification and registers for
     * events. The generator thread is not started here.
     */
    protected void init() {
        // this does NOT start the thread
        morseHistory = new LinkedList<>();
        outputText= new StringBuilder();
        loadOutputFlags();
        // set-up the playback state
        state = new PlayStateMachine();
        applySettings();
        createNotification();
        // subscribe to notifications from the UI/timer
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    /**
     * The time shown follows the phase's muted flag, so muted phases count down and others count
     * up.
     */
    public String getTimeText() {
        SimpleDateFormat format = new SimpleDateFormat("mm:ss", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return phaseTimer.formatElapsed(format);
    }

    public String getElapsedTime() {
        // The millisecond count is formatted as a date, so the value should stay under one hour.
        // "mm" wraps at 60 minutes.
        SimpleDateFormat format = new SimpleDateFormat("mm:ss", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(elapsedMillis);
    }

    public String getPhaseName() {
        return isPlaying() ? phaseTimer.getCurrentPhaseName() : "idle";
    }

    /**
     * Starts only from idle, and only when RSS is not selected or its feed is ready. It returns
     * false otherwise.
     */
    public boolean start() {
        boolean starting = false;
        if(state.isIdle()) {
            if(!morseSource.isRssSourceSelected() || morseSource.isRssReady()) {
                speaker.stopSpeaking();
                sessionMillis = 0;
                warmupMillis = 0;
                buildPhases();
                // Playing from here on, so a second start before the thread runs is refused.
                state.setPlaying();
                Thread thread = new Thread(this, "kmtpro-morse-generator");
                // The thread has not been started yet, so this join returns immediately.
                try {
                    thread.join();
                } catch (InterruptedException ex) {
                    Log.e(TAG, "Thread.join: " + ex);
                }
                thread.start();
                // this signal the calling process that the state machine has started
                starting = true;
            }
        }
        return starting;
    }

    /**
     * Safe to call repeatedly. Noise and speech are always stopped, but the state and timer change
     * only when not idle. The generator loop sees the idle state and exits after its current
     * character or wake.
     */
    public boolean stop() {
        boolean stopping = false;
        if(speaker.isSpeaking()) {
            speaker.stopSpeaking();
        }
        noisePlayer.stop();
        // phaseTimer.stop calls back into this method through onStop. The state is set idle first,
        // so that inner call skips this block.
        if(!state.isIdle()) {
            // set the state-machine to stop
            state.setIdle();
            synchronized (lock) { lock.notifyAll(); }
            phaseTimer.stop();
            showIdleNotification();
            // this signal to the calling process that the session has stopped
            stopping = true;
        }
        return stopping;
    }

    public boolean pause() {
        boolean pausing = false;
        if(state.isPlaying()) {
            state.setPaused();
            phaseTimer.pause();
            noisePlayer.stop();
            showPausedNotification();
            pausing = true;
        }
        return pausing;
    }

    /**
     * notifyAll wakes the generator thread out of lock.wait so it can continue playing.
     */
    public boolean resume() {
        boolean resuming = false;
        // we need to cancel the sleep in the background thread
        if(state.isPaused()) {
            state.setPlaying();
            noisePlayer.start();
            phaseTimer.resume();
            resuming = true;
            synchronized(lock) {
                lock.notifyAll();
            }
        }
        return resuming;
    }

    public boolean isIdle() {
        return state.isIdle();
    }

    public boolean isPlaying() {
        return state.isPlaying();
    }

    public boolean isPaused() {
        return state.isPaused();
    }

    public boolean startCharSpeak() {
        return speaker.playNext();
    }

    public boolean isCharSpeakPlaying() {
        return speaker.isSpeaking();
    }

    public List getMorseHistory() {
        return morseHistory;
    }

    public String getOutputText() {
        return outputText.toString();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stop playback before shutting down the speaker and removing the notification.
        stop();
        speaker.shutdown();
        removeNotification();
        if (callListener != null) {
            ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(callListener, PhoneStateListener.LISTEN_NONE);
        }
        // no longer needs to handle notifications from the UI/timer
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        running = false;
    }

    // notify the activity(view) to update
    boolean clientBound = false;

    /**
     * The event that is posted is an OutputClearEvent. The UI re-reads the output text when it
     * receives it.
     */
    protected void notifyUpdate() {
        if (clientBound) {
            de.greenrobot.event.EventBus.getDefault().post(new OutputClearEvent());
        }
    }


    // listen for mute/unmute
    public void onEvent(ReverseTimerEvent evt) {
        phaseTimer.setMuted(evt.getValue());
    }

    /**
     * Generator thread body. It plays characters back to back, and each playChar call sets the
     * pace. The thread sleeps while paused or in a delay phase and exits once the state becomes
     * idle.
     */
    @Override
    public void run() {
        resetSession();
        morseSource.loadNextSegment();
        sessionMillis = 0;

        // start the phaseTimer, unless a stop came before this thread ran
        if (!state.isIdle()) phaseTimer.start();

        while (!state.isIdle()) {
            // A pause during a character takes effect once that character finishes.
            if (state.isPlaying() && !"delay".equals(phaseTimer.getCurrentPhaseName())) {
                playNextCharacter();
            } else {
                // going to sleep
                synchronized (lock) {
                    try {
                        // woken by a resume, a stop or a phase change
                        lock.wait();
                    } catch (InterruptedException ex) {
                        Log.e(TAG, "Interrupted Exception: " + ex);
                    }
                }
            }
        }
        noisePlayer.stop();
        // Adds one millisecond so the elapsed time is non-zero after a session, a difference too
        // small to show in mm:ss.
        elapsedMillis++;  // below the show display granularity, but not zero
        showIdleNotification();

        if(clientBound) {
            de.greenrobot.event.EventBus.getDefault().post(new PlaybackToggledEvent());
        }
    }

    /**
     * A NoiseChangedEvent carries the new noise volume. Volume 0 stops the noise, and other values
     * restart it only while the session is playing.
     */
    public void onEvent(NoiseChangedEvent evt) {
        noiseVolume = evt.getValue();
        noisePlayer.setVolume(noiseVolume);
        if (noiseVolume == 0) {
            noisePlayer.stop();
        } else if (isPlaying() && "session".equals(phaseTimer.getCurrentPhaseName())) {
            noisePlayer.start();
        }
    }

    // ToneChangedEvent.getValue holds the new Frequency value
    public void onEvent(ToneChangedEvent evt) {
        morseTiming.setFrequency(evt.getValue());
        morseTiming.buildTones();
    }

    public void onEvent(SpeedChangedEvent evt) {
        morseTiming.setSpeed(evt.getSpeed());
        morseTiming.setEffectiveSpeed(evt.getEffectiveSpeed());
        morseTiming.buildTones();
    }

    // SpacingChangedEvent.getValue holds the new word spacing
    public void onEvent(SpacingChangedEvent evt) {
        morseTiming.setWordSpacing(evt.getValue());
        morseTiming.buildTones();
    }

    /**
     * A mode change during warmup skips straight to the next phase.
     */
    public void onEvent(ModeChangedEvent evt) {
        if (state.isPlaying() && "warmup".equals(phaseTimer.getCurrentPhaseName())) {
            // skip to end of warmup
            phaseTimer.nextPhase();
        }
    }

    public void onEvent(DisplayCharFirstEvent evt) {
        outputFirst = evt.getValue();
    }

    /**
     * A DisplayUppercaseEvent sets the uppercase flag and redraws the whole output.
     */
    public void onEvent(DisplayUppercaseEvent evt) {
        uppercaseOutput = evt.getValue();
        rebuildOutput();
    }
}
