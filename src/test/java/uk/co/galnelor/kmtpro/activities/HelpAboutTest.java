package uk.co.galnelor.kmtpro.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.webkit.WebView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import uk.co.galnelor.kmtpro.AppHost;
import uk.co.galnelor.kmtpro.R;

@RunWith(RobolectricTestRunner.class)
public class HelpAboutTest
{
	private MainActivity_ main;

	@Before
	public void setUp()
	{
		// Each test starts the app afresh, so the help prompt shows in every test.
		main = AppHost.launch().get();
	}

	private <T extends HelpActivity> T open( Class<T> screen )
	{
		// Idles first so that the start posted by a click has been recorded.
		idle();
		Intent intent = shadowOf( main ).getNextStartedActivity();
		// The intent must target the expected screen before it is built.
		assertEquals( screen.getName(), intent.getComponent().getClassName() );
		return Robolectric.buildActivity( screen, intent ).setup().get();
	}

	/** Opens the screen from the menu; its pager shows one web page per title with the asset URL of the same index, and Up finishes it. */
	private <T extends HelpActivity> T pages( int menuId, Class<T> screen, int titlesId, int urisId )
	{
		shadowOf( main ).clickMenuItem( menuId );
		T a = open( screen );
		String[] titles = a.getResources().getStringArray( titlesId ), uris = a.getResources().getStringArray( urisId );
		PagerAdapter adapter = a.pager.getAdapter();
		assertEquals( titles.length, adapter.getCount() );
		Set<String> loaded = new HashSet<>();
		for ( int p = 0; p < titles.length; p++ )
		{
			assertEquals( titles[p], adapter.getPageTitle( p ) );
			// Without smooth scrolling the page changes at once.
			a.pager.setCurrentItem( p, false );
			idle();
			// The pager keeps neighbouring pages attached, so URLs are collected from every child
			// and compared as a set, not page by page.
			for ( int c = 0; c < a.pager.getChildCount(); c++ )
			{
				View w = a.pager.getChildAt( c ).findViewById( R.id.web_view );
				if ( w != null )
					loaded.add( shadowOf( (WebView) w ).getLastLoadedUrl() );
			}
		}
		// Set.of throws on duplicates, so the URI array must not repeat an entry.
		assertEquals( Set.of( uris ), loaded );
		return a;
	}

	private void idle()
	{
		shadowOf( Looper.getMainLooper() ).idle();
	}

	private void up( HelpActivity a )
	{
		// clickMenuItem returns whether the screen handled Up.
		assertTrue( shadowOf( a ).clickMenuItem( android.R.id.home ) );
		assertTrue( a.isFinishing() );
	}

	/** Help shows its pages and Up closes it. */
	@Test
	public void helpPages()
	{
		up( pages( R.id.menu_help, HelpActivity_.class, R.array.help_fragment_adapter_titles, R.array.help_fragment_adapter_uris ) );
	}

	/** About shows its pages, its three buttons open the website, Facebook and Twitter links, and Up closes it. */
	@Test
	public void aboutPagesAndLinks()
	{
		// Each link button must start a VIEW intent whose data is the matching URL string.
		AboutActivity a = pages( R.id.menu_about, AboutActivity_.class, R.array.about_fragment_adapter_titles, R.array.about_fragment_adapter_uris );
		int[][] links = { { R.id.website, R.string.about_url_website }, { R.id.facebook, R.string.about_url_facebook },
				{ R.id.twitter, R.string.about_url_twitter } };
		for ( int[] link : links )
		{
			a.findViewById( link[0] ).performClick();
			Intent view = shadowOf( a ).getNextStartedActivity();
			assertEquals( Intent.ACTION_VIEW, view.getAction() );
			assertEquals( a.getString( link[1] ), view.getDataString() );
		}
		up( a );
	}

	/** The first start offers help in a dialog whose button opens help; later starts do not offer it again. */
	@Test
	public void firstStartOffersHelpOnce()
	{
		// setUp's launch was the first start, so the prompt is already showing.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue( dialog.isShowing() );
		assertEquals( main.getString( R.string.main_dialog_help_prompt ), shadowOf( dialog ).getMessage() );
		dialog.getButton( DialogInterface.BUTTON_POSITIVE ).performClick();
		// Fails unless the positive button started the help screen.
		open( HelpActivity_.class );
		AppHost.launch();
		// The second launch made no new dialog: the latest is still the first one.
		assertSame( dialog, ShadowAlertDialog.getLatestAlertDialog() );
	}
}
