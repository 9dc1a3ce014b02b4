/*
 * Passes the word speed bar's value to its fragment once a touch ends; the start and change
 * callbacks do nothing.
 */
package uk.co.galnelor.kmtpro.fragments;

import android.widget.SeekBar;

import uk.co.galnelor.kmtpro.widgets.SeekBarChangeListener;

class WordSpeedSeekListener implements SeekBarChangeListener {
    final SpeedSettingsFragment owner;

    WordSpeedSeekListener(SpeedSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Reads the bar's own progress when the finger lifts, so word speed is saved and posted
        // once per drag.
        owner.onWordSpeedChanged(owner.wordSpeedBar.getProgress());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {}
}
