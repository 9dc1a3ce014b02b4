package uk.co.galnelor.kmtpro.fragments;

import android.view.View;

/**
 * Forwards a click to the speed settings of the given HomeFragment; the view argument is ignored.
 */
class SpeedSettingsClickForwarder
    implements View.OnClickListener {

    final HomeFragment fragment;

    SpeedSettingsClickForwarder(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showSpeedSettings();
    }
}
