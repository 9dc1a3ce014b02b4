package uk.co.galnelor.kmtpro.fragments;

import android.view.View;

/**
 * Forwards a click to a mode refresh on the given HomeFragment; the view argument is ignored.
 */
class RefreshModeClickForwarder
    implements View.OnClickListener {

    final HomeFragment fragment;

    RefreshModeClickForwarder(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.refreshMode();
    }
}
