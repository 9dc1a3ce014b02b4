package uk.co.galnelor.kmtpro.fragments;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import java.lang.reflect.Field;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import uk.co.galnelor.kmtpro.AppHost;
import uk.co.galnelor.kmtpro.R;
import uk.co.galnelor.kmtpro.activities.MainActivity_;
import uk.co.galnelor.kmtpro.application.AppPreferences;
import uk.co.galnelor.kmtpro.service.*;

@RunWith(RobolectricTestRunner.class)
public class SettingsPanelsTest
{
	/**
	 * JUnit makes a new instance for each test, so each test launches its own main screen.
	 */
	private final ActivityController<MainActivity_> host = AppHost.launch();
	private final MainActivity_ main = host.get();
	private final AppPreferences prefs = new AppPreferences( main );
	private final MorseAudioPlayer player = MorseAudioPlayerInstance.getInstance( main );

	@After
	public void end()
	{
		host.pause().stop().destroy();
		// The service outlives the activity; ending it here stops one test's state from carrying
		// into the next.
		AppHost.service.onDestroy();
		shadowOf( getMainLooper() ).idle();
		// Null puts back the JVM's default zone, which timePanel changes.
		TimeZone.setDefault( null );
	}

	private View open( int button )
	{
		main.findViewById( button ).performClick();
		shadowOf( getMainLooper() ).idle();
		return main.findViewById( R.id.navigation_container );
	}

	/** Moves a bar the way a user's drag ends. */
	private static void drag( View panel, int id, int value )
	{
		// The seek bar is the first child of the panel's custom view.
		SeekBar bar = (SeekBar) ( (ViewGroup) panel.findViewById( id ) ).getChildAt( 0 );
		bar.setProgress( value );
		// setProgress alone stores nothing; the panel stores the value when a drag ends.
		shadowOf( bar ).getOnSeekBarChangeListener().onStopTrackingTouch( bar );
	}

	private static Object get( Object o, String name ) throws Exception
	{
		// Fields are looked up on the superclass of the runtime class; a field declared on the
		// runtime class itself is not found.
		Field f = o.getClass().getSuperclass().getDeclaredField( name );
		f.setAccessible( true );
		return f.get( o );
	}

	private int tone( String name ) throws Exception
	{
		return ( (ToneBuffer) get( player, name ) ).length();
	}

	/** Plays from the main screen and gives the first phase and its time, then stops. */
	private String play() throws Exception
	{
		main.findViewById( R.id.tb_play ).performClick();
		try
		{
			// The generator thread marks the session as playing, then starts the phase timer;
			// the time has no phase to read until then.
			for ( int i = 0; ; i++ )
			{
				try
				{
					// getTimeText throws until the phase timer exists; it is read first so the
					// phase name is never read without a time. The wait is at most 500 × 10 ms,
					// about 5 s.
					String time = AppHost.service.getTimeText();
					return AppHost.service.getPhaseName() + " " + time;
				}
				catch ( NullPointerException e )
				{
					assertTrue( i < 500 );
					Thread.sleep( 10 );
				}
			}
		}
		finally
		{
			// Stops in finally, so the session ends even when the wait fails.
			main.findViewById( R.id.tb_stop ).performClick();
		}
	}

	/** WPM panel: bars are stored, never below their minimum, word speed capped at char speed; the player's timing follows. */
	@Test
	public void speedPanel() throws Exception
	{
		View panel = open( R.id.btn_wpm );
		// 2 is below the minimum, so 5 is stored; word speed follows char speed down to 5.
		drag( panel, R.id.ssb_char_speed, 2 );
		assertEquals( "5 5 5", prefs.getCharSpeed().get() + " " + prefs.getWordSpeed().get() + " " + player.getSpeed() );
		drag( panel, R.id.ssb_char_speed, 25 );
		// Word speed 40 is capped at the char speed of 25.
		drag( panel, R.id.ssb_word_speed, 40 );
		assertEquals( 25, (int) prefs.getWordSpeed().get() );
		drag( panel, R.id.ssb_word_speed, 10 );
		// 0 is below the minimum, so word spacing is stored as 3.
		drag( panel, R.id.ssb_word_spacing, 0 );
		assertEquals( "25 10 3", prefs.getCharSpeed().get() + " " + prefs.getWordSpeed().get() + " " + prefs.getWordSpacing().get() );
		assertEquals( "25 10 3", player.getSpeed() + " " + get( player, "effectiveWpm" ) + " " + get( player, "characterWpm" ) );
		assertEquals( "768 5315 6063", tone( "dotTone" ) + " " + tone( "letterGapTone" ) + " " + tone( "wordGapTone" ) );
	}

	/** Time panel: duration and delay are stored and shape the next session's phases; no delay drops the delay phase. */
	@Test
	public void timePanel() throws Exception
	{
		// A +05:30 zone: a duration formatted as a time of day would be off by 5 h 30 min, so
		// 00:07 shows the zone is not applied.
		TimeZone.setDefault( TimeZone.getTimeZone( "Asia/Kolkata" ) );
		// Counting down, the time starts at the full length: delay 7 shows 00:07 and duration 3
		// shows 03:00.
		prefs.getReverseTimer().put( true );
		View panel = open( R.id.btn_time );
		drag( panel, R.id.ssb_duration, 3 );
		drag( panel, R.id.ssb_delay, 7 );
		assertEquals( "3 7", prefs.getSessionDuration().get() + " " + prefs.getSessionDelay().get() );
		assertEquals( "delay 00:07", play() );
		panel.findViewById( R.id.ctv_delay ).performClick();
		assertTrue( prefs.getNoDelay().get() );
		assertFalse( ( (ViewGroup) panel.findViewById( R.id.ssb_delay ) ).getChildAt( 0 ).isEnabled() );
		// With no delay, the first phase is the session itself.
		assertEquals( "session 03:00", play() );
	}

	/** Sound panel: tone, volume and noise are stored and set the player's frequency, volume and noise level. */
	@Test
	public void soundPanel() throws Exception
	{
		View panel = open( R.id.btn_sound );
		drag( panel, R.id.ssb_tone_hz, 800 );
		drag( panel, R.id.ssb_volume, 50 );
		drag( panel, R.id.ssb_noise, 30 );
		assertEquals( "800 50 30", prefs.getToneHz().get() + " " + prefs.getVolume().get() + " " + prefs.getNoise().get() );
		// Volume 50 reaches the player as 0.5; the noise level stays 30.
		assertEquals( "800 0.5 30", get( player, "frequency" ) + " " + get( player, "volume" ) + " "
				+ get( SharedNoisePlayer.getInstance( main ), "volume" ) );
	}
}
