/*
 * Passes the character speed bar's value to its fragment once a touch ends; the start and change
 * callbacks do nothing.
 */
package uk.co.galnelor.kmtpro.fragments;

import android.widget.SeekBar;

import uk.co.galnelor.kmtpro.widgets.SeekBarChangeListener;

class CharSpeedSeekListener implements SeekBarChangeListener {
    final SpeedSettingsFragment owner;

    CharSpeedSeekListener(SpeedSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Reads the bar's own progress when the finger lifts, so the speed is saved once per drag
        // rather than on every step of it.
        owner.onCharSpeedChanged(owner.charSpeedBar.getProgress());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {}
}
