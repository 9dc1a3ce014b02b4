/*
 * Serves an RSS 2.0 document from a local HTTP server and drives the app's RSS mode through menu
 * clicks, checking the status text and the characters played. The server builds each response from
 * the mutable items string, so a test can change the feed between fetches. choose swaps a feed
 * into the feed list and picks it from the list dialog. await polls until the feed's loader stops
 * updating, draining the main looper on each pass so queued main-thread work runs.
 */
package uk.co.galnelor.kmtpro.morse;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.galnelor.kmtpro.AppHost;
import uk.co.galnelor.kmtpro.R;
import uk.co.galnelor.kmtpro.activities.MainActivity_;

@RunWith(RobolectricTestRunner.class)
public class RssTest
{
	/**
	 * Volatile because the server's handler thread reads it while the test thread appends to it.
	 */
	private volatile String items = "<item><title>CQ DE</title><description>&lt;b&gt;QRZ&lt;/b&gt; 73</description></item>"
			+ "<item><title>Two</title><description>GL</description></item>";
	private HttpServer server;
	private MainActivity_ main;
	private AppMorseController ctl;

	@Before
	public void setUp() throws Exception
	{
		// Port 0 lets the system choose a free loopback port, which the tests read back with
		// getAddress().getPort().
		server = HttpServer.create( new InetSocketAddress( "127.0.0.1", 0 ), 0 );
		server.createContext( "/rss", x -> {
			// Each request rebuilds the body from the current items; the content length is the
			// UTF-8 byte count.
			byte[] b = ( "<?xml version=\"1.0\"?><rss version=\"2.0\"><channel>" + items + "</channel></rss>" ).getBytes( "UTF-8" );
			x.sendResponseHeaders( 200, b.length );
			x.getResponseBody().write( b );
			x.close();
		} );
		server.start();
		main = AppHost.launch().get();
		ctl = AppMorseController.getInstance( main );
	}

	@After
	public void tearDown()
	{
		// Switches back to random mode before the server stops.
		menu( R.id.menu_random_mode );
		server.stop( 0 );
	}

	private void idle()
	{
		shadowOf( Looper.getMainLooper() ).idle();
	}

	private void menu( int id )
	{
		shadowOf( main ).clickMenuItem( id );
		idle();
	}

	private String status()
	{
		return ( (TextView) main.findViewById( R.id.tv_mode_status ) ).getText().toString();
	}

	/** Puts a feed next to the current one and chooses it by name from the feed list dialog. */
	private RssFeed choose( String name, String url )
	{
		RssFeeds feeds = MorseEngine.getInstance( main );
		RssFeed feed = new RssFeed( feeds, name, "EN", url );
		List list = feeds.getFeeds();
		// Overwrites the slot after the current feed, wrapping to 0 at the end of the list, so the
		// new feed is never the current one; with the current index 2 of 3, slot 0 is replaced.
		list.set( ( ctl.rssSource.getFeedIndex() + 1 ) % list.size(), feed );
		menu( R.id.menu_rss_change_feed );
		ListView lv = main.getSupportFragmentManager().findFragmentByTag( "dialog" ).getView().findViewById( R.id.list_view );
		shadowOf( lv ).clickFirstItemContainingText( name );
		idle();
		// Clicking an item must also dismiss the dialog.
		assertNull( main.getSupportFragmentManager().findFragmentByTag( "dialog" ) );
		return feed;
	}

	private void await( RssFeed feed ) throws InterruptedException
	{
		// Waits at most 10 seconds, sleeping 10 ms between passes.
		for ( long end = System.currentTimeMillis() + 10000; feed.getLoader().isUpdating()
				&& System.currentTimeMillis() < end; Thread.sleep( 10 ) )
			idle();
	}

	private String play( int n )
	{
		StringBuilder s = new StringBuilder();
		while ( n-- > 0 )
			s.append( ctl.nextChar().getText() );
		return s.toString();
	}

	/** RSS mode plays the chosen feed's titles or descriptions; reset restarts at the first story, refresh fetches again. */
	@Test
	public void playsChosenFeed() throws Exception
	{
		RssFeed feed = choose( "Here Feed", "http://127.0.0.1:" + server.getAddress().getPort() + "/rss" );
		menu( R.id.menu_rss_mode );
		await( feed );
		assertEquals( main.getString( R.string.rss_mode_title ), ( (TextView) main.findViewById( R.id.tv_mode ) ).getText().toString() );
		assertTrue( status(), status().startsWith( "Here Feed (" ) && status().endsWith( ", 2" + main.getString( R.string.rss_mode_stories ) ) );
		menu( R.id.menu_rss_by_desc );
		// Descriptions play lower-case, with the escaped HTML tags removed and stories joined by
		// spaces. After "qrz 73 gl" it wraps to the first story again: 6+1+2+1+3 = 13 characters.
		assertEquals( "qrz 73 gl qrz", play( 13 ) );
		menu( R.id.menu_rss_by_title );
		assertEquals( "cq de", play( 5 ) );
		menu( R.id.menu_rss_reset_feed );
		// After a reset, playback restarts at the first story, preceded by a space.
		assertEquals( " cq", play( 3 ) );
		items += "<item><title>3</title><description>3</description></item>";
		// No idle() here, so the status is read while the fetch is still pending and shows the
		// updating text.
		shadowOf( main ).clickMenuItem( R.id.menu_rss_refresh_feed );
		assertEquals( "Here Feed" + main.getString( R.string.rss_mode_updating ), status() );
		await( feed );
		assertTrue( status(), status().endsWith( ", 3" + main.getString( R.string.rss_mode_stories ) ) );
	}

	/** A feed that returns 404, or one on a closed port, shows the failed status. */
	@Test
	public void failedFeedShowsFailed() throws Exception
	{
		RssFeed feed = choose( "Lost Feed", "http://127.0.0.1:" + server.getAddress().getPort() + "/none" );
		menu( R.id.menu_rss_mode );
		await( feed );
		assertEquals( "Lost Feed" + main.getString( R.string.rss_mode_failed ), status() );
		int port;
		// Binds a free port and closes it at once, leaving a port with nothing listening.
		try ( ServerSocket s = new ServerSocket( 0 ) ) { port = s.getLocalPort(); }
		await( choose( "Shut Feed", "http://127.0.0.1:" + port + "/rss" ) );
		assertEquals( "Shut Feed" + main.getString( R.string.rss_mode_failed ), status() );
	}
}
