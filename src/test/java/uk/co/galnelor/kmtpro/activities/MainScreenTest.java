/*
 * Robolectric tests that drive the main screen and the player service as a user would: panels,
 * play, pause and stop, each menu mode's source, the Koch count buttons, exit and an incoming
 * call. Each launch clears the app's static singletons and the EventBus by reflection, so it
 * behaves like a new process, and then starts the app through AppHost. Real generator threads
 * write audio through a shadow AudioTrack that sleeps for each write. The helpers therefore poll
 * thread states and history sizes with bounded waits. After each test the session is stopped and
 * the threads are allowed to settle.
 */
package uk.co.galnelor.kmtpro.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.media.AudioTrack;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.internal.view.menu.MenuBuilder;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.LockSupport;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowChoreographer;

import de.greenrobot.event.EventBus;
import uk.co.galnelor.kmtpro.AppHost;
import uk.co.galnelor.kmtpro.R;
import uk.co.galnelor.kmtpro.application.AppPreferences;
import uk.co.galnelor.kmtpro.events.SettingsChangedEvent;
import uk.co.galnelor.kmtpro.fragments.SoundSettingsFragment;
import uk.co.galnelor.kmtpro.fragments.SpeedSettingsFragment;
import uk.co.galnelor.kmtpro.fragments.TimeFragment;
import uk.co.galnelor.kmtpro.morse.AppMorseController;
import uk.co.galnelor.kmtpro.morse.MorseChar;
import uk.co.galnelor.kmtpro.morse.MorseEngine;
import uk.co.galnelor.kmtpro.service.MorseAudioPlayerInstance;
import uk.co.galnelor.kmtpro.service.MorsePlayerService;
import uk.co.galnelor.kmtpro.service.MorseServiceClientInstance;
import uk.co.galnelor.kmtpro.service.MorseService_;
import uk.co.galnelor.kmtpro.service.SharedNoisePlayer;

/** The main screen's jobs, driven as a user would. The app reads Robolectric's clock (instrumentedPackages); frames do not move it. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "uk.co.galnelor.kmtpro", shadows = MainScreenTest.PacedAudioTrack.class)
public class MainScreenTest
{
	/** The audio device: a write of tones takes 1/200 of their play time (Robolectric returns at once). */
	@Implements( AudioTrack.class )
	public static class PacedAudioTrack extends ShadowAudioTrack
	{
		@Implementation
		protected int native_write_short( short[] data, int offset, int size, int format, boolean blocking )
		{
			// 625 ns × 200 = 125 µs, so the stated 1/200 ratio holds when each sample lasts 125 µs
			// (8000 samples a second); returning size reports a complete write.
			LockSupport.parkNanos( size * 625L );
			return size;
		}
	}

	/**
	 * Threads alive when this test instance is built; generators() ignores them, so threads left
	 * by earlier tests are not counted.
	 */
	private final Set<Thread> before = new HashSet<>( Thread.getAllStackTraces().keySet() );
	private MainActivity_ a;
	private MorseService_ svc;
	/**
	 * Counts SettingsChangedEvent posts, but only while this object is registered on the bus.
	 */
	private int events;

	/** A fresh process: singletons and the bus are dropped. */
	private void launch() throws Exception
	{
		// Each row is class, static field name and the value to store; the player service's
		// running flag goes back to false.
		Object[][] statics = { { AppMorseController.class, "instance", null }, { MorseEngine.class, "instance", null },
				{ MorseServiceClientInstance.class, "instance", null }, { MorseAudioPlayerInstance.class, "instance", null },
				{ SharedNoisePlayer.class, "instance", null }, { EventBus.class, "defaultInstance", null },
				{ MorsePlayerService.class, "running", false } };
		for ( Object[] s : statics )
		{
			Field f = ( (Class<?>) s[0] ).getDeclaredField( (String) s[1] );
			f.setAccessible( true );
			f.set( null, s[2] );
		}
		// A zero frame delay lets choreographer frames run as soon as the looper idles.
		ShadowChoreographer.setFrameDelay( Duration.ZERO );
		a = AppHost.launch().get();
		svc = AppHost.service;
	}

	@After
	public void stopSession() throws Exception
	{
		// svc is null when the test failed before launch.
		if ( svc != null )
			svc.stop();
		settle();
	}

	/**
	 * The greenrobot bus calls onEvent methods of registered subscribers by name.
	 */
	public void onEvent( SettingsChangedEvent event )
	{
		events++;
	}

	private static void idle( long millis )
	{
		shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofMillis( millis ) );
	}

	private List<Thread> generators()
	{
		return Thread.getAllStackTraces().keySet().stream()
				.filter( t -> t.getName().equals( "kmtpro-morse-generator" ) && !before.contains( t ) )
				.collect( Collectors.toList() );
	}

	/** Waits until every generator thread of this test waits on its lock or has ended. */
	private void settle() throws InterruptedException
	{
		// The wait is bounded at 1000 × 5 ms, about 5 s; ended threads drop out of
		// getAllStackTraces. The final idle runs main-looper work the threads posted.
		for ( int i = 0; i < 1000 && generators().stream().anyMatch( t -> t.getState() != Thread.State.WAITING ); i++ )
			Thread.sleep( 5 );
		idle( 0 );
	}

	private String text( int id )
	{
		return ( (TextView) a.findViewById( id ) ).getText().toString();
	}

	private void click( int id ) throws InterruptedException
	{
		a.findViewById( id ).performClick();
		settle();
	}

	private String notification()
	{
		return shadowOf( svc ).getLastForegroundNotification().extras.getCharSequence( Notification.EXTRA_TEXT ).toString();
	}

	private Menu menu()
	{
		// Building the menu directly gives real items whose checked state can be read and passed
		// to onOptionsItemSelected.
		Menu menu = new MenuBuilder( a );
		a.onCreateOptionsMenu( menu );
		a.onPrepareOptionsMenu( menu );
		return menu;
	}

	private void touch( int id, int action )
	{
		// The arguments are down time 0, event time now, the given action, x and y of 0, and no
		// meta state.
		a.findViewById( id ).dispatchTouchEvent( MotionEvent.obtain( 0, SystemClock.uptimeMillis(), action, 0, 0, 0 ) );
	}

	/** Lets the session play past the 5 s delay until it has played at least min characters. */
	private void playPastDelay( int min ) throws InterruptedException
	{
		// Advancing the clock 6000 ms passes the 5 s delay; the loop then waits in real time, up
		// to about 4 s, for the generator threads.
		idle( 6000 );
		for ( int i = 0; i < 2000 && svc.getMorseHistory().size() < min; i++ )
			Thread.sleep( 2 );
	}

	/** Plays a session of at least min characters from idle and stops it. */
	private String play( int min ) throws InterruptedException
	{
		click( R.id.tb_play );
		playPastDelay( min );
		click( R.id.tb_stop );
		return svc.getOutputText();
	}

	/** The output is entries of the given pattern, each followed by a space, up to a cut last entry. */
	private void assertPlays( String entry, int maxLength ) throws InterruptedException
	{
		// Asks for 2 × maxLength + 200 characters, so random mode with maxLength 5 plays at least
		// 210, enough for many entries.
		String out = play( 2 * maxLength + 200 );
		Matcher m = Pattern.compile( "(?:(?:" + entry + ") )+" ).matcher( out );
		// lookingAt requires whole entries from the start, and the last entry may be cut. Example:
		// with entries [km]{1,5}, "kmk mm k" matches up to index 7, and 7 + 5 ≥ 8 passes.
		assertTrue( out, m.lookingAt() && m.end() + maxLength >= out.length() );
	}

	/** Start: mode title, status, time and play icon; each speed/time/sound button shows its panel inline, remembered at the next start. */
	@Test
	public void startShowsModeAndPanels() throws Exception
	{
		launch();
		assertEquals( "Random (Koch)", text( R.id.tv_mode ) );
		assertEquals( "Groups of 1-5, latest: m", text( R.id.tv_mode_status ) );
		assertEquals( "00:00", text( R.id.btv_time ) );
		assertEquals( a.getString( R.string.icon_play ), text( R.id.tb_play ) );
		Object[][] panels = { { R.id.btn_wpm, SpeedSettingsFragment.class }, { R.id.btn_time, TimeFragment.class },
				{ R.id.btn_sound, SoundSettingsFragment.class } };
		for ( Object[] p : panels )
		{
			// Each button must put its panel in navigation_container and mark itself selected; the
			// last one clicked is sound.
			click( (Integer) p[0] );
			assertTrue( ( (Class<?>) p[1] ).isInstance( a.getSupportFragmentManager().findFragmentById( R.id.navigation_container ) ) );
			assertTrue( a.findViewById( (Integer) p[0] ).isSelected() );
		}
		// After a relaunch the last panel opened, sound, comes back with its button selected.
		launch();
		assertTrue( a.getSupportFragmentManager().findFragmentById( R.id.navigation_container ) instanceof SoundSettingsFragment );
		assertTrue( a.findViewById( R.id.btn_sound ).isSelected() );
	}

	/** A session: play, delay, output and history, pause with blinking time, resume, stop; time and notification follow; one generator thread after pause, stop, play. */
	@Test
	public void sessionPlaysPausesResumesAndStops() throws Exception
	{
		launch();
		String pause = a.getString( R.string.icon_pause ), play = a.getString( R.string.icon_play );
		click( R.id.tb_play );
		assertEquals( pause, text( R.id.tb_play ) );
		// At play the time shows the 5 s delay, and the notification shows it as a countdown:
		// -00:05 [delay].
		assertEquals( "00:05", text( R.id.btv_time ) );
		assertEquals( "Playing -00:05 [delay]", notification() );
		playPastDelay( 20 );
		click( R.id.tb_play );
		assertEquals( play, text( R.id.tb_play ) );
		assertEquals( "Paused", notification() );
		String out = svc.getOutputText();
		// The default Koch set is k and m, so the output holds only those letters and spaces.
		assertTrue( out, out.matches( "[km ]{20,}" ) );
		assertEquals( out, text( R.id.tv_morse_text ) );
		assertEquals( out, svc.getMorseHistory().stream().map( c -> ( (MorseChar) c ).getText() ).collect( Collectors.joining() ) );
		assertEquals( "00:01", text( R.id.btv_time ) );
		idle( 500 );
		// 500 ms into the pause the blinking time has flipped to invisible.
		assertEquals( View.INVISIBLE, a.findViewById( R.id.btv_time ).getVisibility() );
		idle( 2500 );
		// Another 2500 ms of clock while paused leaves the time at 00:01.
		assertEquals( "00:01", text( R.id.btv_time ) );
		click( R.id.tb_play );
		idle( 1000 );
		assertEquals( pause, text( R.id.tb_play ) );
		assertEquals( View.VISIBLE, a.findViewById( R.id.btv_time ).getVisibility() );
		// After resuming, the time is visible again and has moved on 1 s, to 00:02.
		assertEquals( "00:02", text( R.id.btv_time ) );
		assertEquals( "Playing at 20 wpm 00:02 [session]", notification() );
		click( R.id.tb_play );
		click( R.id.tb_stop );
		assertEquals( play, text( R.id.tb_play ) );
		assertEquals( "00:00", text( R.id.btv_time ) );
		assertEquals( "Idle", notification() );
		assertTrue( svc.isIdle() );
		click( R.id.tb_play );
		// Exactly one generator thread after the pause, stop and play cycle, so stopping left no
		// thread behind.
		assertEquals( 1, generators().size() );
	}

	/** Every mode from the menu: its title, playing from its own source (word lists: lines of its asset), kept after a restart. */
	@Test
	public void eachModePlaysItsSourceAndIsRemembered() throws Exception
	{
		// Port 0 picks a free port; the server answers every path with the same two-item RSS body.
		HttpServer feed = HttpServer.create( new InetSocketAddress( "127.0.0.1", 0 ), 0 );
		feed.createContext( "/", x -> {
			byte[] body = ( "<rss><channel><item><title>first story</title><description>one</description></item>"
					+ "<item><title>second news</title><description>two</description></item></channel></rss>" ).getBytes();
			x.sendResponseHeaders( 200, body.length );
			x.getResponseBody().write( body );
			x.close();
		} );
		feed.start();
		// Making the server the HTTP proxy routes the app's feed fetch, whatever its URL, to this
		// server.
		System.setProperty( "http.proxyHost", "127.0.0.1" );
		System.setProperty( "http.proxyPort", "" + feed.getAddress().getPort() );
		try
		{
			// Saved before the launch so that custom text mode has text; it plays back lowercased.
			new AppPreferences( RuntimeEnvironment.getApplication() ).getCustomText().put( "CQ de g4abc" );
			launch();
			Object[][] modes = { { R.id.menu_one_hundred_words_mode, "100 words", "100 words.txt" },
					{ R.id.menu_one_thousand_words_mode, "1000 words", "1000 words.txt" },
					{ R.id.menu_qso_mode, "QSOs", "200 qsos.txt" }, { R.id.menu_callsign_mode, "Callsigns", "5000 callsigns.txt" },
					{ R.id.menu_abbreviations_mode, "Abbreviations", "abbreviations.txt" },
					{ R.id.menu_custom_text_mode, "Custom text", "cq de g4abc" }, { R.id.menu_rss_mode, "RSS", "first story|second news" },
					{ R.id.menu_random_mode, "Random (Koch)", "[km]{1,5}" } };
			for ( Object[] mode : modes )
			{
				int id = (Integer) mode[0];
				String source = (String) mode[2];
				assertTrue( a.onOptionsItemSelected( menu().findItem( id ) ) );
				assertEquals( mode[1], text( R.id.tv_mode ) );
				// RSS is polled up to 500 × 10 ms until ready, idling the looper each time so
				// results posted from the fetch are delivered.
				if ( id == R.id.menu_rss_mode )
					for ( int i = 0; i < 500 && !AppMorseController.getInstance( a ).isRssReady(); i++ )
					{
						Thread.sleep( 10 );
						idle( 0 );
					}
				// Word-list modes quote each asset line into one alternation and allow their
				// longest line as the cut tail; the other modes use the source as a pattern with
				// an allowance of 12.
				if ( source.endsWith( ".txt" ) )
				{
					List<String> lines = new BufferedReader( new InputStreamReader( a.getAssets().open( "data/" + source ) ) ).lines()
							.collect( Collectors.toList() );
					assertPlays( lines.stream().map( Pattern::quote ).collect( Collectors.joining( "|" ) ),
							lines.stream().mapToInt( String::length ).max().getAsInt() );
				}
				else
					assertPlays( source, 12 );
				// After a relaunch the mode must still be checked in the menu and shown as the
				// title.
				launch();
				assertTrue( menu().findItem( id ).isChecked() );
				assertEquals( mode[1], text( R.id.tv_mode ) );
			}
		}
		finally
		{
			// Clearing the proxy keeps the fake feed out of later tests.
			System.clearProperty( "http.proxyHost" );
			System.clearProperty( "http.proxyPort" );
			feed.stop( 0 );
		}
	}

	/** Koch count: holding + steps several times and saves once, - steps once; random mode then plays the first chars of that count. */
	@Test
	public void kochCountChangesRandomCharacters() throws Exception
	{
		launch();
		EventBus.getDefault().register( this );
		// tv_chars reads as a two-digit count followed by the maximum; only the count part is
		// checked.
		String max = text( R.id.tv_chars ).substring( 2 );
		assertEquals( "02", text( R.id.tv_chars ).substring( 0, 2 ) );
		touch( R.id.rtb_up, MotionEvent.ACTION_DOWN );
		idle( 750 );
		// A 750 ms hold gives one press and four steps, at 400, 500, 600 and 700 ms, taking the
		// count from 2 to 7. A single event shows the value was saved once, at release.
		touch( R.id.rtb_up, MotionEvent.ACTION_UP );
		idle( 1000 );
		assertEquals( "07" + max, text( R.id.tv_chars ) );
		assertEquals( 1, events );
		assertEquals( 7, (int) new AppPreferences( a ).getNumChars().get() );
		touch( R.id.rtb_down, MotionEvent.ACTION_DOWN );
		// A press released at once gives onPress with no step, so the count falls by exactly one,
		// to 6.
		touch( R.id.rtb_down, MotionEvent.ACTION_UP );
		assertEquals( "06" + max, text( R.id.tv_chars ) );
		assertEquals( 2, events );
		assertEquals( 6, (int) new AppPreferences( a ).getNumChars().get() );
		assertEquals( "Groups of 1-5, latest: a", text( R.id.tv_mode_status ) );
		// With six characters the status names "a" as the latest, and random mode plays only those
		// six.
		assertPlays( "[kmrsua]{1,5}", 5 );
		assertTrue( svc.getOutputText().contains( "a" ) );
	}

	/** Exit from the menu stops the session and the service, unbinds and finishes the screen. */
	@Test
	public void exitStopsPlaybackAndService() throws Exception
	{
		launch();
		click( R.id.tb_play );
		assertTrue( a.onOptionsItemSelected( menu().findItem( R.id.menu_exit ) ) );
		settle();
		assertTrue( svc.isIdle() );
		assertEquals( 0, generators().size() );
		assertTrue( a.isFinishing() );
		ShadowApplication app = shadowOf( RuntimeEnvironment.getApplication() );
		// Exit stops the service, and one service connection was unbound.
		assertEquals( MorseService_.class.getName(), app.getNextStoppedService().getComponent().getClassName() );
		assertEquals( 1, app.getUnboundServiceConnections().size() );
	}

	/** An incoming call pauses a playing session and the play button shows the play icon. */
	@Test
	public void incomingCallPausesSession() throws Exception
	{
		launch();
		click( R.id.tb_play );
		// Ringing is set on the service's TelephonyManager shadow; settle lets the pause reach the
		// screen and the notification.
		shadowOf( svc.getSystemService( TelephonyManager.class ) ).setCallState( TelephonyManager.CALL_STATE_RINGING, "123" );
		settle();
		assertTrue( svc.isPaused() );
		assertEquals( a.getString( R.string.icon_play ), text( R.id.tb_play ) );
		assertEquals( "Paused", notification() );
	}
}
