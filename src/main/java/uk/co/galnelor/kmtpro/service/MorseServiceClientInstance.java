/*
 * Lazily creates one shared service client tied to the application context, and copies that
 * context into the inherited field that start and stop use.
 */
package uk.co.galnelor.kmtpro.service;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MorseServiceClientInstance extends MorseServiceClient
{
	private static MorseServiceClientInstance instance = null;
	private Context context_;

	private MorseServiceClientInstance( Context context )
	{
		super();
		context_ = context;
	}

	public static MorseServiceClientInstance getInstance( Context context )
	{
		if ( instance == null )
		{
			// The view-change notifier is swapped for null during construction and restored
			// afterwards.
			OnViewChangedNotifier scope = OnViewChangedNotifier.replaceNotifier(null);
			instance = new MorseServiceClientInstance( context.getApplicationContext() );
			instance.init();
			OnViewChangedNotifier.replaceNotifier(scope);
		}
		return instance;
	}

	private void init()
	{
		context = context_;
	}

}
