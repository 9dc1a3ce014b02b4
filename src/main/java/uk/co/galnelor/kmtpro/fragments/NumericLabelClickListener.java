package uk.co.galnelor.kmtpro.fragments;

import android.view.View;

/**
 * Forwards a click to the numeric page of the given HomeFragment; the view argument is ignored.
 */
class NumericLabelClickListener
    implements View.OnClickListener {

    /**
     * The listener keeps this fragment reachable for as long as any view holds the listener.
     */
    final HomeFragment fragment;

    NumericLabelClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showNumeric();
    }
}
