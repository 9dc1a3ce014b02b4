package uk.co.galnelor.kmtpro.fragments;

import android.widget.SeekBar;

import uk.co.galnelor.kmtpro.widgets.SeekBarChangeListener;

/**
 * Applies the bar's value only when the drag ends, so dragging does not change the setting on
 * every step.
 */
class VolumeSeekBarListener implements SeekBarChangeListener {
    final SoundSettingsFragment fragment;

    VolumeSeekBarListener(SoundSettingsFragment fragment) {this.fragment = fragment;}

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Reads volumeSeekBar rather than the passed seekBar; whichever bar this listener is
        // attached to, the volume bar's value is sent.
        fragment.setVolume(fragment.volumeSeekBar.getProgress());
    }
}
