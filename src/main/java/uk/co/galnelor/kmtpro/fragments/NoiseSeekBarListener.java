package uk.co.galnelor.kmtpro.fragments;

import android.widget.SeekBar;

import uk.co.galnelor.kmtpro.widgets.SeekBarChangeListener;

/**
 * Applies the bar's value only when the drag ends, so dragging does not change the setting on
 * every step.
 */
class NoiseSeekBarListener implements SeekBarChangeListener {
    final SoundSettingsFragment fragment;

    NoiseSeekBarListener(SoundSettingsFragment fragment) {this.fragment = fragment;}

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Reads noiseSeekBar rather than the passed seekBar; the noise bar's value is sent
        // whatever bar fired the event.
        fragment.setNoise(fragment.noiseSeekBar.getProgress());
    }
}
