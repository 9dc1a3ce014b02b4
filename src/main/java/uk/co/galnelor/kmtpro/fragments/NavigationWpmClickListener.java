package uk.co.galnelor.kmtpro.fragments;

import android.view.View;

/**
 * Forwards a click to the wpm mode of the given NavigationFragment_; the view argument is
 * ignored.
 */
class NavigationWpmClickListener
    implements View.OnClickListener {

    /**
     * Fixed at construction, so clicks always reach the fragment that was passed in.
     */
    final NavigationFragment_ fragment;

    NavigationWpmClickListener(NavigationFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showWpmMode();
    }
}
