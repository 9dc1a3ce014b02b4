package uk.co.galnelor.kmtpro.service;

/**
 * One named phase of a session ("delay", "warmup" or "session") with its length in milliseconds.
 * A muted phase reports the time remaining rather than the time elapsed.
 */
public class Phase {
    private String name;
    private int duration;
    /**
     * name and duration have no setters, so only muted can change after construction, and only
     * from this package.
     */
    boolean muted;

    public Phase(String name, int duration, boolean muted) {
        this.name = name;
        this.duration = duration;
        this.muted = muted;
    }

    public String getName() {
        return name;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isMuted() {
        return muted;
    }
}
