/*
 * Fixed-size buffer of 16-bit PCM samples, filled with either noise or a sine tone whose start and
 * end ramp in and out.
 */
package uk.co.galnelor.kmtpro.service;

public class ToneBuffer
{
	private short[] samples;

	ToneBuffer( int numSamples )
	{
		samples = new short[numSamples];
	}

	public void fillNoise( double volume )
	{
		for ( int cnt=0; cnt < samples.length; cnt++ )
		{
			// Values are spread evenly between -volume and +volume of full scale.
			samples[ cnt ] = (short)( ( ( 2*( float )Math.random() )-1 ) *
				volume * Short.MAX_VALUE );
		}
	}

	public void fillTone( int sampleFreq, double freqHz, int numSamples,
		double volume )
	{
		// The ramp spans two cycles of the tone; at 8000 Hz and 600 Hz that is about 26.7 samples.
		// Samples beyond numSamples stay zero.
		double rampLength = 2 * sampleFreq / freqHz;
		//Phase step per sample
		double phaseStep = 2*Math.PI * freqHz / sampleFreq;
		for ( int cnt = 0; cnt < numSamples; cnt++ )
		{
			double envelope = 1;
			if ( cnt <= rampLength )
				envelope = ( (float)cnt/rampLength )*volume;
			else if ( cnt >= numSamples-rampLength )
				envelope = ( (float)(numSamples-cnt)/rampLength )*volume;
			else
				envelope = volume;
			//Compute ramped PCM value
			double value = envelope*( Math.sin( phaseStep*cnt ) );
			samples[ cnt ] = (short)( value * Short.MAX_VALUE );
		}
	}

	public short[] getSamples()
	{
		return samples;
	}

	public int length()
	{
		return samples.length;
	}
}
