/*
 * Lets the user edit the stored custom text. onPostCreate fills the editor from the preference on
 * a fresh start. The clear, paste and reset listeners call in through the package-private methods.
 * onPause writes the text back and posts CustomTextResetEvent only when it differs from what is
 * stored. The four fields are read from onPostCreate on, so they must be set before then.
 */
package uk.co.galnelor.kmtpro.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.ClipboardManager;
import android.widget.EditText;

import de.greenrobot.event.EventBus;
import uk.co.galnelor.kmtpro.R;
import uk.co.galnelor.kmtpro.application.AppPreferences;
import uk.co.galnelor.kmtpro.events.CustomTextResetEvent;
import uk.co.galnelor.kmtpro.widgets.MessageBar;

/**
 * Editor for the custom text; a changed text is stored, and announced, when the screen is left.
 */
public class EditCustomTextBase
    extends AppCompatActivity
{

    AppPreferences settings;
    ClipboardManager clipboard;
    MessageBar messages;
    EditText textEditor;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The editor is bound by now; a recreated screen restores its own text and cursor.
        if (savedInstanceState == null) {
            revertText();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        String text = textEditor.getText().toString();
        // Because the text is compared first, leaving without edits, or leaving after a revert,
        // neither writes nor posts.
        if (!text.equals(settings.getCustomText().get())) {
            settings.getCustomText().put(text);
            EventBus.getDefault().post(new CustomTextResetEvent());
        }
    }

    void revertText() {
        textEditor.setText(settings.getCustomText().get());
    }

    void clearText() {
        textEditor.setText("");
    }

    void pasteText() {
        if (clipboard.hasText()) {
            textEditor.getText().insert(textEditor.getSelectionStart(), clipboard.getText());
        } else {
            // An empty clipboard leaves the editor untouched and only shows a message.
            messages.show(R.string.edit_custom_text_clipboard_empty);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

}
