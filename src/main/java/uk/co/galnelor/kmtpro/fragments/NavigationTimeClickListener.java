package uk.co.galnelor.kmtpro.fragments;

import android.view.View;

/**
 * Forwards a click to the time mode of the given NavigationFragment_; the view argument is
 * ignored.
 */
class NavigationTimeClickListener
    implements View.OnClickListener {

    /**
     * Final and set once, so every click goes to this same fragment instance.
     */
    final NavigationFragment_ fragment;

    NavigationTimeClickListener(NavigationFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showTimeMode();
    }
}
