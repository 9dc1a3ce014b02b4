package uk.co.galnelor.kmtpro.fragments;

import android.view.View;

/**
 * Forwards a click to the punctuation toggle handler on the given HomeFragment; the view argument is
 * ignored.
 */
class PunctuationToggleClickListener
    implements View.OnClickListener {

    /**
     * One fixed fragment per listener; its toggle handler is called for every click.
     */
    final HomeFragment fragment;

    PunctuationToggleClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onPunctuationToggled();
    }
}
