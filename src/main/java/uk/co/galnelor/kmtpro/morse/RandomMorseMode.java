/*
 * Configures RandomMorseSource with app preferences and the localized title and status strings,
 * then loads the settings; instances come only from create.
 */
package uk.co.galnelor.kmtpro.morse;

import android.content.Context;
import android.content.res.Resources;

import uk.co.galnelor.kmtpro.R;
import uk.co.galnelor.kmtpro.application.AppPreferences;

public final class RandomMorseMode extends RandomMorseSource
{
	private Context context;

	private RandomMorseMode( Context context )
	{
		this.context = context;
		init();
	}

	public static RandomMorseMode create( Context context )
	{
		return new RandomMorseMode(context);
	}

	private void init()
	{
		// settings must be assigned before loadSettings reads every value from it, so loadSettings
		// stays last.
		settings = new AppPreferences( context );

		Resources res = context.getResources();
		groupOfText = res.getString( R.string.random_mode_groupof_text );
		title = res.getString( R.string.random_mode_title );
		prefix = res.getString( R.string.random_mode_group_text );
		latestText = res.getString( R.string.random_mode_latest );
		loadSettings();
	}
}
