package uk.co.galnelor.kmtpro.fragments;

import android.view.View;

/**
 * Forwards a click to character setup on the given HomeFragment; the view argument is ignored.
 */
class CharSetupClickForwarder
    implements View.OnClickListener {

    final HomeFragment fragment;

    CharSetupClickForwarder(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showCharSetup();
    }
}
