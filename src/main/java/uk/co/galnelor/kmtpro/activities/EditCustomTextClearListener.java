/*
 * Click handler that empties the custom text editor; the empty text is stored only when the screen
 * pauses.
 */
package uk.co.galnelor.kmtpro.activities;

import android.view.View;

/**
 * Empties the editor.
 */
class EditCustomTextClearListener
    implements View.OnClickListener
{

    final EditCustomTextBase activity;

    EditCustomTextClearListener(EditCustomTextBase activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.clearText();
    }

}
