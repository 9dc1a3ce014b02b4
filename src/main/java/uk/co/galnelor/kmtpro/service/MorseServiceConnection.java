/*
 * Records the bound player service in its client and flips the client's bound flag as the
 * connection comes and goes.
 */
package uk.co.galnelor.kmtpro.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import de.greenrobot.event.EventBus;
import uk.co.galnelor.kmtpro.events.ServiceConnectedEvent;

class MorseServiceConnection implements ServiceConnection
{
	final MorseServiceClient client;

	MorseServiceConnection( MorseServiceClient client )
	{
		this.client = client;
	}

	@Override
	public void onServiceConnected( ComponentName className, IBinder binder)
	{
		LocalBinder svcBinder = (LocalBinder) binder;
		client.service = svcBinder.getService();
		client.bound = true;
		// Sticky posting keeps the event available to subscribers that register after the
		// connection.
		EventBus.getDefault().postSticky( new ServiceConnectedEvent());
	}

	@Override
	public void onServiceDisconnected( ComponentName name )
	{
		client.bound = false;
	}

}
