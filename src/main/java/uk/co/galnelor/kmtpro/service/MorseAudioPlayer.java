/*
 * Plays Morse characters as 16-bit mono PCM at 8000 samples per second through a streaming
 * AudioTrack. The setters only store values, and buildTones turns them into prebuilt dot, dash,
 * letter-gap and word-gap buffers. buildTones must therefore run after any setter change and
 * before playChar. playChar writes one buffer per element plus a letter gap between starting and
 * stopping the track.
 */
package uk.co.galnelor.kmtpro.service;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import uk.co.galnelor.kmtpro.morse.MorseChar;

public class MorseAudioPlayer
{
	private int speedWpm;
	private int effectiveWpm;
	private int characterWpm;
	private int frequency;
	private float volume;
	private AudioTrack track;
	private ToneBuffer dotTone;
	private ToneBuffer dashTone;
	private ToneBuffer wordGapTone;
	private ToneBuffer letterGapTone;

	public MorseAudioPlayer()
	{
		int bufferSize = AudioTrack.getMinBufferSize( 48000,
			AudioFormat.CHANNEL_OUT_MONO,
			AudioFormat.ENCODING_PCM_16BIT );
		track = new AudioTrack( AudioManager.STREAM_MUSIC, 8000,
			AudioFormat.CHANNEL_OUT_MONO,
			AudioFormat.ENCODING_PCM_16BIT, bufferSize,
			AudioTrack.MODE_STREAM
		);
	}

	private boolean writeTone( ToneBuffer tone )
	{
		boolean written = false;
		if ( isPlaying() )
		{
			track.write( tone.getSamples(), 0,
				tone.length() );
			written = true;
		}
		return written;
	}

	private boolean startTrack()
	{
		boolean started = false;
		if ( ! isPlaying() )
		{
			track.play();
			started = true;
		}
		return started;
	}

	private boolean stopTrack()
	{
		boolean stopped = false;
		if ( isPlaying() )
		{
			track.stop();
			stopped = true;
		}
		return stopped;
	}

	public int getSpeed()
	{
		return speedWpm;
	}

	public void setSpeed( int wpm )
	{
		speedWpm = wpm;
	}

	public synchronized boolean playChar( MorseChar mchar )
	{
		boolean played = false;
		// Returns false without writing when the track is already playing. Being synchronized, it
		// lets only one caller write elements at a time.
		if ( startTrack() )
		{
			String morse = mchar.getMorse();
			for ( int cnt = 0; cnt < morse.length(); ++cnt )
			{
				if ( morse.charAt( cnt ) == '.' )
					writeTone(dotTone);
				else if ( morse.charAt( cnt ) == '-' )
					writeTone(dashTone);
				else if ( morse.charAt( cnt ) == 'w' )
					writeTone(wordGapTone);
			}
			writeTone( letterGapTone );
			stopTrack();
			played = true;
		}
		return played;
	}

	public void buildTones()
	{
		// Effective speed is capped at the character speed. Example at 20 and 20 wpm: a dot lasts
		// 1.2/20 = 0.06 s, or 480 samples, a dash 1440, and interCharUnits is (1200-744)/400 =
		// 1.14.
		if ( effectiveWpm > speedWpm )
			effectiveWpm = speedWpm;
		//compute inter-element, inter-character, inter-word spacing
		double interCharUnits = ( 60.0*speedWpm - 37.2*effectiveWpm ) / (effectiveWpm*speedWpm);
		double intraCharUnits = 1.2 / speedWpm;
		double interWordUnits = ( interCharUnits*7.0/19.0 );
		int sampleFreq = 8000;
		int dotSamples = ( int ) ( intraCharUnits*(double)sampleFreq );
		int dashSamples = dotSamples*3;
		// At 20 wpm this gives 3*1.14/19*8000 = 1440 samples. Each dot and dash buffer already
		// ends with one dot of silence, so the letter gap adds only the remaining 960.
		int charGapSamples = ( int )( 3.0*interCharUnits/19.0*sampleFreq );
		int wordGapMoreSamples = ( int )( interWordUnits*(double)sampleFreq );
		int spaceSamples = dotSamples;
		int finalCharGap = ( charGapSamples - spaceSamples );
		dotTone = new ToneBuffer( dotSamples + spaceSamples );
		dashTone = new ToneBuffer( dashSamples + spaceSamples );
		letterGapTone = new ToneBuffer( finalCharGap );
		// Example: 3360 minus 1440 gives 1920 samples at word spacing 7, and each step above 7
		// adds one dot length.
		int finalGapSamples = ( wordGapMoreSamples - charGapSamples + ( ( characterWpm-7 )*dotSamples ) );
		wordGapTone = new ToneBuffer( finalGapSamples );
		// Only the tone part is filled, so the trailing samples of each buffer stay zero and form
		// the gap after the element.
		dotTone.fillTone( sampleFreq, frequency, dotSamples, (double)volume );
		dashTone.fillTone( sampleFreq, frequency, dashSamples, (double)volume );
	}

	public void setEffectiveSpeed( int wpm )
	{
		effectiveWpm = wpm;
	}

	public void setWordSpacing( int spacing )
	{
		characterWpm = spacing;
	}

	public boolean isPlaying()
	{
		return ( track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING );
	}

	public void setFrequency( int freqHz )
	{
		frequency = freqHz;
	}

	public void setVolume( int percent )
	{
		volume = (float)percent/ 100.f;
	}
}
