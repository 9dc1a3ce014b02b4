/*
 * Carries the new char speak count setting to bus subscribers.
 */
package uk.co.galnelor.kmtpro.events;

public class CharSpeakCountEvent
{
	private final int value;

	public CharSpeakCountEvent( int value )
	{
		this.value = value;
	}

	public int getValue()
	{
		return value;
	}
}
