package uk.co.galnelor.kmtpro.fragments;

import android.view.View;

/**
 * Forwards a click to the sound mode of the given NavigationFragment_; the view argument is
 * ignored.
 */
class NavigationSoundClickListener
    implements View.OnClickListener {

    /**
     * Kept as a strong reference, so the listener keeps this fragment alive while it is
     * registered.
     */
    final NavigationFragment_ fragment;

    NavigationSoundClickListener(NavigationFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showSoundMode();
    }
}
