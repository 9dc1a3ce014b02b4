/*
 * Forwards a click on the numeric toggle to the home fragment's numeric handler.
 */
package uk.co.galnelor.kmtpro.fragments;

import android.view.View;

class NumericToggleClickListener implements View.OnClickListener {
    final HomeFragment owner;

    NumericToggleClickListener(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.onNumericToggled();
    }
}
