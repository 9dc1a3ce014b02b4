package uk.co.galnelor.kmtpro.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import c.a.a.c_2;
import uk.co.galnelor.kmtpro.event.PlaybackStateEvent2;

class MorseServiceConnection implements ServiceConnection
{
	final MorseServiceClient client;

	MorseServiceConnection( MorseServiceClient client )
	{
		this.client = client;
	}

	/**
	 * Sets bound only after service is assigned, then posts a sticky event so late subscribers
	 * still learn of the connection.
	 */
	@Override
	public void onServiceConnected( ComponentName className, IBinder binder)
	{
		LocalBinder svcBinder = (LocalBinder) binder;
		client.service = svcBinder.getService();
		client.bound = true;
		c_2.a().e( new PlaybackStateEvent2());
	}

	@Override
	public void onServiceDisconnected( ComponentName arg0 )
	{
		client.bound = false;
	}

}
