/*
 * Handles a tap on a grid cell by toggling that character in the owning fragment, redrawing the
 * grid and telling the activity to save.
 */
package uk.co.galnelor.kmtpro.fragments;

import android.view.View;
import android.widget.AdapterView;

import uk.co.galnelor.kmtpro.activities.CharSetupActivity;

class CharItemClickListener implements AdapterView.OnItemClickListener {
    final CharGridFragment owner;

    CharItemClickListener(CharGridFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> av, View v, int itemIndex, long id) {
        // The toggle must come before the refresh, or the grid would redraw the old state.
        owner.toggleItem(itemIndex);
        owner.refreshAdapter();
        ((CharSetupActivity)owner.getActivity()).markSaveRequested();
    }
}
