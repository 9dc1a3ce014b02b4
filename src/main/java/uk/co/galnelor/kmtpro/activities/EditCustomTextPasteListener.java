/*
 * Click handler that pastes clipboard text into the custom text editor, or shows a message when
 * the clipboard holds none.
 */
package uk.co.galnelor.kmtpro.activities;

import android.view.View;

/**
 * Pastes the clipboard text at the cursor.
 */
class EditCustomTextPasteListener
    implements View.OnClickListener
{

    final EditCustomTextBase activity;

    EditCustomTextPasteListener(EditCustomTextBase activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.pasteText();
    }

}
