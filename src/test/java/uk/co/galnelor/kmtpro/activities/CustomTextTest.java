/*
 * Robolectric test of the custom-text editor. It opens the editor from the main menu, edits its
 * EditText, and exercises revert, clear and paste, including paste with an empty clipboard. It
 * pauses the editor to save, then checks with Sessions.play that custom text mode sends the saved
 * text, lowercased and repeated with spaces.
 */
package uk.co.galnelor.kmtpro.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import uk.co.galnelor.kmtpro.R;
import uk.co.galnelor.kmtpro.morse.MorseChar;

@RunWith(RobolectricTestRunner.class)
public class CustomTextTest
{
	private MainActivity_ main;

	@After
	public void reset() throws Exception
	{
		Sessions.reset();
	}

	/** The editor's revert, clear and paste (and an empty clipboard); leaving saves the text and custom text mode plays it. */
	@Test
	public void customTextEditedSavedAndPlayed() throws Exception
	{
		main = Sessions.launch();
		shadowOf( main ).clickMenuItem( R.id.menu_custom_text_mode );
		ActivityController<EditCustomTextActivity_> editor = open();
		EditText text = (EditText) editor.get().findViewById( R.id.et_edit_custom_text );
		assertEquals( "", text.getText().toString() );
		text.setText( "SOS" );
		editor.pause();
		// Twelve played characters are exactly "sos sos sos ": three copies of the word, each
		// followed by a space.
		assertPlays( "sos sos sos " );

		editor = open();
		text = (EditText) editor.get().findViewById( R.id.et_edit_custom_text );
		assertEquals( "SOS", text.getText().toString() );
		text.setText( "qrz" );
		// Revert brings back the saved "SOS", not the typed "qrz".
		editor.get().findViewById( R.id.btn_revert ).performClick();
		assertEquals( "SOS", text.getText().toString() );
		editor.get().findViewById( R.id.btn_clear ).performClick();
		assertEquals( "", text.getText().toString() );
		editor.get().findViewById( R.id.btn_paste ).performClick();
		// Paste with nothing on the clipboard shows a toast and leaves the field empty.
		assertEquals( editor.get().getString( R.string.edit_custom_text_clipboard_empty ), ShadowToast.getTextOfLatestToast() );
		editor.get().getSystemService( ClipboardManager.class ).setPrimaryClip( ClipData.newPlainText( "", "ar" ) );
		text.setText( "pis" );
		// With the cursor after "p", pasting "ar" inserts at the selection: "p" + "ar" + "is"
		// gives "paris".
		text.setSelection( 1 );
		editor.get().findViewById( R.id.btn_paste ).performClick();
		assertEquals( "paris", text.getText().toString() );
		editor.pause();
		assertPlays( "paris paris " );
	}

	private ActivityController<EditCustomTextActivity_> open()
	{
		shadowOf( main ).clickMenuItem( R.id.menu_edit_custom_text );
		return Robolectric.buildActivity( EditCustomTextActivity_.class, shadowOf( main ).getNextStartedActivity() ).setup();
	}

	private void assertPlays( String start ) throws Exception
	{
		String s = "";
		for ( MorseChar c : Sessions.play( main, 12 ) )
			s += c.getText();
		// The check is startsWith because the run of 12 characters can stop partway through a
		// word.
		assertTrue( s, s.startsWith( start ) );
	}
}
