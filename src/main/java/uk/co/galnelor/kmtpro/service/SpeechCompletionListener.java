/*
 * Handles speech markers: "done" plays the Morse and then repeats or ends the cycle, and
 * "nonenglish" ends it.
 */
package uk.co.galnelor.kmtpro.service;

import android.speech.tts.TextToSpeech;

class SpeechCompletionListener implements TextToSpeech.OnUtteranceCompletedListener
{
	final MorseSpeaker speaker;

	SpeechCompletionListener( MorseSpeaker speaker )
	{
		this.speaker = speaker;
	}

	@Override
	public void onUtteranceCompleted( String utteranceId )
	{
		if ( "done".equals( utteranceId ) && speaker.isSpeaking() )
		{
			speaker.audio.playChar( speaker.currentChar );
			// Example with repeatLimit 2: the first marker repeats the character and the second
			// ends the cycle, so the character plays twice.
			if ( speaker.repeatCount++ < speaker.repeatLimit )
				speaker.speak( speaker.currentChar.getSpoken() );
			else
				speaker.speaking = false;
		}
		else if ( "nonenglish".equals( utteranceId ) && speaker.isSpeaking() )
		{
			speaker.speaking = false;
		}
	}
}
