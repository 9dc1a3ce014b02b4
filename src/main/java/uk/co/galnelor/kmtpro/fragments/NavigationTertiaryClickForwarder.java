package uk.co.galnelor.kmtpro.fragments;

import android.view.View;

/**
 * Forwards a click to the tertiary mode of the given NavigationFragment_; the view argument is
 * ignored.
 */
class NavigationTertiaryClickForwarder
    implements View.OnClickListener {

    final NavigationFragment_ fragment;

    NavigationTertiaryClickForwarder(NavigationFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showTertiaryMode();
    }
}
