package uk.co.galnelor.kmtpro.widgets;

import android.content.Context;

/**
 * A new MessageBar per call, holding the application context.
 */
public final class StatusNotifierFactory extends MessageBar
{
	private StatusNotifierFactory( Context context )
	{
		super( context );
	}

	/**
	 * Each call builds a new bar. An activity passed in is never kept, only its application
	 * context.
	 */
	public static StatusNotifierFactory getInstance( Context context )
	{
		return new StatusNotifierFactory( context.getApplicationContext() );
	}
}
