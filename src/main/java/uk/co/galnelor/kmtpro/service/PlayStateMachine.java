/*
 * Holds one PlayState, starting at IDLE, with a setter and a check for each state. Any state may
 * be set from any other, since no transition is checked, so callers test the current state before
 * changing it.
 */
package uk.co.galnelor.kmtpro.service;

public class PlayStateMachine {
    private PlayState state;

    public PlayStateMachine()
    {
        setIdle();
    }

    public void setIdle() {
        state = PlayState.IDLE;
    }

    public boolean isIdle() {
        return state == PlayState.IDLE;
    }

    public void setPlaying()
    {
        state = PlayState.PLAYING;
    }

    public boolean isPlaying()
    {
        return state == PlayState.PLAYING;
    }

    public void setPaused()
    {
        state = PlayState.PAUSED;
    }

    public boolean isPaused()
    {
        return state == PlayState.PAUSED;
    }
}
