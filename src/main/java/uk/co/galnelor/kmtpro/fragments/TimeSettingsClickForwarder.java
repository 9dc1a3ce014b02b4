package uk.co.galnelor.kmtpro.fragments;

import android.view.View;

/**
 * Forwards a click to the time settings of the given HomeFragment; the view argument is ignored.
 */
class TimeSettingsClickForwarder
    implements View.OnClickListener {

    final HomeFragment fragment;

    TimeSettingsClickForwarder(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showTimeSettings();
    }
}
