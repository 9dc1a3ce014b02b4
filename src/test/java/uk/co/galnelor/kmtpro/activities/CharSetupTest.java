/*
 * Robolectric tests of the character-setup screen, opened from the main menu. They toggle groups,
 * use its category menu and tap grid cells, then pause the screen, which saves the selection.
 * Sessions.play then shows which characters random mode sends. The helpers share the main activity
 * and the setup controller, and they idle the main looper after UI steps so posted work runs.
 * Sessions.reset runs after each test.
 */
package uk.co.galnelor.kmtpro.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import java.util.Set;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import uk.co.galnelor.kmtpro.R;
import uk.co.galnelor.kmtpro.application.AppPreferences;
import uk.co.galnelor.kmtpro.morse.MorseChar;

@RunWith(RobolectricTestRunner.class)
public class CharSetupTest
{
	private MainActivity_ main;
	private ActivityController<CharSetupActivity_> setup;

	/** Groups off on the home page and characters picked in a grid are saved on leaving and played by random mode; so is a menu choice. */
	@Test
	public void selectionSavedOnLeavingIsPlayed() throws Exception
	{
		main = Sessions.launch();
		open();
		click( R.id.tb_alphabetic );
		click( R.id.tb_punctuation );
		click( R.id.tv_numeric );
		menu( R.id.menuSelectNone );
		// After Select None, tapping cells 1 and 2 leaves exactly those two selected, and the next
		// assertion shows them as 5 and 9.
		GridView grid = grid( 2 );
		grid.performItemClick( null, 1, 1 );
		grid.performItemClick( null, 2, 2 );
		assertEquals( "59", selected( 2 ) );
		// Pausing the setup screen is the step that saves; the played set below checks that the
		// save took effect.
		setup.pause();
		// The TreeSet sorts the strings, so the space comes first: a set of space, 5 and 9 means
		// only the picked characters and separators were sent.
		assertEquals( "[ , 5, 9]", played() );

		open();
		page( 2 );
		// Defaults for this page give a set of 0 and 5, replacing the earlier picks once the
		// screen is paused.
		menu( R.id.menuSetDefaults );
		setup.pause();
		assertEquals( "[ , 0, 5]", played() );
	}

	/** The category menu's none/random/invert/all/defaults, counted on the home page; a selection with nothing to send is refused with a toast and not saved. */
	@Test
	public void menuChoicesAndEmptySelectionRefused() throws Exception
	{
		main = Sessions.launch();
		open();
		click( R.id.tv_alphabetic );
		menu( R.id.menuSelectNone );
		assertEquals( "", selected( 1 ) );
		menu( R.id.menuSelectRandom );
		String random = selected( 1 );
		// A random pick must be a proper, non-empty subset of the 26 letters.
		assertTrue( random, random.length() > 0 && random.length() < 26 );
		menu( R.id.menuInvert );
		// Invert must give the complement: the two lengths add up to 26 and no letter appears in
		// both.
		assertEquals( 26, random.length() + selected( 1 ).length() );
		for ( char c : selected( 1 ).toCharArray() )
			assertTrue( random.indexOf( c ) < 0 );
		menu( R.id.menuSelectNone );
		page( 3 );
		menu( R.id.menuSelectAll );
		assertEquals( ".,/?:;!-()&'\"$@_", selected( 3 ) );
		menu( R.id.menuSetDefaults );
		assertEquals( ".,/?", selected( 3 ) );
		menu( R.id.menuSelectNone );
		page( 0 );
		assertEquals( "10", total() );
		click( R.id.tb_numeric );
		// Switching the numeric group off takes the total from 10 to 0, so the whole selection is
		// empty.
		assertEquals( "0", total() );
		setup.pause();
		// An empty selection is refused on pause with a toast.
		assertEquals( setup.get().getString( R.string.charsetup_none_selected ), ShadowToast.getTextOfLatestToast() );
		assertFalse( new AppPreferences( main ).getCharset().exists() );
		// The refused selection is not saved, so play falls back to k and m.
		assertEquals( "[ , k, m]", played() );
	}

	@After
	public void reset() throws Exception
	{
		Sessions.reset();
	}

	private void open()
	{
		shadowOf( main ).clickMenuItem( R.id.menu_char_setup );
		// The setup activity is built from the intent the main screen started, as the system would
		// do.
		setup = Robolectric.buildActivity( CharSetupActivity_.class, shadowOf( main ).getNextStartedActivity() ).setup();
		shadowOf( Looper.getMainLooper() ).idle();
	}

	/** Swipes to the page. */
	private void page( int n )
	{
		setup.get().pager.setCurrentItem( n );
		shadowOf( Looper.getMainLooper() ).idle();
	}

	private void click( int id )
	{
		setup.get().findViewById( id ).performClick();
		shadowOf( Looper.getMainLooper() ).idle();
	}

	private void menu( int id )
	{
		shadowOf( setup.get() ).clickMenuItem( id );
	}

	private GridView grid( int page )
	{
		shadowOf( Looper.getMainLooper() ).idle();
		// FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>"; the
		// idle above lets the page's fragment attach before it is looked up.
		return (GridView) setup.get().getSupportFragmentManager()
				.findFragmentByTag( "android:switcher:" + R.id.view_pager + ":" + page ).getView().findViewById( R.id.grid_view );
	}

	/** The characters the grid of the page shows in the selected colour. */
	private String selected( int page )
	{
		GridView grid = grid( page );
		String s = "";
		for ( int i = 0; i < grid.getCount(); i++ )
		{
			TextView t = (TextView) grid.getAdapter().getView( i, null, grid );
			// A cell counts as selected when its text colour equals R.color.button_text.
			if ( t.getCurrentTextColor() == setup.get().getResources().getColor( R.color.button_text ) )
				s += t.getText();
		}
		return s;
	}

	private String total()
	{
		return ( (TextView) setup.get().findViewById( R.id.tv_total_active ) ).getText().toString();
	}

	private String played() throws Exception
	{
		Set<String> chars = new TreeSet<>();
		// Thirty played characters are collected into the set.
		for ( MorseChar c : Sessions.play( main, 30 ) )
			chars.add( c.getText() );
		return chars.toString();
	}
}
