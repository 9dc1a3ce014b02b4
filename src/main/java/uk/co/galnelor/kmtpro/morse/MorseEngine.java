package uk.co.galnelor.kmtpro.morse;

import android.content.Context;

import d.a.a.b.c_2;

public final class MorseEngine extends RssFeeds
{
	private static MorseEngine instance = null;
	private Context context;

	private MorseEngine( Context ctx )
	{
		context = ctx;
	}

	/**
	 * Lazily creates a single instance bound to the application context, so a passed Activity is
	 * not retained. Not synchronized, so first calls must come from one thread.
	 */
	public static MorseEngine getInstance( Context ctx )
	{
		if ( instance == null )
		{
			c_2 scope = c_2.a((c_2) null);
			instance = new MorseEngine(ctx.getApplicationContext());
			instance.init();
			c_2.a(scope);
		}
		return instance;
	}

	private void init()
	{
	}

}
