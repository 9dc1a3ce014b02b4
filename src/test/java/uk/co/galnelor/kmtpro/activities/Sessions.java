package uk.co.galnelor.kmtpro.activities;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

import uk.co.galnelor.kmtpro.AppHost;
import uk.co.galnelor.kmtpro.R;
import uk.co.galnelor.kmtpro.application.AppPreferences;
import uk.co.galnelor.kmtpro.morse.AppMorseController;
import uk.co.galnelor.kmtpro.morse.MorseChar;
import uk.co.galnelor.kmtpro.morse.MorseTable;
import uk.co.galnelor.kmtpro.service.MorseServiceClientInstance;

/** Test helper: the main screen started afresh, and short sessions played on it as a user would. */
final class Sessions
{
	/** Drops what earlier tests leave behind: the app-wide singletons (they hold an old Application) and table changes. */
	static void reset() throws Exception
	{
		// Clearing the static field by reflection makes the next use build the singleton again,
		// bound to this test's Application.
		for ( Class<?> c : new Class<?>[] { AppMorseController.class, MorseServiceClientInstance.class } )
		{
			Field f = c.getDeclaredField( "instance" );
			f.setAccessible( true );
			f.set( null, null );
		}
		AppPreferences prefs = new AppPreferences( RuntimeEnvironment.getApplication() );
		// With the stored charset removed, get() gives its default, so the table is rebuilt as it
		// was built at first.
		prefs.getCharset().remove();
		MorseTable.deserializeTable( prefs.getCharset().get() );
	}

	/** The main screen afresh, with "no delay" set so that a session plays at once. */
	static MainActivity_ launch() throws Exception
	{
		reset();
		new AppPreferences( RuntimeEnvironment.getApplication() ).getNoDelay().put( true );
		return AppHost.launch().get();
	}

	/** Presses play, waits for at least n characters, presses stop; returns what was played. */
	static List<MorseChar> play( MainActivity_ main, int n ) throws Exception
	{
		// This is the service's live list; the copy returned at the end keeps the result stable
		// when a later session clears it.
		List<MorseChar> history = AppHost.service.getMorseHistory();
		// The new session clears it as well; clearing it first lets the wait see only new characters.
		history.clear();
		main.findViewById( R.id.tb_play ).performClick();
		// Waits at most 2500 × 2 ms, about 5 s; if fewer than n characters arrive, the session is
		// stopped anyway and a shorter list is returned.
		for ( int i = 0; i < 2500 && history.size() < n; i++ )
			Thread.sleep( 2 );
		main.findViewById( R.id.tb_stop ).performClick();
		// Stop does not wait for the generator thread; waiting here keeps one session from running
		// into the next.
		for ( int i = 0; i < 2500 && generating(); i++ )
			Thread.sleep( 2 );
		assertFalse( "still playing", generating() );
		// Runs what the session posted to the main looper, so the screen is up to date before the
		// caller checks it.
		shadowOf( Looper.getMainLooper() ).idle();
		return new ArrayList<>( history );
	}

	/**
	 * The generator thread is found only by its name; if that name changes, this is always false.
	 */
	private static boolean generating()
	{
		for ( Thread t : Thread.getAllStackTraces().keySet() )
			if ( t.getName().equals( "kmtpro-morse-generator" ) && t.isAlive() )
				return true;
		return false;
	}
}
