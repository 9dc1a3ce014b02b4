package uk.co.galnelor.kmtpro.service;

import android.content.Context;

import d.a.a.b.c_2;

/**
 * Single shared client using the application context; not synchronized.
 */
public final class MorseServiceClientInstance extends MorseServiceClient
{
	private static MorseServiceClientInstance instance = null;
	private Context context4;

	private MorseServiceClientInstance( Context context )
	{
		super();
		context4 = context;
	}

	public static MorseServiceClientInstance getInstance( Context context )
	{
		if ( instance == null )
		{
			c_2 scope = c_2.a((c_2) null);
			instance = new MorseServiceClientInstance( context.getApplicationContext() );
			instance.init();
			c_2.a(scope);
		}
		return instance;
	}

	private void init()
	{
		context = context4;
	}

}
