/*
 * Forwards a click on the prosign label to the home fragment, which opens the prosign page.
 */
package uk.co.galnelor.kmtpro.fragments;

import android.view.View;

class ProsignLabelClickListener implements View.OnClickListener {
    final HomeFragment owner;

    ProsignLabelClickListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showProsigns();
    }
}
