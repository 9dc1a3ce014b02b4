package uk.co.galnelor.kmtpro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import uk.co.galnelor.kmtpro.activities.MainActivity_;
import uk.co.galnelor.kmtpro.service.MorseService_;

/**
 * The start: Robolectric is this app's host and starts the app from its manifest. This class does
 * the host's part only (creates the player service and hands its binder to bindService, launches
 * the main screen, delivers the service's start command) and prints what the main screen shows. Run: mvn -q test -Dtest=AppHost
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost
{
	/**
	 * Replaced on every launch; tests read the service of the latest launch here.
	 */
	public static MorseService_ service;

	public static ActivityController<MainActivity_> launch()
	{
		Application app = RuntimeEnvironment.getApplication();
		service = Robolectric.buildService( MorseService_.class ).create().get();
		// Makes the main screen's bindService hand back this service's binder, because Robolectric
		// does no real binding.
		shadowOf( app ).setComponentNameAndServiceForBindService(
				new ComponentName( app, MorseService_.class ), service.onBind( new Intent() ) );
		// setup() takes the screen through create, start and resume, as a real start would.
		ActivityController<MainActivity_> controller = Robolectric.buildActivity( MainActivity_.class ).setup();
		// The system delivers the start that the main screen asked for.
		service.onStartCommand( shadowOf( app ).getNextStartedService(), 0, 1 );
		// Runs the main-looper work that the start command posted, so the screen shows its result.
		shadowOf( Looper.getMainLooper() ).idle();
		return controller;
	}

	static String text( MainActivity_ activity, int id )
	{
		return ( (TextView) activity.findViewById( id ) ).getText().toString();
	}

	@Test
	public void start()
	{
		// Prints only and asserts nothing.
		MainActivity_ main = launch().get();
		System.out.println( "Mode:    " + text( main, R.id.tv_mode ) );
		System.out.println( "Status:  " + text( main, R.id.tv_mode_status ) );
		System.out.println( "Time:    " + text( main, R.id.btv_time ) );
		System.out.println( "Buttons: [" + text( main, R.id.tb_play ) + "] [" + text( main, R.id.tb_stop ) + "] ["
				+ text( main, R.id.btn_mode ) + "] [" + text( main, R.id.btn_wpm ) + "] ["
				+ text( main, R.id.btn_time ) + "] [" + text( main, R.id.btn_sound ) + "]" );
	}
}
