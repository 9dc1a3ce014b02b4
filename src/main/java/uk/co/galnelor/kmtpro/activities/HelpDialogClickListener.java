/*
 * Dialog click listener that opens help on the given MainActivity whichever button is pressed,
 * since the which argument is ignored.
 */
package uk.co.galnelor.kmtpro.activities;

import android.content.DialogInterface;

class HelpDialogClickListener
    implements DialogInterface.OnClickListener
{

    final MainActivity activity;

    HelpDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.openHelp();
    }

}
