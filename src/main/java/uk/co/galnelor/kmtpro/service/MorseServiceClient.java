/*
 * Connects callers to the Morse player service. start launches the service if needed and binds to
 * it, and MorseServiceConnection then stores the service and sets bound. Every forwarding method
 * checks bound first. While unbound, each returns false, an empty list or an empty string.
 */
package uk.co.galnelor.kmtpro.service;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import java.util.ArrayList;
import java.util.List;

import uk.co.galnelor.kmtpro.morse.MorseChar;

public class MorseServiceClient
{
	/**
	 * A subclass must set context before start, stop or unbind use it.
	 */
	protected Context context;
	private ServiceConnection connection;
	MorsePlayerService service;
	boolean bound = false;

	public MorseServiceClient()
	{
		connection = new MorseServiceConnection(this);
	}

	private void bindToService()
	{
		Intent intent = new Intent( context, MorseService_.class );
		context.bindService( intent, connection, Context.BIND_AUTO_CREATE );
	}

	public void start()
	{
		// Starting the service before binding keeps it running after unbind until stop is called;
		// when it is already running, only the bind is needed.
		if ( ! MorsePlayerService.isRunning() )
		{
			context.startService( new Intent( context, MorseService_.class ) );
			bindToService();
		}
		else
			bindToService();
	}

	public boolean setVolume(int volume)
	{
		return ( bound && service.setVolume(volume) );
	}

	public void unbind()
	{
		if ( bound )
		{
			context.unbindService( connection );
			// Clearing bound here makes later forwarding calls return their unbound defaults at
			// once.
			bound = false;
		}
	}

	public void stop()
	{
		context.stopService(new Intent( context, MorseService_.class ) );
	}

	public boolean startPlayback()
	{
		return ( bound && service.start() );
	}

	public boolean stopPlayback()
	{
		return ( bound && service.stop() );
	}

	public boolean pausePlayback()
	{
		return ( bound && service.pause() );
	}

	public boolean resumePlayback()
	{
		return ( bound && service.resume() );
	}

	public boolean isIdle()
	{
		return ( bound && service.isIdle() );
	}

	public boolean isPlaying()
	{
		return ( bound && service.isPlaying() );
	}

	public boolean isPaused()
	{
		return ( bound && service.isPaused() );
	}

	public List getMorseHistory()
	{
		return ( bound ? service.getMorseHistory() : new ArrayList<MorseChar>() );
	}

	public String getOutputText()
	{
		return ( bound ? service.getOutputText() : "" );
	}

	public String getElapsedTime()
	{
		return ( bound ? service.getElapsedTime() : "" );
	}

	public String getTimeText()
	{
		return ( bound ? service.getTimeText() : "" );
	}

	public String getPhaseName()
	{
		return ( bound ? service.getPhaseName() : "" );
	}

	public boolean startCharSpeak()
	{
		return ( bound && service.startCharSpeak() );
	}

	public boolean isCharSpeakPlaying()
	{
		return ( bound && service.isCharSpeakPlaying() );
	}
}
