/*
 * Passes the word spacing bar's value to its fragment once a touch ends; the start and change
 * callbacks do nothing.
 */
package uk.co.galnelor.kmtpro.fragments;

import android.widget.SeekBar;

import uk.co.galnelor.kmtpro.widgets.SeekBarChangeListener;

class WordSpacingSeekListener implements SeekBarChangeListener {
    final SpeedSettingsFragment owner;

    WordSpacingSeekListener(SpeedSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Reads the bar's own progress when the finger lifts, so spacing is saved and posted once
        // per drag, not on every step.
        owner.onWordSpacingChanged(owner.wordSpacingBar.getProgress());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {}
}
