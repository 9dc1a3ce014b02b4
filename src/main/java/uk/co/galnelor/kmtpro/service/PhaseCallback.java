/*
 * Callbacks a PhaseTimer fires on start, on stop, on each tick and on each phase change.
 */
package uk.co.galnelor.kmtpro.service;

public interface PhaseCallback {
    void onStart();
    void onStop();
    void onTick();
    void onPhaseChanged(Phase phase);
}
