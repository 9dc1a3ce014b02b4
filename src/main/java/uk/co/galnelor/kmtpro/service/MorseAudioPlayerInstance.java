package uk.co.galnelor.kmtpro.service;

import android.content.Context;

import d.a.a.b.c_2;

/**
 * Single shared player bound to the application context; not synchronized.
 */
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
			c_2 scope = c_2.a((c_2) null);
			instance = new MorseAudioPlayerInstance(context.getApplicationContext());
			instance.init();
			c_2.a(scope);
		}
		return instance;
	}

	private void init()
	{
	}
}
