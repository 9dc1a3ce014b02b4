/*
 * Drives the main screen through two typed-input sessions, then builds the results screen from the
 * intent the main screen starts and compares its per-character rows and totals with values
 * recomputed from the played text. The played characters before a cut point k count as hits and
 * the rest as misses. Sessions supplies the launch and playback, and reset clears its shared state
 * after each test.
 */
package uk.co.galnelor.kmtpro.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import uk.co.galnelor.kmtpro.AppHost;
import uk.co.galnelor.kmtpro.R;
import uk.co.galnelor.kmtpro.morse.MorseChar;

@RunWith(RobolectricTestRunner.class)
public class ResultsTest
{
	@After
	public void reset() throws Exception
	{
		// Runs after each test so that the controller and service client instances and the charset
		// changes do not carry into the next test.
		Sessions.reset();
	}

	/** Input mode, typed text, results button: per-character (green from 90%) and total hits, misses, accuracy; a second session is analysed afresh. */
	@Test
	public void resultsOfTypedInput() throws Exception
	{
		MainActivity_ main = Sessions.launch();
		// Here k is at least 3, and the extra "?" is not one of the played characters, so it adds
		// no row or count.
		session( main, 3, "?" );
		// Here k is capped at the played length, so every character is a hit and every row shows
		// 100.0%.
		session( main, 1000, "" );
	}

	/** Plays, types the first k or more (at most all) played characters in upper case plus wrong, and checks the results screen. */
	private void session( MainActivity_ main, int k, String wrong ) throws Exception
	{
		String played = "";
		for ( MorseChar c : Sessions.play( main, 20 ) )
			played += c.getText();
		// Spaces at the ends of a diff block are not scored (MorseParser trims), so the cut sits between letters.
		played = played.trim();
		// The loop needs k >= 1 because it reads charAt(k - 1). Example: for "ab cd" with k = 2,
		// the cut moves to 3 (a space follows), then to 4 (a space precedes), and stops between c
		// and d, so "AB C" is typed.
		k = Math.min( k, played.length() );
		while ( k < played.length() && ( played.charAt( k - 1 ) == ' ' || played.charAt( k ) == ' ' ) )
			k++;
		main.findViewById( R.id.btn_mode ).performClick();
		assertEquals( View.VISIBLE, main.findViewById( R.id.et_user_input ).getVisibility() );
		( (EditText) main.findViewById( R.id.et_user_input ) ).setText( played.substring( 0, k ).toUpperCase() + wrong );
		main.findViewById( R.id.btn_results ).performClick();
		main.findViewById( R.id.btn_mode ).performClick();

		Intent intent = shadowOf( main ).getNextStartedActivity();
		// The input was typed in upper case but arrives in lower case, so the main screen lowers
		// it before passing it on.
		assertEquals( played.substring( 0, k ) + wrong, intent.getStringExtra( "userInput" ) );
		assertEquals( AppHost.service.getElapsedTime(), intent.getStringExtra( "sessionTime" ) );
		ResultsActivity_ results = Robolectric.buildActivity( ResultsActivity_.class, intent ).setup().get();
		// Polls for up to about 5 seconds, idling the main looper each time, until the parent view
		// is shown after the analysis finishes.
		for ( int i = 0; i < 2500 && results.findViewById( R.id.parent ).getVisibility() != View.VISIBLE; i++ )
		{
			Thread.sleep( 2 );
			shadowOf( Looper.getMainLooper() ).idle();
		}

		// Indexed by character code, with [0] for hits and [1] for misses; this works only for
		// characters below 128.
		int[][] counts = new int[128][2];
		for ( int i = 0; i < played.length(); i++ )
			counts[played.charAt( i )][i < k ? 0 : 1]++;
		Map<String, String> want = new TreeMap<>(), got = new TreeMap<>();
		// A row is green when misses * 9 <= hits, which means accuracy of at least 90%. Example: 9
		// hits and 1 miss gives 9 <= 9, so the row is "9 1 90.0%+".
		for ( char c = 0; c < 128; c++ )
			if ( counts[c][0] + counts[c][1] > 0 )
				want.put( c == ' ' ? "space" : "" + c, row( counts[c][0], counts[c][1], " %.1f%%" ) + ( counts[c][1] * 9 <= counts[c][0] ? "+" : "-" ) );
		View root = results.getWindow().getDecorView();
		ListView list = (ListView) root.findViewById( R.id.listView );
		ListAdapter adapter = list.getAdapter();
		for ( int i = 0; i < adapter.getCount(); i++ )
		{
			// Each row view is built straight from the adapter, so the list needs no layout pass.
			View v = adapter.getView( i, null, list );
			got.put( text( v, R.id.tvCharacter ), text( v, R.id.tvNumHit ) + " " + text( v, R.id.tvNumMissed ) + text( v, R.id.tvAccuracy )
					+ ( ( (TextView) v.findViewById( R.id.tvAccuracy ) ).getCurrentTextColor() == results.hitColor ? "+" : "-" ) );
		}
		assertEquals( want, got );
		// The totals use the same format without a leading space, because the accuracy text
		// follows the misses text directly.
		assertEquals( row( k, played.length() - k, "%.1f%%" ) + " " + intent.getStringExtra( "sessionTime" ),
				text( root, R.id.tv_total_hits ) + " " + text( root, R.id.tv_total_misses ) + text( root, R.id.tv_total_accuracy ) + " "
						+ text( root, R.id.tv_duration ) );
	}

	/**
	 * Example: 3 hits and 1 miss with " %.1f%%" gives "3 1 75.0%". Zero in both counts would give
	 * NaN, which cannot happen here because the played text is never empty.
	 */
	private static String row( int hits, int misses, String format )
	{
		return hits + " " + misses + String.format( format, hits / (float) ( hits + misses ) * 100.0f );
	}

	private static String text( View v, int id )
	{
		return ( (TextView) v.findViewById( id ) ).getText().toString();
	}
}
