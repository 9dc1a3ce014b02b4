package uk.co.galnelor.kmtpro.fragments;

import android.view.View;

/**
 * Forwards a click to the secondary mode of the given HomeFragment; the view argument is ignored.
 */
class SecondaryModeClickForwarder
    implements View.OnClickListener {

    final HomeFragment fragment;

    SecondaryModeClickForwarder(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showSecondaryMode();
    }
}
