package uk.co.galnelor.kmtpro.fragments;

import android.view.View;

/**
 * Forwards a click to the primary mode of the given HomeFragment; the view argument is ignored.
 */
class PrimaryModeClickForwarder
    implements View.OnClickListener {

    final HomeFragment fragment;

    PrimaryModeClickForwarder(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showPrimaryMode();
    }
}
