/*
 * Configures MorseSpeaker with preferences, localized prompts, the audio player singleton that the
 * service also uses, and the controller. It then starts text-to-speech; instances come only from
 * create.
 */
package uk.co.galnelor.kmtpro.service;

import android.content.Context;
import android.content.res.Resources;

import uk.co.galnelor.kmtpro.R;
import uk.co.galnelor.kmtpro.application.AppPreferences;
import uk.co.galnelor.kmtpro.morse.AppMorseController;

public final class CharSpeaker extends MorseSpeaker
{
	private Context context_;

	private CharSpeaker( Context context )
	{
		context_ = context;
		init();
	}

	public static CharSpeaker create( Context context )
	{
		return new CharSpeaker(context);
	}

	private void init()
	{
		settings = new AppPreferences( context_ );
		Resources res = context_.getResources();
		nonEnglishText = res.getString( R.string.charspeak_not_available );
		spokenPrefix = res.getString( R.string.charspeak_latest );
		// The inherited context must be set before initTts, which builds the TextToSpeech engine
		// from it.
		context = context_;
		audio = MorseAudioPlayerInstance.getInstance( context_ );
		morseController = AppMorseController.getInstance(context_);
		initTts();
	}
}
