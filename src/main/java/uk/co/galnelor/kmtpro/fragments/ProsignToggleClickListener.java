package uk.co.galnelor.kmtpro.fragments;

import android.view.View;

/**
 * Forwards a click to the prosign toggle handler of the given HomeFragment; the view argument is
 * ignored.
 */
class ProsignToggleClickListener
    implements View.OnClickListener {

    /**
     * Held strongly for the listener's lifetime, which keeps the fragment reachable while the
     * listener is.
     */
    final HomeFragment fragment;

    ProsignToggleClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onProsignToggled();
    }
}
