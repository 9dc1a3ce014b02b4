package uk.co.galnelor.kmtpro.fragments;

import android.view.View;

/**
 * Forwards a click to togglePlayback on the given PlayerControlsFragment_; the view argument is
 * ignored.
 */
class PlayerPlayClickListener
    implements View.OnClickListener {

    /**
     * Final reference; togglePlayback is always called on this fragment, never on the clicked
     * view.
     */
    final PlayerControlsFragment_ fragment;

    PlayerPlayClickListener(PlayerControlsFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.togglePlayback();
    }
}
