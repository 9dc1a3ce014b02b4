/*
 * Carries a flag; the main screen enables its speak item from it.
 */
package uk.co.galnelor.kmtpro.events;

public class CharSpeakReadyEvent
{
	private final boolean value;

	public CharSpeakReadyEvent( boolean value )
	{
		this.value = value;
	}

	public boolean getValue()
	{
		return value;
	}
}
