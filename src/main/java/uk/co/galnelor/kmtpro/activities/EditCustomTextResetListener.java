/*
 * Click handler that puts the stored custom text back into the editor, discarding edits not yet
 * stored.
 */
package uk.co.galnelor.kmtpro.activities;

import android.view.View;

/**
 * Puts back the stored text.
 */
class EditCustomTextResetListener
    implements View.OnClickListener
{

    final EditCustomTextBase activity;

    EditCustomTextResetListener(EditCustomTextBase activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.revertText();
    }

}
