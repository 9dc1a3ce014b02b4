/*
 * Gives MorseStatistics the shared service client, fetched at creation and again on setContext.
 */
package uk.co.galnelor.kmtpro.morse;

import android.content.Context;

import uk.co.galnelor.kmtpro.service.MorseServiceClientInstance;

public final class MorseStatisticsHolder extends MorseStatistics
{
	private Context context;

	private MorseStatisticsHolder( Context ctx )
	{
		context = ctx;
		initService();
	}

	public static MorseStatisticsHolder create(Context context)
	{
		return new MorseStatisticsHolder( context );
	}

	private void initService()
	{
		this.service = MorseServiceClientInstance.getInstance(context);
	}

	public void setContext(Context ctx)
	{
		context = ctx;
		// getInstance returns any client that already exists, so the new context only matters if
		// none was created yet.
		initService();
	}
}
