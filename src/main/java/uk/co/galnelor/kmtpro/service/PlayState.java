/*
 * The three states a PlayStateMachine moves between: idle, playing and paused.
 */
package uk.co.galnelor.kmtpro.service;

public enum PlayState {
    IDLE,
    PLAYING,
    PAUSED
}
