package uk.co.galnelor.kmtpro.fragments;

import android.view.View;

/**
 * Forwards a click to startPlayback on the given PlayerControlsFragment_; the view argument is
 * ignored.
 */
class PlayerStartClickForwarder
    implements View.OnClickListener {

    final PlayerControlsFragment_ fragment;

    PlayerStartClickForwarder(PlayerControlsFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startPlayback();
    }
}
