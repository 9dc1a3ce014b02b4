/*
 * Opens the settings screen from the main screen's menu and changes five settings there. It then
 * returns to the main screen and checks the stored preferences, the output text view and the next
 * letters from the shared controller. The main screen is paused while settings is in front and
 * resumed afterwards, so it picks up the new values. At the end the three source settings are
 * toggled back.
 */
package uk.co.galnelor.kmtpro.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import uk.co.galnelor.kmtpro.AppHost;
import uk.co.galnelor.kmtpro.R;
import uk.co.galnelor.kmtpro.application.AppPreferences;
import uk.co.galnelor.kmtpro.morse.AppMorseController;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest
{
	/**
	 * NumberPicker.setValue does not notify the listener, so the registered listener is called
	 * with the old and new values, as a user's scroll would do.
	 */
	private static void pick( Activity screen, int id, int value )
	{
		NumberPicker picker = screen.findViewById( id );
		int old = picker.getValue();
		picker.setValue( value );
		shadowOf( picker ).getOnValueChangeListener().onValueChange( picker, old, value );
	}

	/**
	 * With max group 3, locked groups and one repeat, 14 reads cover two groups of 3 doubled
	 * letters plus a space, since 2 × (6 + 1) = 14.
	 */
	private static String group( AppMorseController source )
	{
		StringBuilder text = new StringBuilder();
		source.loadNextSegment();
		for ( int i = 0; i < 14; i++ )
			text.append( source.nextChar().getText() ).append( '|' );
		return text.toString();
	}

	/** Settings from the menu are stored and change the random groups, the repeats and the main screen's output text. */
	@Test
	public void settingsChangeWhatTheAppDoes()
	{
		ActivityController<MainActivity_> host = AppHost.launch();
		MainActivity_ main = host.get();
		shadowOf( main ).clickMenuItem( R.id.menu_settings );
		Intent intent = shadowOf( main ).getNextStartedActivity();
		assertEquals( SettingsActivity_.class.getName(), intent.getComponent().getClassName() );
		host.pause();
		ActivityController<SettingsActivity_> settings = Robolectric.buildActivity( SettingsActivity_.class, intent ).setup();
		SettingsActivity_ screen = settings.get();
		// Each click toggles a setting on; the later assertion shows both settings started off.
		screen.findViewById( R.id.settings_lock_group ).performClick();
		screen.findViewById( R.id.settings_repeat_char ).performClick();
		pick( screen, R.id.settings_max_group_size, 3 );
		pick( screen, R.id.settings_text_size, 30 );
		( (Spinner) screen.findViewById( R.id.settings_output_colour ) ).setSelection( 2 );
		// Runs the work the spinner posts for its selection, so the colour is stored before
		// settings pauses.
		shadowOf( getMainLooper() ).idle();
		settings.pause();
		host.resume();

		AppPreferences prefs = new AppPreferences( main );
		// Index 2 matches the spinner selection made above.
		int colour = main.getResources().getIntArray( R.array.settings_colour_values )[2];
		assertEquals( "true true 3 30 " + colour, prefs.getLockGroup().get() + " " + prefs.getRepeatChar().get() + " "
				+ prefs.getMaxGroupSize().get() + " " + prefs.getTextSize().get() + " " + prefs.getOutputTextColour().get() );
		TextView output = (TextView) main.findViewById( R.id.tv_morse_text );
		assertEquals( colour, output.getCurrentTextColor() );
		assertEquals( 30f, output.getTextSize(), 0.1f );
		AppMorseController source = AppMorseController.getInstance( main );
		String played = group( source );
		// The pattern checks that each letter is immediately repeated and that each group of three
		// pairs ends with a space.
		assertTrue( played, played.matches( "(?:(?:([^| ]+)\\|\\1\\|){3} \\|){2}" ) );

		// The source is shared by later tests: put its settings back.
		screen.findViewById( R.id.settings_lock_group ).performClick();
		screen.findViewById( R.id.settings_repeat_char ).performClick();
		pick( screen, R.id.settings_max_group_size, 5 );
	}
}
