package uk.co.galnelor.kmtpro.fragments;

import android.widget.SeekBar;

import uk.co.galnelor.kmtpro.widgets.SeekBarChangeListener;

/**
 * Applies the bar's value only when the drag ends, so dragging does not change the setting on
 * every step.
 */
class ToneSeekBarListener implements SeekBarChangeListener {
    final SoundSettingsFragment fragment;

    ToneSeekBarListener(SoundSettingsFragment fragment) {this.fragment = fragment;}

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Reads toneSeekBar rather than the passed seekBar, so it works for whichever bar the
        // fragment attached it to.
        fragment.setTone(fragment.toneSeekBar.getProgress());
    }
}
