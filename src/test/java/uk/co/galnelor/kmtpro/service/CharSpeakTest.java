/*
 * Checks the speak menu item against Robolectric's TextToSpeech shadow, with the audio player
 * replaced by a recorder. TTS setup is completed by hand, and the menu is built and prepared
 * directly on the activity. The test then presses speak, presses it again while speaking, and
 * fires the utterance "done" marker twice, checking the spoken text and the characters played
 * after each step.
 */
package uk.co.galnelor.kmtpro.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.view.Menu;
import android.view.MenuItem;

import com.android.internal.view.menu.MenuBuilder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import uk.co.galnelor.kmtpro.AppHost;
import uk.co.galnelor.kmtpro.R;
import uk.co.galnelor.kmtpro.activities.MainActivity_;
import uk.co.galnelor.kmtpro.morse.MorseChar;

@RunWith(RobolectricTestRunner.class)
public class CharSpeakTest
{
	/** menu_speak speaks the latest character once TTS is ready, plays it on the "done" marker, repeats it, and asks to wait while speaking. */
	@Test
	public void speaksThenPlaysLatestChar()
	{
		MainActivity_ main = AppHost.launch().get();
		MorseSpeaker speaker = AppHost.service.speaker;
		List<MorseChar> played = new ArrayList<>();
		// Records each character instead of playing audio; add() always returns true, which
		// becomes playChar's result.
		speaker.audio = new MorseAudioPlayer() {
			@Override
			public synchronized boolean playChar( MorseChar c )
			{
				return played.add( c );
			}
		};
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		// The shadow does not finish setup on its own, so SUCCESS is delivered by hand and the
		// main looper is drained before the menu state is checked.
		shadowOf( tts ).getOnInitListener().onInit( TextToSpeech.SUCCESS );
		shadowOf( Looper.getMainLooper() ).idle();
		Menu menu = new MenuBuilder( main );
		main.onCreateOptionsMenu( menu );
		// Preparing the menu is what sets the enabled state of the speak item.
		main.onPrepareOptionsMenu( menu );
		MenuItem speak = menu.findItem( R.id.menu_speak );
		assertTrue( speak.isEnabled() );

		main.onOptionsItemSelected( speak );
		MorseChar c = speaker.morseController.nextRecordChar();
		assertEquals( main.getString( R.string.charspeak_latest ) + c.getSpoken(), shadowOf( tts ).getLastSpokenText() );
		main.onOptionsItemSelected( speak );
		// A second press while speaking shows the "playing" toast and queues no more speech, so
		// only one utterance is recorded.
		assertEquals( main.getString( R.string.charspeak_playing ), ShadowToast.getTextOfLatestToast() );
		assertEquals( 1, shadowOf( tts ).getSpokenTextList().size() );

		UtteranceProgressListener done = shadowOf( tts ).getUtteranceProgressListener();
		// The "done" utterance makes the speaker play the character and then speak it on its own.
		done.onDone( "done" );
		assertEquals( List.of( c ), played );
		assertEquals( c.getSpoken(), shadowOf( tts ).getLastSpokenText() );
		done.onDone( "done" );
		assertEquals( List.of( c, c ), played );
		assertFalse( speaker.isSpeaking() );
	}
}
