package uk.co.galnelor.kmtpro.fragments;

import android.view.View;

/**
 * Forwards a click to test mode of the given HomeFragment; the view argument is ignored.
 */
class TestModeClickForwarder
    implements View.OnClickListener {

    final HomeFragment fragment;

    TestModeClickForwarder(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showTestMode();
    }
}
