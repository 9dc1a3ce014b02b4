/*
 * Forwards a click to stopPlayback on the given PlayerControlsFragment_; the view argument is
 * ignored.
 */
package uk.co.galnelor.kmtpro.fragments;

import android.view.View;

class PlayerStopClickListener
    implements View.OnClickListener {

    final PlayerControlsFragment_ fragment;

    PlayerStopClickListener(PlayerControlsFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.stopPlayback();
    }
}
