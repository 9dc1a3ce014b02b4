/*
 * Lazily creates one shared audio player tied to the application context; later calls return that
 * player and ignore their context.
 */
package uk.co.galnelor.kmtpro.service;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MorseAudioPlayerInstance extends MorseAudioPlayer
{
	private static MorseAudioPlayerInstance instance = null;
	private Context context;

	private MorseAudioPlayerInstance( Context context )
	{
		super();
		this.context = context;
	}

	public static MorseAudioPlayerInstance getInstance( Context context )
	{
		if ( instance == null )
		{
			// The view-change notifier is replaced by null while constructing and restored
			// afterwards.
			OnViewChangedNotifier scope = OnViewChangedNotifier.replaceNotifier(null);
			instance = new MorseAudioPlayerInstance(context.getApplicationContext());
			instance.init();
			OnViewChangedNotifier.replaceNotifier(scope);
		}
		return instance;
	}

	private void init()
	{
	}
}
