package uk.co.galnelor.kmtpro.fragments;

import android.view.View;

/**
 * Forwards a click to the non-English page of the given HomeFragment; the view argument is ignored.
 */
class NonEnglishLabelClickListener
    implements View.OnClickListener {

    /**
     * Strong reference; the fragment stays reachable as long as a view keeps this listener.
     */
    final HomeFragment fragment;

    NonEnglishLabelClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showNonEnglish();
    }
}
