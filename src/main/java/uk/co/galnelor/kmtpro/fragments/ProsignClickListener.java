package uk.co.galnelor.kmtpro.fragments;

import android.view.View;

class ProsignClickListener implements View.OnClickListener {
    final HomeFragment owner;

    ProsignClickListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Opens the prosign tab in the host activity.
        owner.showProsigns();
    }
}
