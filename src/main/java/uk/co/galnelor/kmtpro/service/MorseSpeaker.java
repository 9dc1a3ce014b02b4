/*
 * Speaks each practice character with text-to-speech, then plays its Morse. initTts creates the
 * engine and registers for events, and onInit marks it ready and attaches a
 * SpeechCompletionListener. playNext takes the next character from the controller and queues
 * speech ending in a silent "done" marker. The listener plays the Morse on that marker and repeats
 * until repeatLimit is reached, then clears speaking. A character of the non-English group gets a
 * notice instead, ended by a "nonenglish" marker.
 */
package uk.co.galnelor.kmtpro.service;

import android.content.Context;
import android.media.AudioManager;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.HashMap;

import de.greenrobot.event.EventBus;
import uk.co.galnelor.kmtpro.application.AppPreferences;
import uk.co.galnelor.kmtpro.events.CharSpeakCountEvent;
import uk.co.galnelor.kmtpro.events.CharSpeakReadyEvent;
import uk.co.galnelor.kmtpro.events.ServiceConnectedEvent;
import uk.co.galnelor.kmtpro.morse.CharacterGroup;
import uk.co.galnelor.kmtpro.morse.MorseChar;
import uk.co.galnelor.kmtpro.morse.MorseModeController;

public class MorseSpeaker implements TextToSpeech.OnInitListener
{
	private TextToSpeech tts;
	private HashMap params;
	private HashMap doneParams;
	private static final String TAG = MorseSpeaker.class.getSimpleName();
	protected MorseAudioPlayer audio;
	protected MorseModeController morseController;
	/**
	 * currentChar, speaking, repeatCount and repeatLimit are package-private so
	 * SpeechCompletionListener can read and update them.
	 */
	MorseChar currentChar;
	private boolean ready;
	protected String nonEnglishText;
	protected String spokenPrefix;
	boolean speaking;
	int repeatCount;
	int repeatLimit;
	private HashMap nonEnglishParams;
	protected AppPreferences settings;
	protected Context context;

	/**
	 * QUEUE_ADD appends, so the order is pause, text, then a silent "done" marker whose
	 * completion starts the Morse; the first silence uses QUEUE_FLUSH and flushes anything queued.
	 */
	void speak( String text )
	{
		// Acts only inside a playNext cycle on a ready engine; otherwise the call does nothing.
		if ( isSpeaking() && ready )
		{
			tts.playSilence( 750, TextToSpeech.QUEUE_FLUSH, params );
			tts.speak( text, TextToSpeech.QUEUE_ADD, params );
			//Create a marker to trigger playing the Morse version
			//of the text
			tts.playSilence( 750, TextToSpeech.QUEUE_ADD, doneParams );
		}
	}

	private void loadRepeatLimit()
	{
		repeatLimit = settings.getCharSpeakCount().get();
	}

	private void setUtteranceListener()
	{
		SpeechCompletionListener listener = new SpeechCompletionListener(this);
		tts.setOnUtteranceCompletedListener( listener );
	}

	private void initParams()
	{
		params = new HashMap<String,String>();
		params.put( TextToSpeech.Engine.KEY_PARAM_STREAM,
        	String.valueOf( AudioManager.STREAM_MUSIC ) );
		// SpeechCompletionListener matches these utterance IDs: "done" and "nonenglish" trigger
		// actions, while "speech" is ignored.
		params.put( TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "speech" );
		doneParams = new HashMap<String,String>();
		doneParams.put( TextToSpeech.Engine.KEY_PARAM_STREAM,
        	String.valueOf( AudioManager.STREAM_MUSIC ) );
		doneParams.put( TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "done" );
		nonEnglishParams = new HashMap<String,String>();
		nonEnglishParams.put( TextToSpeech.Engine.KEY_PARAM_STREAM,
        	String.valueOf( AudioManager.STREAM_MUSIC ) );
		nonEnglishParams.put( TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "nonenglish" );
	}

	private void speakNonEnglish()
	{
		if ( isSpeaking() && ready )
		{
			tts.speak( nonEnglishText, TextToSpeech.QUEUE_FLUSH, params );
			//Create a marker that ends the speaking once reached
			tts.playSilence( 750, TextToSpeech.QUEUE_ADD, nonEnglishParams );
		}
	}

	@Override
	public void onInit(int status)
	{
		// The completion listener is attached only on success, so no marker is handled if
		// initialisation failed.
		if ( status == TextToSpeech.SUCCESS )
		{
			ready = true;
			setUtteranceListener();
			EventBus.getDefault().post( new CharSpeakReadyEvent(true) );
		}
		else
		{
			ready=false;
			EventBus.getDefault().post( new CharSpeakReadyEvent(false) );
			Log.e( TAG, "Could not initialise TextToSpeech" );
		}
	}

	protected void initTts()
	{
		// context must be set before this call; the engine reports back later through onInit.
		tts = new TextToSpeech( context, this );
		initParams();
		loadRepeatLimit();
		speaking = false;
		EventBus.getDefault().register(this);
	}

	public boolean playNext()
	{
		boolean issued = false;
		if ( ! isSpeaking() && ready )
		{
			// speaking blocks further playNext calls until the listener or stopSpeaking clears it;
			// repeatCount starts at 1 for the first playback.
			speaking = true;//stopped after last char spoken
			repeatCount = 1;
			currentChar = morseController.nextRecordChar();
			if ( currentChar.getKind().equals( CharacterGroup.NONENGLISH ) )
				speakNonEnglish();
			else
				speak( spokenPrefix + currentChar.getSpoken() );
			issued = true;
		}
		return issued;
	}

	public boolean stopSpeaking()
	{
		boolean stopped = false;
		if ( isSpeaking() )
		{
			tts.stop();
			// Clearing speaking also makes the listener ignore any marker that completes after the
			// stop.
			speaking = false;
			stopped = true;
		}
		return stopped;
	}

	public boolean isSpeaking()
	{
		return speaking;
	}

	public void onEvent( ServiceConnectedEvent event )
	{
		// Re-announces readiness when the service connects, for subscribers that missed the post
		// from onInit.
		if ( ready )
			EventBus.getDefault().post( new CharSpeakReadyEvent(true) );
	}

	public void onEvent( CharSpeakCountEvent event )
	{
		repeatLimit = event.getValue();
	}

	public void shutdown()
	{
		if ( tts != null )
			tts.shutdown();
		// Unregistering balances the register call in initTts.
		EventBus.getDefault().unregister(this);
	}

}
