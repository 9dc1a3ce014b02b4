package uk.co.galnelor.kmtpro.fragments;

import android.view.View;

/**
 * Forwards a click to the alphabetic toggle handler on the given HomeFragment; the view argument is
 * ignored.
 */
class AlphabeticToggleClickListener
    implements View.OnClickListener {

    /**
     * Held for the listener's whole life, so the fragment cannot be collected before the listener.
     */
    final HomeFragment fragment;

    AlphabeticToggleClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onAlphabeticToggled();
    }
}
