package uk.co.galnelor.kmtpro.fragments;

import android.view.View;

/**
 * Forwards a click to the primary mode of the given NavigationFragment_; the view argument is
 * ignored.
 */
class NavigationPrimaryClickForwarder
    implements View.OnClickListener {

    final NavigationFragment_ fragment;

    NavigationPrimaryClickForwarder(NavigationFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showPrimaryMode();
    }
}
