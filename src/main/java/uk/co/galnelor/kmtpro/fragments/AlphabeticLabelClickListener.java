package uk.co.galnelor.kmtpro.fragments;

import android.view.View;

/**
 * Forwards a click to the alphabetic page of the given HomeFragment; the view argument is ignored.
 */
class AlphabeticLabelClickListener
    implements View.OnClickListener {

    /**
     * Strong reference: while a view holds this listener, the fragment stays reachable too.
     */
    final HomeFragment fragment;

    AlphabeticLabelClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showAlphabetic();
    }
}
