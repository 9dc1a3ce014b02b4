package uk.co.galnelor.kmtpro.fragments;

import android.view.View;

/**
 * Forwards a click to the punctuation page of the given HomeFragment; the view argument is ignored.
 */
class PunctuationLabelClickListener
    implements View.OnClickListener {

    /**
     * Final, so all clicks reach the fragment given at construction; the view argument is unused.
     */
    final HomeFragment fragment;

    PunctuationLabelClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showPunctuation();
    }
}
