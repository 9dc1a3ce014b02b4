package uk.co.galnelor.kmtpro.fragments;

import android.view.View;

/**
 * Forwards a click to the non-English toggle handler of the given HomeFragment; the view argument is
 * ignored.
 */
class NonEnglishToggleClickListener
    implements View.OnClickListener {

    /**
     * Set once and final, so every click reaches the same HomeFragment, whichever view fires it.
     */
    final HomeFragment fragment;

    NonEnglishToggleClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onNonEnglishToggled();
    }
}
