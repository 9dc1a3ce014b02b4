/*
 * Carries the abbreviation count chosen in settings to bus subscribers.
 */
package uk.co.galnelor.kmtpro.events;

public class AbbrCountEvent
{
	private final int value;

	public AbbrCountEvent( int value )
	{
		this.value = value;
	}

	public int getValue()
	{
		return value;
	}
}
