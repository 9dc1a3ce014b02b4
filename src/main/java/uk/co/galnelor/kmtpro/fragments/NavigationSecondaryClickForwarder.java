package uk.co.galnelor.kmtpro.fragments;

import android.view.View;

/**
 * Forwards a click to the secondary mode of the given NavigationFragment_; the view argument is
 * ignored.
 */
class NavigationSecondaryClickForwarder
    implements View.OnClickListener {

    final NavigationFragment_ fragment;

    NavigationSecondaryClickForwarder(NavigationFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showSecondaryMode();
    }
}
