/*
 * Lazily creates one shared instance tied to the application context; later calls return that
 * instance and ignore the context they pass.
 */
package uk.co.galnelor.kmtpro.morse;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MorseEngine extends RssFeeds
{
	private static MorseEngine instance = null;
	private Context context;

	private MorseEngine( Context ctx )
	{
		context = ctx;
	}

	public static MorseEngine getInstance( Context ctx )
	{
		if ( instance == null )
		{
			// The current view-change notifier is swapped for null during construction and
			// restored afterwards.
			OnViewChangedNotifier scope = OnViewChangedNotifier.replaceNotifier(null);
			instance = new MorseEngine(ctx.getApplicationContext());
			instance.init();
			OnViewChangedNotifier.replaceNotifier(scope);
		}
		return instance;
	}

	private void init()
	{
	}

}
