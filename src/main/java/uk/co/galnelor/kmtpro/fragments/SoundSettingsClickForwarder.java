package uk.co.galnelor.kmtpro.fragments;

import android.view.View;

/**
 * Forwards a click to the sound settings of the given HomeFragment; the view argument is ignored.
 */
class SoundSettingsClickForwarder
    implements View.OnClickListener {

    final HomeFragment fragment;

    SoundSettingsClickForwarder(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showSoundSettings();
    }
}
