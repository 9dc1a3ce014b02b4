package uk.co.galnelor.kmtpro.service;

import android.content.Context;
import android.content.res.Resources;

import uk.co.galnelor.kmtpro.R;
import uk.co.galnelor.kmtpro.application.AppPreferences;
import uk.co.galnelor.kmtpro.morse.AppMorseController;

/**
 * Speaker bound to a context; context must be set before initTts, which creates the engine with
 * it.
 */
public final class CharSpeaker extends MorseSpeaker
{
	private Context context3;

	private CharSpeaker( Context context )
	{
		context3 = context;
		init();
	}

	public static CharSpeaker create( Context context )
	{
		return new CharSpeaker(context);
	}

	private void init()
	{
		app = new AppPreferences( context3 );
		Resources res = context3.getResources();
		nonEnglishText = res.getString( R.string.charspeak_not_available );
		spokenPrefix = res.getString( R.string.charspeak_latest );
		context = context3;
		audio = MorseAudioPlayerInstance.getInstance( context3 );
		settings = AppMorseController.getInstance(context3);
		initTts();
	}
}
